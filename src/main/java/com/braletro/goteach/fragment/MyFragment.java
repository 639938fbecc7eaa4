/*
 * Builds the profile tab. On view creation it binds the layout and shows either a guest prompt or
 * the signed-in user's name, avatar and membership status. It also fetches two contact strings
 * from the remote config service and wires taps to settings, feedback, help, recharge, login and
 * contact actions. Login state lives in ResponseUtils: login goes through LoginBaseActivity with
 * request code 2457, and onActivityResult stores the returned token and calls getUserInfo.
 * onResume re-renders only when ResponseUtils reports a pending user data update. The membership
 * row follows InitAdConfig's pay flag, and the help entry follows a stored switch.
 */
package com.braletro.goteach.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletro.goteach.R;
import com.braletro.goteach.activity.FeedBackActivity;
import com.braletro.goteach.activity.FrequentlyActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.activity.SetActivity;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.config.InitAdConfig;
import com.braletro.goteach.util.EmptyUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class MyFragment extends Fragment implements View.OnClickListener {

    private String TAG = "MyFragment";

    private LinearLayout feedback;
    private TextView mineQq;
    private TextView mineUs;
    /**
     * Row that opens SetActivity on tap; the listener is attached in initListen.
     */
    private ConstraintLayout me_shizhe;
    private TextView text_userName;
    private ImageView me_handimage;
    private PromptDialog promptDialog;
    /**
     * Row whose tap passes the stored group key to joinQQGroup.
     */
    private ConstraintLayout toUContact_us;
    /**
     * Status line under the name: login hint, membership expiry, or upgrade prompt, depending on
     * login and membership state.
     */
    private TextView tips;
    /**
     * Membership badge: vip_s for members, vip_n for non-members while paying is enabled, hidden
     * otherwise.
     */
    private ImageView vip_img;
    private LinearLayout customerService;
    private LinearLayout problem;

    /**
     * Entry to ReChangeActivity, visible only while InitAdConfig.isOpenPayFlag() is true.
     */
    private ConstraintLayout rlVip;
    /**
     * Header area; tapping it starts login only when no user is logged in.
     */
    private ConstraintLayout cl_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // initView must run first, because initData's callbacks write to the TextViews it looks up
        // and initListen attaches listeners to its views; it also fires the first user info
        // request.
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        rlVip = view.findViewById(R.id.rl_vip);
        // Both rl_vip and cl_login are routed through the switch in onClick(View).
        rlVip.setOnClickListener(this::onClick);
        text_userName = view.findViewById(R.id.text_userName);
        me_handimage = view.findViewById(R.id.me_handimage);
        me_shizhe = view.findViewById(R.id.me_shizhe);
        cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this::onClick);
        mineQq = view.findViewById(R.id.mine_qq);
        mineUs = view.findViewById(R.id.mine_us);
        toUContact_us = view.findViewById(R.id.toUContact_us);
        tips = view.findViewById(R.id.tips);
        vip_img = view.findViewById(R.id.vip_img);
        customerService = view.findViewById(R.id.customerService);
        problem = view.findViewById(R.id.problem);
        feedback = view.findViewById(R.id.feedback);
        //处理是否需要开启支付
        onOperation();
        //是否展示常见问题
        setFrequently();
    }

    //处理是否需要收费
    private void onOperation(){
        if(InitAdConfig.isOpenPayFlag()){
            rlVip.setVisibility(View.VISIBLE);
        }else{
            rlVip.setVisibility(View.GONE);
        }

        // When logged in, the header keeps its inflated content until getUserInfo's callback fills
        // it; when logged out, the guest state is drawn at once.
        if(ResponseUtils.isLogin()){
            getUserInfo();
        }else{
            text_userName.setText("登录/注册");
            // requireActivity is safe to call here because onOperation runs inside onCreateView,
            // while the fragment is attached.
            Glide.with(requireActivity()).load(R.mipmap.defaults).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the profile for the stored token and renders it in the callback; a transport error
     * clears the login through ResponseUtils.loginOut().
     */
    private void getUserInfo() {
        try{
            // Login is re-checked because this is also reached from onResume and onActivityResult,
            // not only from onOperation.
            if(ResponseUtils.isLogin()){
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("goteach-jst");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is unwrapped by ResponseBaseUtils before the success check
                        // and the JSON parse; an unsuccessful reply leaves every view unchanged.
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if(ResponseUtils.isSuccess(realResponse)){
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse,RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = respUserInfoBean.getData();
                            text_userName.setText(data.getUserName());
                            // Once the tab has left its activity, the rest is skipped: Glide
                            // needs the activity.
                            if (!isAdded()) {
                                return;
                            }
                            if(EmptyUtils.isEmpty(data.getAvatar())){
                                Glide.with(requireActivity()).load(R.mipmap.defaults).fitCenter().into(me_handimage);
                            }else{
                                Glide.with(getContext()).load(data.getAvatar()).fitCenter().into(me_handimage);
                            }

                            // Type and end date are stored before the check because isVipUser and
                            // getExpiresDate read them back; the expiry is shown formatted as
                            // yyyy-MM-dd.
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                            if(ResponseUtils.isVipUser()){
                                tips.setText("会员有效期至："+ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                                vip_img.setImageResource(R.mipmap.vip_s);
                            }else{
                                // Non-members see the upgrade prompt and the vip_n badge only
                                // while paying is enabled; otherwise both views are hidden.
                                if(InitAdConfig.isOpenPayFlag()){
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText("成为会员享受更多特权");
                                    vip_img.setVisibility(View.VISIBLE);
                                    vip_img.setImageResource(R.mipmap.vip_n);
                                }else{
                                    tips.setVisibility(View.GONE);
                                    vip_img.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                });
            }
        }catch (Exception e){
            // Any exception while building or sending the request is printed and ignored, so the
            // header keeps its current state.
            e.printStackTrace();
        }

    }


    private void initData() {
        // Each key starts its own config request; replies may arrive in either order, and setValue
        // routes them by key.
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        //  设置
        me_shizhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), SetActivity.class);
                startActivity(it);
            }
        });
        // 加QQ 联系群
        toUContact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a built-in key when none is stored; setVipUri compares against the
                // same literal.
                joinQQGroup(SPUtils.getInstance().getString("app.qq.group.switch", "jIpJeOd8X160KXJZaLxDjBGn509gEuAK"));
            }
        });
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value may be missing; setVipUri substitutes a default address when it
                // is empty or equals the group-key default.
                setVipUri(SPUtils.getInstance().getString("app.wx.group.switch"));
            }
        });

        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored frequently URL, FrequentlyActivity gets it plus frequentlyBoole
                // true; without one, it gets frequentlyBoole false and no url extra.
                if (!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))) {
                    startActivity(new Intent(getContext(), FrequentlyActivity.class).putExtra("frequentlyBoole", true).putExtra("url",SPUtils.getInstance().getString("frequently")).putExtra("title","常见问题"));
                } else {
                    startActivity(new Intent(getActivity(), FrequentlyActivity.class).putExtra("frequentlyBoole", false).putExtra("title","常见问题"));
                }
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取配置项并显示
     */
    public void getValue(final String key) {
        try{
            ReqConfig params = new ReqConfig();
            params.setAppId("goteach-jst");
            // The channel falls back to a built-in default; the app id and app code are the same
            // fixed literals that authLogin sends.
            params.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));
            params.setAppCode("1.1.0");
            params.setKeyword(key);
            RequestConfig.getData(params, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if(ResponseUtils.isSuccess(realResponse)){
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        // Only the first entry's value is used; a null bean, null data or an empty
                        // list leaves the TextView unchanged, and request errors are swallowed
                        // silently.
                        if(configBean != null && configBean.getData() != null && configBean.getData().size() > 0){
                            String value = configBean.getData().get(0).getConfigValue();
                            setValue(key,value);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }catch (Exception e){

        }
    }

    public void setValue(String key, String value) {
        // app.contact.qq.url fills mineQq; any other key, here app.contact.url from initData,
        // fills mineUs.
        if ("app.contact.qq.url".equals(key)) {
            mineQq.setText(value);
        } else {
            mineUs.setText(value);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), ReChangeActivity.class));
                break;
            case R.id.cl_login:
                // When already logged in, tapping the header does nothing.
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        //启动展示登录页面的activity
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        // These extras and code 2457 must match what LoginBaseActivity reads; onActivityResult
        // filters on the same code and reads the token from the extra named resultKey.
        intent.putExtra("myAppId", "goteach-jst");
        intent.putExtra("requestCode",2457);
        intent.putExtra("resultKey","resultKey");
        intent.putExtra("appVersion","1.1.0");  //版本号
        intent.putExtra("channelNo",SPUtils.getInstance().getString("app_channel_no","huawei")); //设置渠道号
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume does work only when ResponseUtils reports a pending update; otherwise the views
        // keep what was last drawn.
        if(ResponseUtils.isUserDataUpdate()){
            if(ResponseUtils.isLogin()){
                getUserInfo();
                // The flag is cleared as soon as the refresh request is sent, not when its reply
                // arrives.
                ResponseUtils.clearUserDataUpdate();
            }else{
                if(InitAdConfig.isOpenPayFlag()){
                    rlVip.setVisibility(View.VISIBLE);
                }else{
                    rlVip.setVisibility(View.GONE);
                }

                text_userName.setText("登录/注册");
                Glide.with(requireActivity()).load(R.mipmap.defaults).fitCenter().into(me_handimage);
                tips.setText("请点击图像登录注册");
                tips.setVisibility(View.VISIBLE);
                vip_img.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the login screen finishes without a result intent; an empty token is
        // ignored as well.
        if (requestCode == 2457 && data != null) {
            try{
                String token = data.getStringExtra("resultKey");
                if(!StringUtils.isEmpty(token)){
                    //设置token
                    ResponseUtils.setUserToken(token);
                    //获取用户信息
                    getUserInfo();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // QQ加群
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as-is to a fixed deep-link prefix; if no app handles the URI or the
        // start fails, the method returns false instead of crashing.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 会员打开客服链接，非会员跳转充值页面
     */
    private void setVipUri(String uri) {
        try {
            // Members get an ACTION_VIEW intent and non-members go to ReChangeActivity; an
            // ActivityNotFoundException from either start shows the tip dialog below.
            if (ResponseUtils.isVipUser()) {
                //有参数就用参数，没有参数使用默认地址
                Uri uriUrl = Uri.parse(StringUtils.isEmpty(uri) ? "https://work.weixin.qq.com/kfid/kfc1564e53364fbd076" :
                        (StringUtils.equals(uri,"jIpJeOd8X160KXJZaLxDjBGn509gEuAK") ? "https://work.weixin.qq.com/kfid/kfc1564e53364fbd076" : uri));
                // Example: an empty uri or the group-key default opens the built-in link; any
                // other non-empty string is opened as given.
                startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
                return;
            } else {
                startActivity(new Intent(getContext(), ReChangeActivity.class));
            }
        } catch (ActivityNotFoundException e) {
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", TipDialog.SHOW_TIME_LONG, 1);
        }
    }


    /**
     * 是否展示常见问题
     */
    private void setFrequently() {
        try{
            // The default "1" hides the entry; only a stored "0" shows it.
            String frequently = SPUtils.getInstance().getString("app.frequently.switch", "1");
            Log.d("getConfig", "app.frequently.switch     " + frequently);
            if ("0".equals(frequently)) {
                problem.setVisibility(View.VISIBLE);
            } else {
                problem.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


}
