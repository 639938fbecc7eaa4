/*
 * Builds the app's main screen: a ViewPager of tab fragments driven by a BottomTabView, plus
 * startup work such as device reporting, login refresh, update checks and ads. onCreate sets the
 * layout before initView, because initView and initTab look up views that exist only after
 * setContentView. initTab must add fragments and tab items in the same order and under the same
 * game flag, so that pager position N and tab N refer to the same page. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy; any EventMsg posted in between sends the
 * user back to the first tab.
 */
package com.braletro.goteach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.base.BottomTabView;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.braletro.goteach.bean.EventMsg;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.config.InitAdConfig;
import com.braletro.goteach.fragment.CoursesFragment;
import com.braletro.goteach.fragment.MyFragment;
import com.braletro.goteach.fragment.PlayChessFragment;
import com.braletro.goteach.fragment.PracticeFragment;
import com.braletro.goteach.fragment.RecordFragment;
import com.braletro.goteach.util.AdToponUtils;
import com.braletro.goteach.util.CMUtil;
import com.braletro.goteach.util.DeviceUtils;
import com.braletro.goteach.util.LoginUtils;
import com.braletro.goteach.util.SharedPreferencesUtil;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.orhanobut.logger.Logger;
import com.tencent.ysdk.api.YSDKApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.util.UpdateChecker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private ViewPager viewPager;
    private BottomTabView bottomTabView;
    /**
     * Filled once by initTab and read by the pager adapter, so its order defines the page
     * positions.
     */
    private ArrayList<Fragment> fragments ;
    /**
     * Scratch reference reused for each tab item as it is built; the list below keeps every item.
     */
    private BottomTabView.TabItemView tabItemView;
    /**
     * Created at declaration and appended to by initTab, which onCreate calls once, so it holds
     * one entry per fragment.
     */
    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int resourceId;
    private int height;
    private Context context;
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_main);
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;

        // Paired with the unregister in onDestroy; without it onReceiveMsg would never be called.
        EventBus.getDefault().register(this);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        this.context = this;
        this.activity = this;
        initView();


        // onCreate already runs on the UI thread, so this block runs right away rather than later.
        // All three steps share one try, so if the device report throws, the login refresh and the
        // update check are skipped silently.
        runOnUiThread(() -> {
            try {
               //设备信息上报
                DeviceUtils.addDevice(MainActivity.this);
                //刷新用户数据
                ResponseUtils.updateLogin();
                //检测是否需要升级
                checkUpdate();
            } catch (Exception e) {

            }
        });

        //获取状态栏高度
        getStatusBarHeight();
        try {
            // An ad is requested only when the ad flag is on and the user is not a VIP. An
            // exception is printed and does not stop onCreate.
            if (InitAdConfig.isOpenFlag()) {
                if (!ResponseUtils.isVipUser()) {
                    new AdToponUtils(MainActivity.this,this,"MainActivity").getPlatformAd("1174661066676764672");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        YSDKApi.init();
        CMUtil.initYSListener();
        CMUtil.initGameCMListener(this);

    }

    private void initView(){
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        initTab();
    }


    private void checkUpdate() {
        // Builds the version query from a fixed app id, app code and package name. The channel
        // comes from stored preferences and falls back to "Umeng" when none is saved.
        ReqVersion reqVersion = new ReqVersion();
        reqVersion.setAppId("goteach-jst");
        reqVersion.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        reqVersion.setAppCode("1.1.0");
        reqVersion.setPackageName("com.braletro.goteach");
        UpdateChecker updateChecker = UpdateChecker.getInstance(this, reqVersion);
        updateChecker.checkForUpdates();
    }

    // 重写onBackPressed()方法
    @Override
    public void onBackPressed() {

        // Confirming calls the normal back handling and then ends the whole process with
        // System.exit. Cancelling does nothing and leaves the user on the screen.
        SelectDialog.show(this, "温馨提示", "您确定退出应用吗？", "确定",
                (dialog, which) -> {
                    super.onBackPressed();
                    System.exit(0);
                },
                "取消",
                (dialog, which) -> {
                }).setCanCancel(true);

    }


    /**
     * 添加Tab选项
     */
    private void initTab() {

        fragments = new ArrayList<>();

        //添加Fragment
        fragments.add(new CoursesFragment());
        fragments.add(new PracticeFragment());
        // The same flag is checked again for the tab items below. Example: with the flag on there
        // are 5 pages and position 2 is PlayChessFragment; with it off there are 4 pages and
        // position 2 is RecordFragment.
        if(InitAdConfig.isOpenGameFlag()){
            fragments.add(new PlayChessFragment());
        }
        fragments.add(new RecordFragment());
        fragments.add(new MyFragment());


        // The adapter hands back the pre-built fragment instances rather than creating new ones
        // per position.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };



        viewPager.setAdapter(adapter);

        // Each tab item takes a title, colours for the unselected and selected title, and icons
        // for the unselected and selected states.
        tabItemView = new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_courses_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_selected_courses_n, R.mipmap.tab_ic_selected_courses_s);
        tabItemViews.add(tabItemView);


        tabItemView = new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_practice_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.practice_n, R.mipmap.practice_s);
        tabItemViews.add(tabItemView);

        if(InitAdConfig.isOpenGameFlag()){
            tabItemView = new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_play_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.play_go, R.mipmap.play_go1);
            tabItemViews.add(tabItemView);
        }


        tabItemView = new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_record_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_chess_score_n, R.mipmap.tab_ic_chess_score_s);
        tabItemViews.add(tabItemView);


        tabItemView = new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_my_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_personal_center_n, R.mipmap.tab_ic_personal_center_s);
        tabItemViews.add(tabItemView);


        // Must follow the list being filled, since the tab view receives the finished list.
        bottomTabView.setTabItemViews(tabItemViews);

        //关联ViewPager
        bottomTabView.setUpWithViewPager(viewPager);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the analytics session in step with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /***
     * 获取状态栏高度
     **/
    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name. The pixel size is stored as
        // a string under "height" in shared preferences, then returned.
        resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        height = resources.getDimensionPixelSize(resourceId);
        Logger.v("status bar>>>", "height:" + height);
        SharedPreferencesUtil.putString(getApplicationContext(), "height", height + "");
        return height;
    }


    @Override
    //必须重写，否则QQ登录回调不会执行
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first for every request code, so share or login results still reach the
        // library when the check below does not match.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For this request code, a non-empty "resultKey" extra is saved as the user token, and the
        // user info is reloaded with it. A missing intent or an empty key changes nothing.
        if (requestCode == 2457) {
            try {
                if (data != null) {
                    String resultKey = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(resultKey)) {
                        ResponseUtils.setUserToken(resultKey);
                        //刷新用户信息
                        LoginUtils.getUserInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMsg eventMsg) {
        // Ignores the message contents. Any EventMsg resets both the tab highlight and the pager
        // to position 0, and MAIN mode makes sure this runs on the UI thread.
        bottomTabView.updatePosition(0);
        viewPager.setCurrentItem(0);
    }


}
