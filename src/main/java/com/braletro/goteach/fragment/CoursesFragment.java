/*
 * Builds the course home screen: a rotating image banner, seven fixed course entry buttons and
 * three lists. The lists are a horizontal free-video strip, a two-column grid and a single-column
 * list. onCreateView finds the views, wires the click listener and starts one asynchronous ad-list
 * request per section through setDataList, plus a video request through getListData. Each response
 * callback feeds its data into the matching adapter or into hotList. Every course tap goes through
 * the same gate: when InitAdConfig.isOpenPayFlag() is on and the user is not a VIP,
 * ReChangeActivity opens instead of CourseDetailActivity.
 */
package com.braletro.goteach.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braletro.goteach.R;
import com.braletro.goteach.activity.CourseDetailActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.adapter.IndexCaiDataAdapter;
import com.braletro.goteach.adapter.IndexFreeDataAdapter;
import com.braletro.goteach.adapter.IndexHotDataAdapter;
import com.braletro.goteach.adapter.IndexTeachDataAdapter;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.config.InitAdConfig;
import com.braletro.goteach.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetAdList;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 课程
 */
public class CoursesFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag shared by both network callbacks.
     */
    private String TAG = "CoursesFragment";

    /**
     * Fixed course buttons; onClick maps each of their ids to a hard-coded course.
     */
    private LinearLayout index_xinshou_btn;
    private LinearLayout index_zhongji_btn;
    private LinearLayout index_gaoji_btn;
    private LinearLayout index_xijie_btn;
    /**
     * Hosts adapterFree (video rows), not hotDataAdapter, which this class never assigns.
     */
    private RecyclerView hotRecView;
    private RecyclerView caiRecView;
    private RecyclerView teachRecView;
    private IndexHotDataAdapter hotDataAdapter;
    private IndexCaiDataAdapter caiDataAdapter;
    private IndexTeachDataAdapter teachDataAdapter;
    private RelativeLayout index_enlightenment;
    private RelativeLayout index_etiquette;
    private RelativeLayout index_rules;

    //广告banner轮播图
    private List<Integer> bannerImages = new ArrayList<>();
    private Banner myBanner;

    private IndexFreeDataAdapter adapterFree;
    private PromptDialog mPromptDialog;
    /**
     * Replaced wholesale by the "hot" response in setDataList; the hot-strip click handler reads
     * it.
     */
    private List<AdMaterialBean> hotList= new ArrayList<>();
    /**
     * Handed to caiDataAdapter at construction; the click handler reads items from it by position.
     */
    private List<AdMaterialBean> caiList= new ArrayList<>();
    private List<AdMaterialBean> teachList= new ArrayList<>();

    /**
     * Initially empty list backing adapterFree until getListData's response calls updateData.
     */
    private List<VideoInfoBean> videoFreeBeans= new ArrayList<>();



    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches listeners to the views that
        // initView looks up; reversing them would dereference null fields.
        View rootView = inflater.inflate(R.layout.fragment_courses, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        // The banner is configured first and starts auto-playing before the other views are looked
        // up.
        initBanner(rootView);
        index_xinshou_btn = rootView.findViewById(R.id.index_xinshou_btn);
        index_zhongji_btn = rootView.findViewById(R.id.index_zhongji_btn);
        index_gaoji_btn = rootView.findViewById(R.id.index_gaoji_btn);
        index_xijie_btn = rootView.findViewById(R.id.index_xijie_btn);

        mPromptDialog = new PromptDialog(getActivity());

        hotRecView = rootView.findViewById(R.id.index_hot_rec_view);
        caiRecView = rootView.findViewById(R.id.index_cai_rec_view);
        teachRecView = rootView.findViewById(R.id.index_teach_rec_view);
        index_enlightenment = rootView.findViewById(R.id.index_enlightenment);
        index_etiquette = rootView.findViewById(R.id.index_etiquette);
        index_rules = rootView.findViewById(R.id.index_rules);
    }

    private void initData(){
        index_xinshou_btn.setOnClickListener(this);
        index_zhongji_btn.setOnClickListener(this);
        index_gaoji_btn.setOnClickListener(this);
        index_xijie_btn.setOnClickListener(this);
        index_enlightenment.setOnClickListener(this);
        index_etiquette.setOnClickListener(this);
        index_rules.setOnClickListener(this);

        // Each call fires its requests immediately; the responses arrive later on the callback, so
        // the lists first render empty.
        showIndexHot();
        showIndexCai();
        showIndexTeach();
    }

    /**
     * 获取热门
     */
    private void showIndexHot() {
        // The "hot" response only replaces hotList and does not refresh the strip; what the strip
        // shows comes from getListData.
        setDataList("index_hot","hot");

        LinearLayoutManager hotManager = new LinearLayoutManager(getContext());
        hotManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecView.setLayoutManager(hotManager);

        // adapterFree is assigned before getListData sends its request, so the callback's
        // adapterFree.updateData finds an adapter.
        adapterFree = new IndexFreeDataAdapter(getActivity(), videoFreeBeans);
        hotRecView.setAdapter(adapterFree);

        getListData();

        adapterFree.setOnItemClickListener(new IndexFreeDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // hotList is an empty list until the "index_hot" response arrives, so a tap before
                // then throws in get and the catch just prints it, leaving the tap without effect.
                try {
                    AdMaterialBean itemBean = hotList.get(0);
                    Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
                    intent.putExtra("sourceUrl",itemBean.getLink());
                    intent.putExtra("coverImage",itemBean.getCoverImage());
                    intent.putExtra("sourceTitle",itemBean.getTitle());
                    intent.putExtra("sourceViews",itemBean.getViews());
                    intent.putExtra("sourceDuration",itemBean.getDuration());
                    intent.putExtra("sourceItemName",itemBean.getItemsName());
                    intent.putExtra("sourceItemId",itemBean.getItemsId());
                    // The tapped row index travels to the detail screen as "toFrom"; the other
                    // extras come from hotList.
                    intent.putExtra("toFrom",position);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取index_cai数据
     */
    private void showIndexCai() {
        // The request is sent before caiDataAdapter is assigned below; its callback dereferences
        // that adapter, so this relies on the response being delivered after this method returns.
        setDataList("index_cai","cai");

        // Two spans, so items lay out as a two-column grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);

        caiDataAdapter = new IndexCaiDataAdapter(getActivity(),caiList);
        caiRecView.setLayoutManager(manager);
        caiRecView.setAdapter(caiDataAdapter);
        // Not focusable and not nested-scrolling, so the grid does not take focus or run its own
        // nested scroll and the surrounding layout scrolls instead.
        caiRecView.setFocusable(false);
        caiRecView.setNestedScrollingEnabled(false);

        caiDataAdapter.setOnItemClickListener(position -> {

            try {
                // Paywall gate: only when the pay flag is on and the user is not a VIP is the
                // purchase screen shown; otherwise the item opens.
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否需要支付后才能继续操作
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    // An out-of-range position throws here and the catch below swallows it, so
                    // nothing opens.
                    AdMaterialBean itemBean = caiList.get(position);
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl",itemBean.getLink());
                    intent.putExtra("coverImage",itemBean.getCoverImage());
                    intent.putExtra("sourceTitle",itemBean.getTitle());
                    intent.putExtra("sourceViews",itemBean.getViews());
                    intent.putExtra("sourceDuration",itemBean.getDuration());
                    intent.putExtra("sourceItemName",itemBean.getItemsName());
                    intent.putExtra("sourceItemId",itemBean.getItemsId());
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }

    /**
     * 获取教学数据
     */
    private void showIndexTeach() {
        // Same ordering as the grid above: teachDataAdapter is assigned a few lines later but
        // before the asynchronous response can reach it.
        setDataList("index_teach","teach");

        // One span makes this a single-column vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(),1);

        teachDataAdapter = new IndexTeachDataAdapter(getActivity(),teachList);
        teachRecView.setLayoutManager(manager);
        teachRecView.setAdapter(teachDataAdapter);
        teachRecView.setFocusable(false);
        teachRecView.setNestedScrollingEnabled(false);

        teachDataAdapter.setOnItemClickListener(position -> {

            try {
                // Same paywall gate as the grid: purchase screen for non-VIP users while the pay
                // flag is on.
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否需要支付后才能继续操作
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    AdMaterialBean itemBean = teachList.get(position);
                    Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
                    // Unlike the other two lists, no "sourceTitle" extra is put for this list.
                    intent.putExtra("sourceUrl",itemBean.getLink());
                    intent.putExtra("coverImage",itemBean.getCoverImage());
                    intent.putExtra("sourceViews",itemBean.getViews());
                    intent.putExtra("sourceDuration",itemBean.getDuration());
                    intent.putExtra("sourceItemName",itemBean.getItemsName());
                    intent.putExtra("sourceItemId",itemBean.getItemsId());
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }


    private void initBanner(View headerView) {
        // Clearing first keeps the list at exactly three images if this runs again on a recreated
        // view.
        bannerImages.clear();
        bannerImages.add(R.mipmap.banner1);
        bannerImages.add(R.mipmap.banner2);
        bannerImages.add(R.mipmap.banner3);

        myBanner = headerView.findViewById(R.id.banner);
        myBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//显示圆形指示器
        myBanner.setImageLoader(new GlideImageLoader());
        myBanner.setImages(bannerImages);
        myBanner.setBannerAnimation(Transformer.Default);//轮播图的动画效果
        // Each slide stays 2000 ms before advancing.
        myBanner.setDelayTime(2000);//设置轮播时间
        myBanner.isAutoPlay(true);//设置是否自动轮播（不设置则默认自动）
        myBanner.setIndicatorGravity(BannerConfig.CENTER);//设置指示器的位置（居中，左边，右边）
        // start() comes last so the banner begins with the loader, images and settings applied
        // above.
        myBanner.start();

    }

    /**
     * Fetches the ad list registered under code and routes it by type: "teach" and "cai" refresh
     * their adapters and "hot" replaces hotList. Any other type is requested but its result is
     * dropped. For example, setDataList("index_cai","cai") ends in
     * caiDataAdapter.updateData(pageList).
     */
    public void setDataList(String code,String type){
        try {
            ReqGetAdListBean getAdListBean = new ReqGetAdListBean();
            getAdListBean.setCode(code);
            getAdListBean.setAppId("YOUR_APP_ID");
            RequestGetAdList.getData(getAdListBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failures are only logged; the section keeps whatever it already
                    // shows.
                    Log.e(TAG, "网络错误:" + e.getMessage());
                }
                @Override
                public void onResponse(String response, int id) {

                    // The raw body is unwrapped before the success check and JSON parsing.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + realResponse);
                    if(ResponseUtils.isSuccess(realResponse)){
                        RespAdBean respAdBean = new Gson().fromJson(realResponse, RespAdBean.class);

                        // Only a body whose code is the string "0" counts; any other code leaves
                        // the UI untouched.
                        if (respAdBean != null && "0".equals(respAdBean.getCode())) {

                            if(respAdBean.getData() != null){
                                AdBean adBean = respAdBean.getData();

                                // A null or empty data list skips the update, so earlier content
                                // is kept rather than cleared.
                                if(adBean.getDataList() != null && adBean.getDataList().size() > 0){
                                    List<AdMaterialBean> pageList = adBean.getDataList();
                                    if("teach".equals(type)){
                                        teachDataAdapter.updateData(pageList);
                                    }else if("cai".equals(type)){
                                        caiDataAdapter.updateData(pageList);
                                    }else if("hot".equals(type)){
                                        // Only the reference changes; no adapter is notified,
                                        // because this list feeds the click handler only.
                                        hotList = pageList;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 视频-免费
     */
    private void getListData() {
        try {
            ReqVideoBean req = new ReqVideoBean();
            // Category and ordering are fixed request values; the response rows go straight into
            // the free-video strip.
            req.setCategoryId("2051");
            req.setAppId("YOUR_APP_ID");
            req.setOrderBy("1");
            RequestGetVideo.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures are logged at debug level only; the strip stays as it is.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @SuppressLint("NewApi")
                @Override
                public void onResponse(String response, int id) {

                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if(ResponseUtils.isSuccess(realResponse)){
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        // On code "0" the rows replace the strip's data; getRows() is passed on
                        // without a null check.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {

                            adapterFree.updateData(respVideoBean.getRows());
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch repeats the same pay-flag/VIP gate; when it passes, the detail screen opens
        // with a fixed course name, view count and item id. sourceUrl and sourceDuration are empty
        // strings for these entries. Ids not listed fall through and nothing happens.
        switch (v.getId()){
            case R.id.index_etiquette:
                // With the pay flag on and a non-VIP user, the purchase screen opens and no course
                // data is passed.
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","围棋礼仪");
                    intent.putExtra("sourceViews","74258");
                    intent.putExtra("sourceDuration","");
                    // These extras are Strings, while the list clicks pass whatever types the
                    // getters return, so the detail screen sees both forms under the same keys.
                    intent.putExtra("sourceItemId","3145");
                    startActivity(intent);
                }
                break;
            case R.id.index_rules:
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","围棋规则");
                    intent.putExtra("sourceViews","36452");
                    intent.putExtra("sourceDuration","");
                    intent.putExtra("sourceItemId","3146");
                    startActivity(intent);
                }
                break;
            case R.id.index_enlightenment:
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","围棋启蒙");
                    intent.putExtra("sourceViews","67543");
                    intent.putExtra("sourceDuration","");
                    intent.putExtra("sourceItemId","2043");
                    startActivity(intent);
                }
                break;
            case R.id.index_xinshou_btn:
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","围棋入门篇");
                    intent.putExtra("sourceViews","654673");
                    intent.putExtra("sourceDuration","");
                    intent.putExtra("sourceItemId","184");
                    startActivity(intent);
                }
                break;
            case R.id.index_zhongji_btn:
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","围棋进阶篇");
                    intent.putExtra("sourceViews","562383");
                    intent.putExtra("sourceDuration","");
                    intent.putExtra("sourceItemId","185");
                    startActivity(intent);
                }
                break;
            case R.id.index_gaoji_btn:
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","高手实战");
                    intent.putExtra("sourceViews","572363");
                    intent.putExtra("sourceDuration","");
                    intent.putExtra("sourceItemId","175");
                    startActivity(intent);
                }
                break;
            case R.id.index_xijie_btn:
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){//判断是否开启付费功能 && 当前用户是否付费了
                    Intent intent = new Intent(getContext(), ReChangeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("sourceUrl","");
                    intent.putExtra("coverImage","https://media.example/show/20210207/9811c72d944348488d1daf86ea9b55b8.png");
                    intent.putExtra("sourceItemName","职业棋手");
                    intent.putExtra("sourceViews","654673");
                    intent.putExtra("sourceDuration","");
                    intent.putExtra("sourceItemId","176");
                    startActivity(intent);
                }
                break;
        }
    }
}
