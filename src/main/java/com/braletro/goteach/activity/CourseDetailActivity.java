/*
 * Shows one course video with its cover, title, view count and level label, plays it in an
 * embedded player, and lists the category's other videos below it, loading more pages as the list
 * is scrolled to its end. onCreate reads the intent extras into paramsBean, binds the views, then
 * initData fills the header and requests page one through setCourseVideoList. Page one replaces
 * videoInfoList and selects row toFrom without starting it, and later pages append to the list.
 * Selecting a row through updateVideoInfo swaps the header, controller and URL. A row authored by
 * "bilibili" first gets its URL from UpDateUrl, whose answer is kept only if that row is still
 * currentPosition.
 */
package com.braletro.goteach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.google.gson.Gson;
import com.braletro.goteach.R;
import com.braletro.goteach.adapter.ClassDetailDataAdapter;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.braletro.goteach.videocache.VideoCacheView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.request.bilibili.BilibiliCallBackListener;
import com.zsxf.framework.request.bilibili.RequestBilibili;
import com.braletro.goteach.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so the back icon, the play icon and the video container all
 * share one onClick.
 */
public class CourseDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "CourseDetailActivity";

    private TextView mTxtClassTitle ;
    private ImageView ivBack;
    private View mybar;
    private TextView txt_show_set_back;
    private TextView txt_jibie;
    /**
     * The single player reused for every row: updateVideoInfo releases it before giving it a new
     * URL, onPause pauses it and onDestroy releases it.
     */
    private VideoCacheView dkPlayer;
    /**
     * Tapped to start playback; it is hidden together with the cover and play icon whenever
     * playing starts.
     */
    private RelativeLayout videoContainer; //容器
    private ImageView currVideoImg,icPlayBtn;
    private TextView currVideoTitle,currVideoViews;  //当前播放视频标题 和 浏览次数

    private ClassDetailDataAdapter classAdapter;
    private RecyclerView classRecView; //课程列表

    private PromptDialog promptDialog;
    private Activity activity;
    /**
     * Loaded rows in list order. Page one replaces this list with the response's list and later
     * pages append to it; adapter positions, toFrom and currentPosition all index into it.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * Filled from the launch extras in initParams; initData reads the cover, titles, views, item
     * id and URL from it.
     */
    private IntentParamsBean paramsBean = new IntentParamsBean();
    /**
     * Index of the selected row, -1 until updateVideoInfo accepts a position; UpDateUrl compares
     * its answer's link against this row.
     */
    private int currentPosition = -1;
    /**
     * One-based page number. Callers set it before calling setCourseVideoList, and a failed
     * request steps it back, never below 1.
     */
    private int pageIndex=1;
    private int pageSize=15;
    private int total=0;
    /**
     * Starts at 1 and is recomputed only from page one's answer, so scrolling can ask for page two
     * only after that answer has set a larger value.
     */
    private int totalPage=1;
    /**
     * loadFlag is false while a next-page request is in flight and returns to true when it is
     * answered; a failed page also steps pageIndex back. showMore makes the "no more data" notice
     * appear at most once.
     */
    private boolean loadFlag = true;
    private boolean showMore = true;
    Map<String,String> urlMap = new HashMap<>();
    Map<String,String> upDate_urlMap = new HashMap<>();
    private List<String> List_SourceLink = new ArrayList<>();
    private String new_url;
    /**
     * Row to select once page one arrives; it is read from the intent only when sourceTitle is
     * "棋道起源" and stays 0 otherwise.
     */
    private int toFrom = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        activity = this;
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_00000000);

        promptDialog = new PromptDialog(this);
        // Order matters: initData reads paramsBean and the bound views, so initParams and initView
        // must run first.
        initParams();
        initView();
        initData();
    }

    /**
     * Absent string extras stay null in paramsBean, and toFrom falls back to 0 when its extra is
     * missing.
     */
    private void initParams() {
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        if(StringUtils.equals(sourceTitle,"棋道起源")){
            toFrom = getIntent().getIntExtra("toFrom", 0);
        }
        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemName = getIntent().getStringExtra("sourceItemName");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");

        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemName(sourceItemName);
        paramsBean.setSourceItemId(sourceItemId);

        Logger.d(TAG,"paramsBean ="+new Gson().toJson(paramsBean));
    }
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        mTxtClassTitle = findViewById(R.id.txt_class_title);
        mybar = findViewById(R.id.my_topbar);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        txt_jibie = findViewById(R.id.txt_jibie);
        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);
        videoContainer = findViewById(R.id.video_detail_container);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);

        classRecView = findViewById(R.id.detail_rec_view);
    }
    private StandardVideoController controller;
    private void initData() {

        controller = new StandardVideoController(this);

        ivBack.setOnClickListener(this);

        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);

        StatusBarUtil.setMyBarHeight(mybar,this);

        Glide.with(this)
                .load(paramsBean.getCoverImage())
                .into(currVideoImg);
        mTxtClassTitle.setText(paramsBean.getSourceItemName());
        currVideoTitle.setText(paramsBean.getSourceTitle());
        // The view count is shown with a suffix, e.g. "120" becomes "120次观看".
        currVideoViews.setText(paramsBean.getSourceViews()+"次观看");
        // Maps the category id to a level label. Any id not listed, or none, shows "其他".
        switch (TextUtils.isEmpty(paramsBean.getSourceItemId()) ? "" : paramsBean.getSourceItemId()){
           case "183": //入门
               txt_jibie.setText("入门");
               break;
            case "184": // 进阶
                txt_jibie.setText("进阶");
                break;
            case "185": // 高级
                txt_jibie.setText("高级");
                break;
            case "175": // 高阶
                txt_jibie.setText("高阶");
                break;
            case "176": // 详解
                txt_jibie.setText("详解");
                break;
            default:
                txt_jibie.setText("其他");
        }

        // This launch URL is set but not started. When page one arrives, updateVideoInfo(toFrom,
        // false) replaces it with row toFrom's link.
        dkPlayer.setUrl(paramsBean.getSourceUrl());
        dkPlayer.setEnableAudioFocus(false);

        // the first video gets its own controller; each later selection puts a new one in the field
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);
        Logger.d(TAG,"paramsBean------------>: "+paramsBean.toString());
        // The answer is handled in the StringCallback, which uses classAdapter, assigned a few
        // lines below.
        setCourseVideoList(TextUtils.isEmpty(paramsBean.getSourceItemId()) ? "" : paramsBean.getSourceItemId());



        // A one-column grid acts as a vertical list; nested scrolling is turned off for it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        classAdapter = new ClassDetailDataAdapter(this, videoInfoList);
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        classRecView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is considered only when the last visible row is the last loaded row,
                // e.g. 15 rows loaded and row 14 visible.
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Logger.d(TAG, "currentPos = " + currentPos);
                Logger.d(TAG, "videoInfoList = size "+videoInfoList.size());
                // The currentPos > 0 test means a list holding a single row never triggers
                // loading.
                if (currentPos > 0 && (currentPos+1 == videoInfoList.size())) {
                    // 已滑到最后一个item，加载下一页数据
                    if (loadFlag && totalPage> pageIndex) {
                        // pageIndex is raised first because setCourseVideoList reads the field.
                        // loadFlag is cleared right after the request is queued, blocking more
                        // pages until a callback sets it back.
                        pageIndex += 1;
                        setCourseVideoList(TextUtils.isEmpty(paramsBean.getSourceItemId()) ? "" : paramsBean.getSourceItemId());
                        loadFlag = false;
                        Logger.d(TAG, "加载下一页--pageIndex=-" + pageIndex + "-mCategoryId--" + paramsBean.getSourceItemId());

                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                    }
                }
            }
        });

        // Tapping a row selects it and starts playback; updatePos moves the adapter's marked row,
        // which updateVideoInfo also does.
        classAdapter.setOnItemClickListener(position -> {
            try {
                updateVideoInfo(position,true);
                classAdapter.updatePos(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });



    }

    /***
     *
     * @param pos 更新的集下标
     * @param isOpen 是否自动播放
     */
    public void updateVideoInfo(int pos,boolean isOpen) {
        try {
            // Out-of-range positions, including -1 and a toFrom beyond the loaded rows, return
            // before anything changes.
            if(pos <0 || (videoInfoList == null || (videoInfoList.size()-1)<pos)){ return ;}
            VideoInfoBean infoBean = videoInfoList.get(pos);

            Glide.with(this).load(infoBean.getCoverImage())
                    .into(currVideoImg);

            currVideoTitle.setText(infoBean.getTitle()); //当前视频标题
            currVideoViews.setText(infoBean.getUpVote()+"次观看"); //当前播放视频播放次数
            // Releasing first stops the previous video before its controller and URL are replaced.
            dkPlayer.release();
            Logger.d(TAG,"dkPlayer url = "+infoBean.getLink());
            // The cover and play button stay for an item that is not started, so a tap plays it.
            if (isOpen) {
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
            }
            currentPosition = pos;
            // A new controller for each video, so the controls of earlier videos don't stack up.
            controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(infoBean.getTitle(), false);
            dkPlayer.setVideoController(controller);
            // A row whose author is "bilibili" and that has a source link is resolved through
            // UpDateUrl, so its URL is set later from the callback; any other row gets its own
            // link directly.
            if("bilibili".equals(infoBean.getAuthor())&&!EmptyUtils.isEmpty(infoBean.getSourceLink())){
                UpDateUrl(infoBean.getSourceLink(),isOpen);
                Log.e(TAG, "updateVideoInfo: "+infoBean.getSourceLink());
            }else {
           //打开视频
                dkPlayer.setUrl(infoBean.getLink());
                // With isOpen false the URL is only loaded, and the cover and play icon stay for a
                // tap in onClick to start it.
                if(isOpen) {
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    dkPlayer.start();
                }
            }
            currentPosition = pos;
            classAdapter.updatePos(pos);



        }catch (Exception e){}
    }

    /**
     * Requests page pageIndex of categoryId, 15 rows per page, ordered by "1". On code "0" page
     * one replaces the list and selects toFrom, while later pages append.
     */
    public void setCourseVideoList(String categoryId) {
        try{
            // Page one loads without a spinner; for later pages the spinner is dismissed in both
            // callbacks.
            if(pageIndex > 1){
                promptDialog.showLoading("加载中...");
            }
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(categoryId);
            bean.setPageSize(String.valueOf(pageSize));
            bean.setPageIndex(String.valueOf(pageIndex));
            bean.setAppId("goteach-jst");
            bean.setOrderBy("1");
            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                    // A failed page is asked for again at the next pull at the end.
                    pageIndex = Math.max(1, pageIndex - 1);
                    loadFlag = true;
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Logger.d(TAG, "返回:" + realResponse);
                    RespVideoBean responseBaseBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                    if (responseBaseBean != null && "0".equals(responseBaseBean.getCode())) {
                        // The total is taken only from page one's answer, and only when that
                        // answer carries one.
                        if(com.braletro.goteach.util.EmptyUtils.isNotEmpty(responseBaseBean.getTotal())&&pageIndex==1){
                            total = Integer.valueOf(responseBaseBean.getTotal());
                            // Rounds up to whole pages: total 31 gives 31/15 = 2 plus 1 for the
                            // remainder, so 3 pages; total 30 gives 2.
                            totalPage = total / pageSize + ((total % pageSize > 0) ? 1 : 0);
                            Logger.d(TAG,"返回 -total :"+total);
                            Logger.d(TAG,"返回 -totalPage :"+totalPage);
                        }
                        // A successful answer reopens paging even when it carries no rows.
                        loadFlag = true;
                        if(responseBaseBean.getRows() != null ){
                            if(pageIndex == 1){
                                // Page one takes the response's own list, so later pages are
                                // appended to that same list object.
                                videoInfoList = responseBaseBean.getRows();
                                classAdapter.updateData(responseBaseBean.getRows());
                                Logger.d(TAG,"标题在吗？: "+paramsBean.getSourceTitle());

                                // Selects row toFrom without autoplay, which replaces the launch
                                // URL with that row's link.
                                updateVideoInfo(toFrom,false);
                            }else{
                                videoInfoList.addAll(responseBaseBean.getRows());
                                classAdapter.addData(responseBaseBean.getRows());

                            }

                        }

                    } else {
                        // A null parse result or a non-zero code is treated like onError: the page
                        // number steps back and paging reopens.
                        pageIndex = Math.max(1, pageIndex - 1);
                        loadFlag = true;
                    }

                }
            });
        }catch (Exception e){}

    }

    /**
     * Asks for a playable URL for a source link. On code "0", while the link's item is still the
     * selected one, the data field is set as the player URL, and a failure is only logged.
     */
    private void UpDateUrl(String url,final boolean isOpen) {
        new_url = null;
        RequestBilibili.getPlayUrl(url,new BilibiliCallBackListener() {
            @Override
            public void success(String json) {
                Log.d(TAG, "success: "+json);
                RespLoginBean respLoginBean = new Gson().fromJson(json, RespLoginBean.class);
               // An answer for an item that is no longer selected is dropped.
               if("0".equals(respLoginBean.getCode()) && url.equals(videoInfoList.get(currentPosition).getSourceLink())){
                   dkPlayer.setUrl(respLoginBean.getData());
                   if(isOpen){
                       // The view changes and start are posted through runOnUiThread, so they run
                       // on the UI thread whichever thread delivers the callback.
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               currVideoImg.setVisibility(View.GONE);
                               videoContainer.setVisibility(View.GONE);
                               icPlayBtn.setVisibility(View.GONE);
                               //打开视频
                               dkPlayer.start();
                           }
                       });
                   }

               }
            }

            @Override
            public void fail(String error) {
                Log.d(TAG, "fail: "+error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The play icon and the container act the same way: they hide the cover, icon and
        // container, then start the last URL the player received.
        switch (v.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.ic_play_btn:
            case R.id.video_detail_container:
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            default:
        }
    }


    @Override
    public void onBackPressed() {
        // Back finishes through the transition, just as the back icon does.
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground; onResume only logs and does not
        // restart it.
        dkPlayer.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy: ");
        // The player is released when the screen is destroyed.
        dkPlayer.release();
    }
}
