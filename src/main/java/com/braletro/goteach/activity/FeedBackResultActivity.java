/*
 * Shows the feedback this install has sent and any replies. onCreate builds an empty list and then
 * calls loadData, which sends the device id and token. The reply then sets the screen to one of
 * three states: an error message, a "nothing yet" message, or the filled list. One TextView,
 * emptyView, carries both messages, and the success path hides it.
 */
package com.braletro.goteach.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braletro.goteach.R;
import com.braletro.goteach.adapter.FeedBackListAdapter;
import com.braletro.goteach.base.DeviceUuidFactory;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.resp.RespFeedBackBean;
import com.zsxf.framework.request.RequsetFeedBack;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * This device's feedback history with any replies, asked from the server (api/feedback/get).
 */
public class FeedBackResultActivity extends AppCompatActivity {

    /**
     * Tag for the Log calls below.
     */
    private static final String TAG = "FeedBackResultActivity";

    /**
     * Created empty in onCreate and filled only by the success branch of loadData.
     */
    private FeedBackListAdapter adapter;
    /**
     * Shared by the error and "none" messages through showEmpty.
     */
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_feedback_result);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        // Sizes the top spacer to the stored status-bar height, so the content starts below the
        // bar.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        emptyView = findViewById(R.id.pages_feedback_empty);
        RecyclerView list = findViewById(R.id.pages_feedback_list);
        list.setLayoutManager(new LinearLayoutManager(this) {
            // The adapter inflates its rows without a parent: they get the list's width here.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // Starts with an empty list so the RecyclerView can be attached before the reply arrives.
        adapter = new FeedBackListAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        // Must come after adapter and emptyView are set, because the callbacks use both.
        loadData();
    }

    private void loadData() {
        ReqFeedBack req = new ReqFeedBack();
        // Both id fields of the request get the same app id.
        req.setApp_id("goteach-jst");
        req.setAppId("goteach-jst");
        // The per-install UUID as text, the same on every launch while the app's preferences
        // remain.
        req.setImei(String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid()));
        req.setToken(ResponseUtils.getUserToken());
        RequsetFeedBack.getData(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "err: " + e.getMessage());
                // A failed request shows the error text, not the "none" text.
                showEmpty(R.string.pages_feedback_error);
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                // Gson throws on malformed JSON or mismatched types, and the catch below turns
                // that into the error message.
                try {
                    RespFeedBackBean resp = new Gson().fromJson(realResponse, RespFeedBackBean.class);
                    // A null result, as Gson gives for empty input, or any code other than "0"
                    // counts as an error.
                    if (resp == null || !"0".equals(resp.getCode())) {
                        showEmpty(R.string.pages_feedback_error);
                    } else if (EmptyUtils.isEmpty(resp.getData())) {
                        showEmpty(R.string.pages_feedback_empty);
                    } else {
                        // Hides the message view before filling the list.
                        emptyView.setVisibility(View.GONE);
                        adapter.updateData(resp.getData());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "bad reply: " + realResponse);
                    showEmpty(R.string.pages_feedback_error);
                }
            }
        });
    }

    /**
     * Sets the text first, so the view never appears with an old message.
     */
    private void showEmpty(int textRes) {
        emptyView.setText(textRes);
        emptyView.setVisibility(View.VISIBLE);
    }
}
