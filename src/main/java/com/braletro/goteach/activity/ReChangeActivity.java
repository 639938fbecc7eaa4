/*
 * Shows the membership recharge screen: it fetches purchasable products into a horizontal list,
 * shows the signed-in user's name, avatar and VIP status, and starts a WeChat or Alipay payment
 * for the chosen product. The selected product index, the product list and the two pay-type icons'
 * selected states are shared between the list click handler, the product response callback and the
 * pay button. Paying first requires the agreement checkbox and a login; when not logged in, the
 * login screen opens for a result. Login results and web-payment results both return through
 * onActivityResult, which refreshes the user info. onResume also refreshes the user info.
 */
package com.braletro.goteach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletro.goteach.R;
import com.braletro.goteach.adapter.RechageProductDataAdapter;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.util.EmptyUtils;
import com.braletro.goteach.util.LoginUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Acts as its own click listener for back, avatar, user name, the two pay-type rows and the pay
 * button; the agreement links use separate anonymous listeners.
 */
public class ReChangeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ReChangeActivity";
    private LinearLayout pay_confirm;
    /**
     * Created in initData over the initially empty rechageList and given the server products later
     * through updateData.
     */
    private RechageProductDataAdapter rechageAapter;

    private Context mcontext;
    private Activity mActivity;
    /**
     * Starts empty and is replaced wholesale by the response list in getProductDataList; toPay and
     * the item click handler both index into it with currentPosition.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    RecyclerView rechageRecView;
    //用户名称
    TextView rechage_user_name;
    //vip描述
    TextView rechage_vip_desc;
    TextView to_auto;
    ImageView recharge_user_vip;
    ImageView my_user_head;
    ImageView ivBack;
    Button btn_pay;
    TextView rechage_desc;
    RelativeLayout layout_zhifuba;
    RelativeLayout layout_weixin;

    ImageView ivZhiFuBao;
    ImageView ivWeiXin;

    LinearLayout autos;
    TextView renewalDescription;

    TextView tvService;

    AppCompatCheckBox box;

    /**
     * Index into rechageList of the product to buy; 0 picks the first product until the user taps
     * another item.
     */
    private int currentPosition = 0;

    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    /**
     * Formatted with the remaining-day string, e.g. a day value of 12 puts 12 into the %s.
     */
    private String vipDaysString = "会员到期时间还剩%s天";
    /**
     * Single %s placeholder filled with the product's single amount, so an amount of 15 shows 15
     * in the first clause.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    /**
     * Hidden in onCreate and handed to SuccOrderUtils together with the order query.
     */
    private ViewFlipper flipper;

    /**
     * initView must run before initData, because initData sets listeners and text on the views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_change);
        initView();
        initData();
        mcontext = this;
        mActivity = this;

        flipper = findViewById(R.id.flipper);
        // Kept gone here; whatever SuccOrderUtils does with it happens after this call.
        flipper.setVisibility(View.GONE);

        // Requests the first page, up to 20 entries, of successful orders for this app id.
        ReqOrderBean reqOrderBean = new ReqOrderBean();
        reqOrderBean.setAppId("goteach-jst");
        reqOrderBean.setPageIndex("1");
        reqOrderBean.setPageSize("20");

        SuccOrderUtils.getSuccOrderList(reqOrderBean,mcontext,flipper);

        // Registers with WXPayUtil once per screen creation, before any WeChat payment can start
        // from toPay.
        WXPayUtil.registerApp(this);
    }

    /**
     * Shared by toPay for its error messages; the animation duration is set when it is built in
     * initView.
     */
    private PromptDialog promptDialog;

    /**
     * Looks up every view field and attaches the link listeners; the pay and pay-type listeners
     * are attached later, in initData.
     */
    private void initView() {

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Makes the status bar transparent and sizes the top bar to fit under it.
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        layout_zhifuba = findViewById(R.id.layout_zhifubao);
        layout_weixin = findViewById(R.id.layout_weixin);
        ivZhiFuBao = findViewById(R.id.iv_pay_type_zhifubao);
        ivWeiXin = findViewById(R.id.iv_pay_type_weixin);
        rechageRecView = findViewById(R.id.rechage_rec_view);
        rechage_user_name = findViewById(R.id.rechage_user_name);
        rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        recharge_user_vip = findViewById(R.id.recharge_user_vip);
        my_user_head = findViewById(R.id.my_user_head);
        btn_pay = findViewById(R.id.btn_pay);
        rechage_desc = findViewById(R.id.rechage_desc);
        autos = findViewById(R.id.autos);

        box = findViewById(R.id.box);

        renewalDescription = findViewById(R.id.renewalDescription);

        tvService = findViewById(R.id.tvService);

        to_auto = findViewById(R.id.to_auto);

        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Privacy and user agreement pages share CommentActivity and differ only by title
                // and config keyword.
                startActivity(new Intent(ReChangeActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReChangeActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
            }
        });

        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no stored renewal-agreement URL (SPUtils returns an empty string for a
                // missing key), AutoActivity opens; otherwise the stored URL opens in
                // FrequentlyActivity.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement"))) {
                    startActivity(new Intent(ReChangeActivity.this, AutoActivity.class));
                } else {

                    startActivity(new Intent(ReChangeActivity.this, FrequentlyActivity.class).putExtra("frequentlyBoole", true).putExtra("url", SPUtils.getInstance().getString("app.renewal.agreement")).putExtra("title", "自动续订协议"));
                }

            }
        });

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stored VIP service agreement URL; this link is shown only for
                // non-renewing products.
                startActivity(new Intent(ReChangeActivity.this, FrequentlyActivity.class).putExtra("frequentlyBoole", true).putExtra("url", SPUtils.getInstance().getString("app.vip.service.protocol")).putExtra("title", "会员服务协议"));

            }
        });
    }

    /**
     * Wires the remaining clicks, sets the default header texts, loads the user or the logged-out
     * images, and starts the product request.
     */
    private void initData() {
        layout_zhifuba.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        rechage_user_name.setOnClickListener(this);
        my_user_head.setOnClickListener(this);
        // Overridden a few lines below, so WeChat ends up as the default selection.
        ivZhiFuBao.setSelected(true);
        rechage_user_name.setText(userNameString);
        rechage_vip_desc.setText(vipDescString);
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            //未登录状态
            Glide.with(this).load(R.mipmap.defaults).fitCenter().into(my_user_head);
            Glide.with(this).load(R.mipmap.vip_n).into(recharge_user_vip);
        }
        // The two icons' selected states act as a radio pair; btn_pay reads them to choose the pay
        // type.
        ivWeiXin.setSelected(true);//初始化选择 微信支付
        ivZhiFuBao.setSelected(false);//初始化未选择 支付宝支付
        // One row laid out horizontally, so products scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rechageAapter = new RechageProductDataAdapter(this, rechageList);
        // The request is asynchronous, so the adapter is attached below with the still-empty list
        // and filled when the response arrives.
        getProductDataList();
        rechageRecView.setLayoutManager(layoutManager);
        rechageRecView.setAdapter(rechageAapter);
        rechageAapter.setOnItemClickListener(position -> {
            try {
                // Out-of-range positions are ignored; with 3 products, positions 0 to 2 pass and 3
                // does not.
                if (position >= 0 && position < rechageList.size()) {

                    // Changing product clears the agreement checkbox, so toPay refuses until the
                    // user ticks it again.
                    box.setChecked(false);
                    currentPosition = position;
                    RechageBean bean = rechageList.get(position);
                    // The null check comes first because getSignType is compared with == 1, which
                    // would unbox a null Integer; signType 1 marks an auto-renewing product.
                    if (bean.getSignType() != null && bean.getSignType() == 1) {
                        // Auto-renewing products hide the WeChat row; Alipay is selected only when
                        // its payment config has been initialised.
                        layout_weixin.setVisibility(View.GONE);

                        if (InitPayConfig.ALI_INIT_FLAG) {
                            ivWeiXin.setSelected(false);
                            ivZhiFuBao.setSelected(true);
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);

                        // Shows the renewal terms with this product's monthly amount.
                        renewalDescription.setText(String.format(renewal, bean.getSingleAmount()));


                    } else {
                        // The WeChat row comes back only when either WeChat mode, native or H5, is
                        // initialised.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            layout_weixin.setVisibility(View.VISIBLE);
                        }
                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);

                    }

                }
            } catch (Exception e) {
                // Any exception is only printed; the selection may then be partly applied.
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the products for this app and sets the pay layout for the first one, the same way the
     * item click handler does for a tapped item.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setProductCode("comment");
            reqRechageBean.setAppId("goteach-jst");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failures only log, leaving the list empty.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    //业务层包含的真实的报文
                    Log.d(TAG, "h返回:" + response);
                    //获得真实的的报文
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespRechageBean respRechageBean = new Gson().fromJson(realResponse, RespRechageBean.class);
                        // An empty or missing data list leaves the previous list and layout as
                        // they were.
                        if (respRechageBean.getData() != null && respRechageBean.getData().size() > 0) {
                            // The field is swapped for the response list; currentPosition is not
                            // reset here.
                            rechageList = respRechageBean.getData();

                            RechageBean bean = rechageList.get(0);

                            rechageAapter.updateData(respRechageBean.getData());


                            // Same layout rules as the item click handler, applied to product 0 so
                            // the screen starts consistent with currentPosition's default.
                            if (bean.getSignType() != null && bean.getSignType() == 1) {
                                layout_weixin.setVisibility(View.GONE);

                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    ivWeiXin.setSelected(false);
                                    ivZhiFuBao.setSelected(true);
                                }
                                to_auto.setVisibility(View.VISIBLE);
                                tvService.setVisibility(View.GONE);
                                renewalDescription.setVisibility(View.VISIBLE);

                                renewalDescription.setText(String.format(renewal, bean.getSingleAmount()));


                            } else {
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    layout_weixin.setVisibility(View.VISIBLE);
                                }
                                to_auto.setVisibility(View.GONE);
                                tvService.setVisibility(View.VISIBLE);
                                renewalDescription.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here; callback
            // failures go to onError.
            Log.e(TAG, "h返回:" + e);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the views this activity registered itself on.
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.my_user_head:
            case R.id.rechage_user_name:
                // Avatar and name only act when logged out, by opening the login screen.
                if (!ResponseUtils.isLogin()) {
                    //未登录
                    authLogin();
                }
                break;
            case R.id.layout_zhifubao:
                // Tapping a pay row selects its icon and deselects the other.
                ivWeiXin.setSelected(false);
                ivZhiFuBao.setSelected(true);

                break;
            case R.id.layout_weixin:
                ivWeiXin.setSelected(true);
                ivZhiFuBao.setSelected(false);
                break;
            case R.id.btn_pay:
                // WeChat is checked first and maps to pay type 1, Alipay to 2; with neither
                // selected, nothing happens.
                if (ivWeiXin.isSelected()) {
                    Logger.d(TAG, "onClick: --------------------");
                    toPay(1);
                } else if (ivZhiFuBao.isSelected()) {
                    toPay(2);
                }


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every return to the screen, e.g. after an external payment app
        // or the login screen closes.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        }
    }

    /**
     * 支付-
     */
    private void toPay(int type) {
        // Precondition for every payment: the agreement box must be ticked, and it is cleared each
        // time another product is chosen.
        if (!box.isChecked()) {
            Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
            return;
        }


        try {
            //检查本地是否已经登录，如果登录
            if (ResponseUtils.isLogin()) {//已登录
                // An empty list shows an error, and the bounds check below then fails for any
                // position, so no order is requested.
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {//从0~length
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    //请求
                    ReqOrderBean reqOrderBean = new ReqOrderBean();
                    // Pay type 1 is WeChat and 2 is Alipay, matching the values passed from
                    // onClick.
                    reqOrderBean.setPayType(type);//支付类型/
                    reqOrderBean.setProductId(rechageBean.getProductId());
                    reqOrderBean.setAppId("goteach-jst");
                    reqOrderBean.setToken(ResponseUtils.getUserToken());
                    // The channel number comes from SPUtils with a fixed fallback when none is
                    // stored.
                    reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    // Creates the order on the server; all payment branching happens in the
                    // asynchronous callback.
                    RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Order-request failures are only logged, with nothing shown to the
                            // user.
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(TAG, "getPrepayId success=====" + response);
                            String realResponse = ResponseBaseUtils.getRealResponse(response);
                            //检查是否是成功的报文
                            if (EmptyUtils.isNotEmpty(realResponse)) {
                                //获取code
                                RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                                // Only a code of "0" counts as success; the body is then parsed a
                                // second time into the full order type.
                                if (respCommon != null && "0".equals(respCommon.getCode())) {
                                    RespOrderBean orderBean = new Gson().fromJson(realResponse, RespOrderBean.class);
                                    if (type == 1) {

                                        // A non-blank mweb URL means H5 payment in a web page;
                                        // otherwise the native WeChat SDK is used.
                                        if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            Intent intent = new Intent(ReChangeActivity.this, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "goteach-jst");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            // The same code goes into the extras and into
                                            // startActivityForResult, and onActivityResult
                                            // refreshes the user when it returns with data.
                                            int requestCode = 2184;
                                            intent.putExtra("requestCode", requestCode);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        } else {
                                            // Native WeChat payment relies on the registerApp call
                                            // made in onCreate.
                                            WXPayUtil.startPay(orderBean, rechageBean);
                                        }
                                    } else if (type == 2) {
                                        // Alipay reports its outcome through this listener instead
                                        // of an activity result.
                                        AlipayUtils alipayUtils = new AlipayUtils(ReChangeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object response) {
                                                // On success the prepay id is reported to the server
                                                // and the login state refreshed before the
                                                // confirmation dialog.
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();

                                                new XPopup.Builder(ReChangeActivity.this)
                                                        .asConfirm("提示", "支付成功",
                                                                "", "确定",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {

                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {

                                                                    }
                                                                }, false)
                                                        .show();

                                            }

                                            @Override
                                            public void error(Object response) {

                                                // Failure only shows a dialog; no order or login
                                                // state is touched.
                                                new XPopup.Builder(ReChangeActivity.this)
                                                        .asConfirm("提示", "支付失败",
                                                                "", "确定",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {

                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {

                                                                    }
                                                                }, false)
                                                        .show();
                                            }
                                        });
                                        alipayUtils.startPay(orderBean, rechageBean);
                                    }

                                } else {
                                    // A non-zero code shows the server's message text.
                                    new XPopup.Builder(ReChangeActivity.this)
                                            .asConfirm("提示", "" + respCommon.getMsg(),
                                                    "", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    }, false)
                                            .show();
                                }
                            } else {
                                // An empty unwrapped response is treated as a payment error.
                                new XPopup.Builder(ReChangeActivity.this)
                                        .asConfirm("提示", "支付异常,请稍微重试",
                                                "", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }, false)
                                        .show();
                            }
                        }
                    });

                }
            } else {//未登录
                // Not logged in: the login screen opens instead of any payment, and the user has
                // to press pay again after logging in.
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown before the request is sent show a generic payment failure.
            promptDialog.showError("支付失败，请稍后重试");
        }


    }

    /**
     * 跳转到登录页
     */
    public void authLogin() {
        // The login screen gets the app id, channel, platform and the key under which it returns
        // the token.
        Intent intent = new Intent();
        intent.setClass(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "goteach-jst");
        // onActivityResult matches on this code to recognise a login result.
        int requestCode = 2457;
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.1.0");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI before this screen handles its own codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


        // A login result carries the token under resultKey; an empty value leaves the user logged
        // out.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    // The token is stored before both user-info calls, since getUserInfo sends it
                    // and returns early when not logged in.
                    ResponseUtils.setUserToken(resultKey);
                    LoginUtils.getUserInfo();
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The web payment screen returned with data, so the VIP status is re-read.
        if (requestCode == 2184 && data != null) {
            try {
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the profile with the stored token, caches its fields through ResponseUtils and
     * updates the header views.
     */
    private void getUserInfo() {
        try {
            // Without a login nothing is requested, so the logged-out images from initData stay.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("goteach-jst");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        //执行退出登录

                        ResponseUtils.loginOut();


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //获取响应
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        // Unsuccessful payloads leave the header and cached fields untouched.
                        if (ResponseUtils.isSuccess(realResponse)) {

                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);

                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // The name view and cached fields are set before the
                            // destroyed-activity check below.
                            rechage_user_name.setText(userInfo.getUserName());
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // Once the screen is gone the views are left alone: Glide can't load
                            // into a destroyed activity.
                            if (isDestroyed()) {
                                return;
                            }

                            // An empty avatar URL falls back to the bundled default image.
                            if (StringUtils.isEmpty(userInfo.getAvatar())) {

                                Glide.with(ReChangeActivity.this).load(R.mipmap.defaults).fitCenter().into(my_user_head);

                            } else {

                                Glide.with(ReChangeActivity.this).load(userInfo.getAvatar()).fitCenter().into(my_user_head);
                            }

                            // User type "1" is the VIP case; any other value shows the generic VIP
                            // text and the non-VIP badge.
                            if ("1".equals(userInfo.getUserType())) {
                                //这是vip
                                String day = ResponseUtils.getExpiresDateDays();

                                Log.e(TAG, "会员时长" + day);

                                // The day count is parsed as an integer; 3650 or more shows the
                                // permanent-member text, while 30 fills vipDaysString with 30.
                                if (Integer.parseInt(day) >= 3650) {
                                    rechage_vip_desc.setText("尊敬的永久会员");
                                } else {
                                    rechage_vip_desc.setText(String.format(vipDaysString, day));
                                }
                                // The VIP badge loads through mcontext, which onCreate sets to
                                // this activity.
                                Glide.with(mcontext).load(R.mipmap.vip_s).into(recharge_user_vip);

                            } else {
                                //不是vip
                                rechage_vip_desc.setText(vipDescString);
                                Glide.with(mcontext).load(R.mipmap.vip_n).into(recharge_user_vip);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
