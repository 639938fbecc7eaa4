/*
 * Runs the recharge screen against the StubServer. It checks the product list the screen fetches
 * and how choosing a product changes the pay options and agreement texts. It also follows the
 * paths a pay press takes (agreement unticked, signed out, Alipay, WeChat missing, a web pay page,
 * a server refusal), then the member texts and a user-info answer that arrives late. Helpers wait
 * with TestMyApplication.idleUntil wherever the screen depends on a server answer. They also read
 * the server's kept orders through reflection, so a test can count the orders a press placed.
 * TestAccounts signs a phone in or makes it a member before the screen opens.
 */
package com.braletro.goteach.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.TestAccounts;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.AutoActivity;
import com.braletro.goteach.activity.FrequentlyActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.server.StubServer;
import com.google.gson.JsonObject;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ReChangeActivityTest {

    /**
     * Kept so tests can pause and resume the same screen, which makes it ask the server for the
     * user again.
     */
    private ActivityController<ReChangeActivity> controller;

    /** Opens the screen and waits for the server's products. */
    private ReChangeActivity open() {
        controller = Robolectric.buildActivity(ReChangeActivity.class).setup();
        ReChangeActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rechage_rec_view);
        // The products come from the server's answer, so the list is still empty right after
        // setup; the wait ends once it has items.
        TestMyApplication.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }


    /** The server's orders of this phone, newest first. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> orders(String phone) throws Exception {
        // orders is a private static list on StubServer (read with get(null)), so it is reached by
        // reflection; only the given phone's entries are kept, in the server's order.
        Field field = StubServer.class.getDeclaredField("orders");
        field.setAccessible(true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : (List<JsonObject>) field.get(null)) {
            if (phone.equals(o.get("phone").getAsString())) {
                mine.add(o);
            }
        }
        return mine;
    }

    private static View product(ReChangeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rechage_rec_view);
        // The holder exists only for a laid-out row; the container inside it is the view that
        // takes clicks and carries the selected background.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rechage_item_container);
    }

    private static String text(ReChangeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tickAndPay(ReChangeActivity activity) {
        ((CheckBox) activity.findViewById(R.id.box)).setChecked(true);
        activity.findViewById(R.id.btn_pay).performClick();
    }

    /** Waits for the popup the order's answer brings and gives its message. */
    private static String popupMessage() {
        TestMyApplication.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The popup must still be showing, not merely created.
        assertTrue(dialog.isShowing());
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    private static boolean sameDrawable(View view, int drawableRes) {
        // Drawables loaded from one resource share a ConstantState, so equal states mean the
        // view's background came from that resource.
        return view.getBackground().getConstantState()
                == view.getContext().getDrawable(drawableRes).getConstantState();
    }

    @Test
    public void productsFromServerInOneRowFirstHighlighted() {
        ReChangeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rechage_rec_view);
        // Three products, each with its name, sale price and original price text.
        assertEquals(3, list.getAdapter().getItemCount());
        String[][] shown = {{"月度会员", "¥18.00", "原价： ¥30.00"}, {"连续包月", "¥1.00", "原价： ¥30.00"},
                {"永久会员", "¥98.00", "原价： ¥298.00"}};
        for (int i = 0; i < shown.length; i++) {
            View item = product(activity, i);
            assertEquals(shown[i][0], ((TextView) item.findViewById(R.id.rechage_item_title)).getText().toString());
            assertEquals(shown[i][1], ((TextView) item.findViewById(R.id.rechage_item_sale_price)).getText().toString());
            assertEquals(shown[i][2], ((TextView) item.findViewById(R.id.rechage_item_price)).getText().toString());
            // one row: each product on the same line, right of the one before
            View cell = (View) item.getParent();
            View first = (View) product(activity, 0).getParent();
            // Each cell has the same top and a left offset of i cell widths (product 2 starts two
            // widths right of product 0), so all three sit in one row.
            assertEquals(first.getTop(), cell.getTop());
            assertEquals(i * first.getWidth(), cell.getLeft() - first.getLeft());
        }
        assertTrue(sameDrawable(product(activity, 0), R.drawable.background_rechage_circle_selected));
        assertTrue(sameDrawable(product(activity, 1), R.drawable.background_rechage_circle));
        // a plain product: WeChat offered and chosen, the service agreement, no renewal text
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_weixin).getVisibility());
        // WeChat is the chosen pay type for the first product; the renewal link and its
        // description stay hidden.
        assertTrue(activity.findViewById(R.id.iv_pay_type_weixin).isSelected());
        assertFalse(activity.findViewById(R.id.iv_pay_type_zhifubao).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvService).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.to_auto).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.renewalDescription).getVisibility());
        // nobody has paid, so the paid-order flipper stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.flipper).getVisibility());
    }

    @Test
    public void signTypeOneProductHidesWeChatAndShowsRenewal() {
        ReChangeActivity activity = open();
        CheckBox box = activity.findViewById(R.id.box);
        box.setChecked(true);
        // Choosing product 1 moves the selected background and unticks the agreement box. It also
        // removes WeChat, selects Alipay, and shows the renewal link and price text in place of
        // the service agreement.
        product(activity, 1).performClick();
        // The checks wait for the background change, since the click's other effects are read only
        // once it shows.
        TestMyApplication.idleUntil(() -> sameDrawable(product(activity, 1), R.drawable.background_rechage_circle_selected));
        assertTrue(sameDrawable(product(activity, 0), R.drawable.background_rechage_circle));
        assertFalse(box.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_weixin).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_pay_type_zhifubao).isSelected());
        assertFalse(activity.findViewById(R.id.iv_pay_type_weixin).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.tvService).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.to_auto).getVisibility());
        assertTrue(text(activity, R.id.renewalDescription).startsWith("体验结束后15.00元/月，"));

        // the renewal link: the configured agreement page, or the plain text when none is set
        activity.findViewById(R.id.to_auto).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrequentlyActivity.class.getName(), page.getComponent().getClassName());
        // While a renewal agreement page is stored in the preferences, the link opens
        // FrequentlyActivity at that address; once the key is removed, it opens AutoActivity.
        assertEquals("https://docs.example/goteach/renewal.html", page.getStringExtra("url"));
        SPUtils.getInstance().remove("app.renewal.agreement");
        activity.findViewById(R.id.to_auto).performClick();
        assertEquals(AutoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Going back to product 0 restores WeChat and the service agreement and hides both renewal
        // views.
        product(activity, 0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_weixin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvService).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.to_auto).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.renewalDescription).getVisibility());
    }

    @Test
    public void untickedBoxToastsAndPlacesNoOrder() throws Exception {
        TestAccounts.signIn("13700000001");
        ReChangeActivity activity = open();
        activity.findViewById(R.id.layout_zhifubao).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // Without the tick the press only toasts: no login or pay page starts.
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // ticked, the one order that follows is the only one the server got
        tickAndPay(activity);
        assertEquals("支付失败", popupMessage());
        // This phone has one order in all, so the unticked press placed none.
        assertEquals(1, orders("13700000001").size());
    }

    @Test
    public void loggedOutPayOpensLoginWhoseTokenSignsIn() {
        ReChangeActivity activity = open();
        tickAndPay(activity);
        // Signed out, the press asks for a login with request code 2457 instead of placing an
        // order.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2457, login.requestCode);

        LoginBaseActivity page = Robolectric.buildActivity(LoginBaseActivity.class, login.intent).setup().get();
        // The login page's form is the first child of its content view: child 1 takes the phone
        // number and child 2 sends it.
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("13700000002");
        form.getChildAt(2).performClick();
        TestMyApplication.idleUntil(page::isFinishing);
        // The login result is handed back to the recharge screen by hand, the way the system would
        // deliver it.
        shadowOf(activity).receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The shown name comes from the user info fetched with the new token; the user is signed
        // in but not a member.
        TestMyApplication.idleUntil(() -> "棋友0002".equals(text(activity, R.id.rechage_user_name)));
        assertTrue(ResponseUtils.isLogin());
        assertEquals("专享服务 会员特权", text(activity, R.id.rechage_vip_desc));
    }

    @Test
    public void loggedInAlipayOrderStaysUnpaidAndShowsFailure() throws Exception {
        String phone = "13700000003";
        TestAccounts.signIn(phone);
        ReChangeActivity activity = open();
        activity.findViewById(R.id.layout_zhifubao).performClick();
        tickAndPay(activity);
        assertEquals("支付失败", popupMessage());
        List<JsonObject> orders = orders(phone);
        assertEquals(1, orders.size());
        // The order is the first product 1001 with pay type "2" for the Alipay choice, and status
        // "0" means it stays unpaid, matching the failure popup.
        assertEquals("1001", orders.get(0).get("productId").getAsString());
        assertEquals("2", orders.get(0).get("payType").getAsString());
        assertEquals("0", orders.get(0).get("status").getAsString());
        // back on the screen the user is asked again and is still no member
        controller.pause().resume();
        // Resuming the screen fetches the user again; user_type "0" is stored and the member text
        // stays the plain offer.
        TestMyApplication.idleUntil(() -> "0".equals(SPUtils.getInstance().getString("user_type")));
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("专享服务 会员特权", text(activity, R.id.rechage_vip_desc));
    }

    @Test
    public void weChatFindsNoWeChatAndH5ProductOpensPayPage() throws Exception {
        String phone = "13700000004";
        TestAccounts.signIn(phone);
        ReChangeActivity activity = open();
        // WeChat is the default pay type; with no WeChat app installed, the press toasts and
        // starts nothing.
        tickAndPay(activity);
        TestMyApplication.idleUntil(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The third product's order opens PayWebBaseActivity with request code 2184, taking its
        // url and outTradeNo from the server's newest order for this phone.
        product(activity, 2).performClick();
        tickAndPay(activity);
        TestMyApplication.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayWebBaseActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(2184, pay.requestCode);
        JsonObject order = orders(phone).get(0);
        assertEquals("1003", order.get("productId").getAsString());
        assertEquals(order.get("mwebUrl").getAsString(), pay.intent.getStringExtra("url"));
        assertEquals(order.get("outTradeNo").getAsString(), pay.intent.getStringExtra("outTradeNo"));
        // Two orders in all, so the WeChat press that found no app still placed one.
        assertEquals(2, orders(phone).size());
    }

    @Test
    public void serverRefusalShowsItsMsg() throws Exception {
        // a token the server no longer knows
        ResponseUtils.setUserToken("expired0token");
        // The server knows no such token and refuses the order; the popup shows the server's own
        // msg.
        ReChangeActivity activity = open();
        tickAndPay(activity);
        assertEquals("请先登录", popupMessage());
    }

    @Test
    public void memberMadeByTestCodeSeesDaysLeftThenPermanentText() throws Exception {
        String phone = "13700000005";
        TestAccounts.signIn(phone);
        // 3649 days of membership give the days-left text with that count.
        TestAccounts.makeMember(phone, 3649);
        ReChangeActivity activity = open();
        TestMyApplication.idleUntil(() -> text(activity, R.id.rechage_vip_desc).startsWith("会员到期"));
        assertEquals("会员到期时间还剩3649天", text(activity, R.id.rechage_vip_desc));

        // At 3650 days, once a resume has fetched the user again, the screen shows the
        // permanent-member text instead.
        TestAccounts.makeMember(phone, 3650);
        controller.pause().resume();
        TestMyApplication.idleUntil(() -> "尊敬的永久会员".equals(text(activity, R.id.rechage_vip_desc)));
    }

    @Test
    public void userInfoArrivingAfterTheScreenClosedIsStillStored() {
        TestAccounts.signIn("13700000006");
        // the server answers only once the screen has closed
        synchronized (StubServer.class) {
            Robolectric.buildActivity(ReChangeActivity.class).setup().pause().stop().destroy();
        }
        // The late answer still stores user_type, and that stored value is what the test waits
        // for.
        TestMyApplication.idleUntil(() -> "0".equals(SPUtils.getInstance().getString("user_type")));
    }
}
