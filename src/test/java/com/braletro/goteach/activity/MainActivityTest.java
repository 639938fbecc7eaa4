/*
 * Drives MainActivity to check that the bottom tab bar and the pager stay in step, that a stored
 * switch value drops one tab, that an activity result carrying a token signs the user in, and that
 * back shows a dialog instead of finishing. Each test starts the activity through start(), which
 * also runs pending main-looper work before any assertion.
 */
package com.braletro.goteach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.Constants;
import com.braletro.goteach.R;
import com.braletro.goteach.TestAccounts;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.base.BottomTabView;
import com.braletro.goteach.bean.EventMsg;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.constants.ConfigKey;
import com.braletro.goteach.fragment.RecordFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle, work posted to the main looper during setup would not have run yet
        // when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Asserts that only the tab at position is selected, with the index in the failure message;
     * for example, position 3 on five tabs expects false, false, false, true, false.
     */
    private static void assertSelected(BottomTabView bar, int position) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertEquals("tab " + i, i == position, bar.getChildAt(i).isSelected());
        }
    }

    @Test
    public void serverConfigGivesFiveTabsAndTabsFollowPages() {
        // Precondition: the stored switch starts as "0", which gives five tabs; the next test
        // stores "1" and gets four.
        assertEquals("0", SPUtils.getInstance().getString(ConfigKey.APP_GAME_SWITCH));
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        BottomTabView bar = activity.findViewById(R.id.bottomTabView);
        assertEquals(5, bar.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertSelected(bar, 0);

        bar.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertSelected(bar, 3);

        pager.setCurrentItem(1);
        assertSelected(bar, 1);

        // An empty EventMsg posted on the default bus sends the pager back to page 0; idling lets
        // the delivered event act before the asserts.
        EventBus.getDefault().post(new EventMsg());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertSelected(bar, 0);
    }

    @Test
    public void gameSwitchOffLeavesFourTabsWithRecordThird() {
        SPUtils.getInstance().put(ConfigKey.APP_GAME_SWITCH, "1");
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        BottomTabView bar = activity.findViewById(R.id.bottomTabView);
        assertEquals(4, bar.getChildCount());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof RecordFragment);
    }

    @Test
    public void loginResultStoresTheTokenAndFetchesTheUser() {
        TestAccounts.signIn("13600000001");
        String token = ResponseUtils.getUserToken();
        // Clears the stored token after reading it, so only the result handler called below can
        // put it back.
        ResponseUtils.loginOut();
        MainActivity activity = start();
        activity.onActivityResult(2457, Activity.RESULT_OK, new Intent().putExtra("resultKey", token));
        assertEquals(token, ResponseUtils.getUserToken());
        // The user name is stored only after a background fetch, so the test waits for it.
        TestMyApplication.idleUntil(() -> "棋友0001".equals(SPUtils.getInstance().getString(Constants.USER_NAME)));
    }

    @Test
    public void backAsksBeforeQuitting() {
        MainActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The activity keeps running while the dialog waits for an answer.
        assertTrue(!activity.isFinishing());
    }
}
