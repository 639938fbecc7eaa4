/*
 * Drives MainActivity's third bottom tab with Robolectric for a signed-out user. Each test clicks
 * a level or help button, runs the main looper and reads the activity that the click started. The
 * first tap only signs in, so the taps checked are the later ones. The game intent carries the
 * level and the opening settings. The intermediate and senior levels open the recharge screen
 * until the stored pay switch is "1".
 */
package com.braletro.goteach.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.activity.HelpActivity;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.activity.ManualActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.base.BottomTabView;
import com.braletro.goteach.constants.ConfigKey;
import com.braletro.goteach.util.CMUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Play tab (MainActivity's third tab while the server's game switch is on) for a user who is
 * not a member.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTabTest {

    private MainActivity main;

    @Before
    public void openPlayTab() {
        // a fresh process starts signed out of YSDK
        CMUtil.isLogin = false;
        // setup() brings the activity to resumed; child 2 of the bottom tab bar is the third tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomTabView) main.findViewById(R.id.bottomTabView)).getChildAt(2).performClick();
        // Runs the work the tab click posted to the main looper before any button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int id) {
        View button = main.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands back and removes the oldest intent started since the last
        // call, or null when the click started nothing, so each tap reports only its own start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstTapLogsInAndTheNextOpensTheGameAtItsLevel() {
        // The first tap starts nothing; it only turns CMUtil.isLogin true.
        assertNull(tap(R.id.line_primary_btn));
        assertTrue(CMUtil.isLogin);

        Intent game = tap(R.id.line_primary_btn);
        assertEquals(ManualActivity.class.getName(), game.getComponent().getClassName());
        // Each default passed to the getter differs from the expected value (0 vs 1, -1 vs 0, 0 vs
        // 7.5, false vs true), so a missing extra fails the check rather than passing by accident.
        assertEquals(1, game.getIntExtra("level", 0));
        assertEquals(0, game.getIntExtra("handicap", -1));
        assertEquals(7.5, game.getDoubleExtra("komi", 0), 0);
        assertTrue(game.getBooleanExtra("useBlack", false));
    }

    @Test
    public void levelsAboveOneSendNonMembersToRechargeWhilePayingIsOn() {
        // This tap's result is dropped because it plays the sign-in tap shown in the first test,
        // so the taps below all run signed in.
        tap(R.id.line_senior_btn);
        assertEquals(ReChangeActivity.class.getName(),
                tap(R.id.line_intermediate_btn).getComponent().getClassName());
        assertEquals(ReChangeActivity.class.getName(), tap(R.id.line_senior_btn).getComponent().getClassName());

        // With the stored pay switch set to "1", the same senior button opens the game at level 5
        // instead.
        SPUtils.getInstance().put(ConfigKey.APP_PAY_SWITCH, "1");
        Intent game = tap(R.id.line_senior_btn);
        assertEquals(ManualActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra("level", 0));
    }

    @Test
    public void helpOpensHowThisScreenPlays() {
        // Only the second help tap's intent is checked, for the same reason as the dropped tap
        // above.
        tap(R.id.line_help_btn);
        Intent help = tap(R.id.line_help_btn);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        // The started intent is fed to a real HelpActivity to check that it shows the play
        // instructions and that its back arrow finishes it.
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("玩法说明", ((TextView) page.findViewById(R.id.pages_title)).getText().toString());
        TextView text = page.findViewById(R.id.pages_text);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pages_text_box).getVisibility());
        assertTrue(text.getText().toString().startsWith("1. 选择级别\n"));
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
