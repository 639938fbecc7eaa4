/*
 * Shows a two-column grid of video records fetched from a remote service. onCreateView inflates
 * the layout and calls initView, which creates the loading dialog, sizes the top bar, starts the
 * request, then wires the RecyclerView to RecordDataAdapter over recordList. The request callback
 * parses the JSON reply and computes paging totals on page 1. It then replaces or appends rows in
 * both recordList and the adapter and copies each row's cover image into the shared
 * Constants.list.
 */
package com.braletro.goteach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braletro.goteach.Constants;
import com.braletro.goteach.R;
import com.braletro.goteach.adapter.RecordDataAdapter;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.braletro.goteach.util.EmptyUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class RecordFragment extends Fragment {

    private String TAG = "RecordFragment2";
    private RecyclerView recordRecView;
    private RecordDataAdapter recordAdapter;
    private List<VideoInfoBean> recordList = new ArrayList<>();
    private PromptDialog promptDialog;

    /**
     * pageIndex is 1-based: a page-1 response replaces the list and sets the totals, and later
     * pages append. Both paging values are sent as strings in each request.
     */
    private int pageIndex = 1;
    private int pageSize = 100;


    /**
     * total and totalPage are set only from a page-1 response that carries a non-empty total.
     */
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        setDataList("2057", "2");

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        recordRecView = view.findViewById(R.id.qipu_rec_view);
        recordAdapter = new RecordDataAdapter(getActivity(), recordList);
        recordRecView.setLayoutManager(layoutManager);
        recordRecView.setAdapter(recordAdapter);
        recordRecView.setFocusable(false);
        recordRecView.setNestedScrollingEnabled(false);

    }

    /**
     * Inside this method the categoryId parameter shadows the field of the same name, so the call
     * leaves the field unchanged.
     */
    private void setDataList(String categoryId,String videoType) {
        try {
            if (pageIndex > 1) {
                // The loading dialog is shown only for pages after the first, while both callbacks
                // call dismiss.
                promptDialog.showLoading("加载中...");
            }
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setVideoType(videoType);
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize)); // 设置分页数量。
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("YOUR_APP_ID");

            // The result is handled in the callback below rather than returned from this method.
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.dismiss();
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    promptDialog.dismiss();
                    // ResponseBaseUtils unwraps the raw body before Gson parses it. A code of "0"
                    // marks success; any other code, or a null parse, leaves the list and adapter
                    // unchanged.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Logger.d(TAG, "返回:" + realResponse);
                    RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                    if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                        if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                            total = Integer.valueOf(respVideoBean.getTotal());
                            // Ceiling division: total = 250 with pageSize = 100 gives 2 + 1 = 3
                            // pages, while total = 200 gives exactly 2.
                            totalPage = (total / pageSize + (total % pageSize > 0 ? 1 : 0));
                            Logger.d(TAG, "返回 -total :" + total);
                            Logger.d(TAG, "返回 -totalPage :" + totalPage);
                        }

                        loadFlag = true;

                        if (respVideoBean.getRows() != null) {
                            if (pageIndex == 1) {
                                // Page 1 points recordList at the response's own list instead of
                                // copying it, so later addAll calls write into that object.
                                recordList =respVideoBean.getRows();
                                Constants.list.clear();
                                recordAdapter.updateData(respVideoBean.getRows());
                            } else {
                                recordList.addAll(respVideoBean.getRows());
                                recordAdapter.addData(respVideoBean.getRows());
                            }
                            for(int j=0;j<respVideoBean.getRows().size();j++){
                                // Cover images are appended on every response; page 1 clears
                                // Constants.list first.
                                Constants.list.add(respVideoBean.getRows().get(j).getCoverImage());
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Only exceptions raised while building and sending the request land here; exceptions
            // thrown inside the callbacks are not caught by this block.
            e.printStackTrace();
        }
    }

}
