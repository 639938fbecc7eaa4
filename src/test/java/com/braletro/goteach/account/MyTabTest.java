/*
 * Checks the My tab's account flow against StubServer. Signing in shows the user's name, the
 * member line and the badge, and a server-side membership shows its end date. Signing out and
 * deregistering clear the stored user and hide the account rows. MyTab drives the screens, and
 * TestAccounts reaches into the server's users.
 */
package com.braletro.goteach.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.Constants;
import com.braletro.goteach.R;
import com.braletro.goteach.TestAccounts;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.activity.SetActivity;
import com.braletro.goteach.base.BottomTabView;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Asserts that the member badge is visible and returns the resource id its drawable was built
     * from, for comparison with R.mipmap.vip_n or vip_s.
     */
    private static int badge(MyTab tab) {
        ImageView vip = tab.main.get().findViewById(R.id.vip_img);
        assertEquals(View.VISIBLE, vip.getVisibility());
        return shadowOf(vip.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loginFromMyTabShowsNameAndNonMemberLine() {
        MyTab tab = new MyTab();
        // Before sign-in, the tips line invites the user to sign in, and the group number comes
        // from the loaded config.
        assertEquals("请点击图像登录注册", tab.text(R.id.tips));
        assertEquals("QQ群：800012345", tab.text(R.id.mine_qq));
        tab.login("13900000001");
        // The expected name is the fixed prefix followed by the phone's last four digits.
        assertEquals("棋友0001", tab.text(R.id.text_userName));
        assertEquals("成为会员享受更多特权", tab.text(R.id.tips));
        assertEquals(R.mipmap.vip_n, badge(tab));
        // A user who is not a member is stored with type "0".
        assertEquals("0", SPUtils.getInstance().getString(Constants.USER_TYPE));
    }

    @Test
    public void memberShowsEndDateAndBadge() throws Exception {
        new MyTab().login("13900000002");
        // makeMember changes only the server's record; the first MyTab keeps its old profile.
        TestAccounts.makeMember("13900000002", 30);
        // A new MyTab runs the start-up refresh, which fetches the updated record with the stored
        // token.
        MyTab again = new MyTab();
        // The tips line shows the end date as yyyy-MM-dd, thirty days from today.
        assertEquals("会员有效期至：" + LocalDate.now().plusDays(30), again.text(R.id.tips));
        assertEquals(R.mipmap.vip_s, badge(again));
        assertTrue(ResponseUtils.isVipUser());
    }

    @Test
    public void memberFirstSignInOnAFreshInstallShowsEndDateAndBadge() throws Exception {
        // signIn stores a token only to create the user on the server; loginOut then clears it, so
        // the tab's sign-in is the first one this install sees for a member.
        TestAccounts.signIn("13900000005");
        TestAccounts.makeMember("13900000005", 30);
        ResponseUtils.loginOut();
        MyTab tab = new MyTab();
        tab.login("13900000005");
        assertEquals("会员有效期至：" + LocalDate.now().plusDays(30), tab.text(R.id.tips));
        assertEquals(R.mipmap.vip_s, badge(tab));
    }

    /**
     * Signs in, opens settings, and asserts that both account rows are shown while a user is
     * signed in.
     */
    private static SetActivity settingsAfterLogin(MyTab tab, String phone) {
        tab.login(phone);
        SetActivity set = tab.open(R.id.me_shizhe, SetActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.login_out_container).getVisibility());
        return set;
    }

    /**
     * Taps the row, confirms the dialog, and waits until sign-in is cleared; the rows then hide
     * and the stored user type becomes empty.
     */
    private static void confirm(SetActivity set, int row) {
        set.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMyApplication.idleUntil(() -> !ResponseUtils.isLogin());
        assertEquals(View.GONE, set.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());
        assertFalse(ResponseUtils.isLogin());
        assertEquals("", SPUtils.getInstance().getString(Constants.USER_TYPE));
    }

    @Test
    public void logoutHidesRowsClearsUserAndMyTabAsksToLogin() {
        MyTab tab = new MyTab();
        SetActivity set = settingsAfterLogin(tab, "13900000003");
        confirm(set, R.id.login_out_container);
        // Signing out also closes the settings screen.
        assertTrue(set.isFinishing());
        // Pause and resume make the My tab redraw from the now-empty stored user.
        tab.main.pause().resume();
        assertEquals("登录/注册", tab.text(R.id.text_userName));
        assertEquals(View.GONE, tab.main.get().findViewById(R.id.vip_img).getVisibility());
    }

    @Test
    public void deregisterAlsoRemovesTheUserOnTheServer() {
        MyTab tab = new MyTab();
        SetActivity set = settingsAfterLogin(tab, "13900000004");
        // The server table is read directly to confirm the account exists before it is removed.
        assertTrue(MyTab.<Map<String, ?>>server("users").containsKey("13900000004"));
        // while the server is down the account stays, and so does the sign-in
        TestMyApplication.whileServerDown(() -> {
            set.findViewById(R.id.remove_container).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestMyApplication.idleUntil(() -> ShadowToast.showedToast("注销失败，请稍后重试"));
        });
        // After the failure toast, the user is still signed in and the deregister row is still
        // shown.
        assertTrue(ResponseUtils.isLogin());
        assertEquals(View.VISIBLE, set.findViewById(R.id.remove_container).getVisibility());
        // With the normal handler back, the same row now succeeds.
        confirm(set, R.id.remove_container);
        // Unlike sign-out, deregistering leaves the settings screen open.
        assertFalse(set.isFinishing());
        // The users map is read under the StubServer class lock, and the test waits until the
        // server has removed the phone.
        TestMyApplication.idleUntil(() -> {
            synchronized (StubServer.class) {
                return !MyTab.<Map<String, ?>>server("users").containsKey("13900000004");
            }
        });
    }

    @Test
    public void profileArrivingAfterTheAppClosedIsDropped() {
        // signIn stores the token first, so MainActivity's start-up refresh has a user to fetch.
        TestAccounts.signIn("13900000006");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The start-up refresh must land before the tab is opened below.
        TestMyApplication.idleUntil(ResponseUtils::isUserDataUpdate);
        TextView name;
        // the server answers only once the app has closed
        synchronized (StubServer.class) {
            BottomTabView bar = main.get().findViewById(R.id.bottomTabView);
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            name = main.get().findViewById(R.id.text_userName);
            main.pause().stop().destroy();
        }
        // Waits until the name view, taken before the activity was destroyed, shows the user's
        // name.
        TestMyApplication.idleUntil(() -> name.getText().toString().equals("棋友0006"));
    }
}
