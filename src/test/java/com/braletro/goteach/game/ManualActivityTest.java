package com.braletro.goteach.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.braletro.goteach.R;
import com.braletro.goteach.activity.ManualActivity;
import com.braletro.goteach.board.GoBoard;
import com.braletro.goteach.board.GoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game screen as a non-member reaches it from the Play tab (ads and paying on, as the
 * stand-in server's config gives): taps on the board, the buttons, the new-game dialog and the
 * resign overlay, read back from the GoBoard's points.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualActivityTest {

    private ManualActivity activity;

    /** The intent PlayChessFragment sends for the first level. */
    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualActivity.class)
                .putExtra("useBlack", true).putExtra("komi", 7.5D).putExtra("handicap", 0).putExtra("level", 1);
        activity = Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The board of the game now shown (a new game puts a new one in the pager). */
    private GoBoard board() {
        ViewPager pager = activity.findViewById(R.id.board_layout);
        return (GoBoard) pager.getChildAt(0);
    }

    private GoPoint at(int x, int y) {
        return board().getModel().getPoint(x, y);
    }

    /** "X1 O2 ..." of the stones (colour and shown number), row by row. */
    private String stones() {
        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < 19; y++) {
            for (int x = 0; x < 19; x++) {
                GoPoint p = at(x, y);
                if (p.getPlayer() != 0) {
                    sb.append(p.getPlayer() == 1 ? "X" : "O").append(p.getNumber()).append('@').append(x)
                            .append(',').append(y).append(' ');
                }
            }
        }
        return sb.toString().trim();
    }

    private int count(int player) {
        int n = 0;
        for (int i = 0; i < 361; i++) {
            n += at(i % 19, i / 19).getPlayer() == player ? 1 : 0;
        }
        return n;
    }

    /**
     * A finger down and up on point (x, y). ManualActivity plays the move and the engine's reply
     * on a Thread it starts from the tap (an anonymous ManualActivity$n subclass): every such
     * thread is joined, then the redraws it posted are run.
     */
    private void tap(int x, int y) throws InterruptedException {
        int side = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        // cells of side / 20 pixels start half a cell in; a point sits in its cell's centre
        int grid = Math.round(side / 20f);
        float px = grid / 2 + (x + 0.5f) * grid, py = grid / 2 + (y + 0.5f) * grid;
        long now = SystemClock.uptimeMillis();
        board().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        board().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(ManualActivity.class.getName() + "$")) {
                thread.join(20_000);
            }
        }
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Undo and pass ask non-members first; "广告解锁" (requests an ad) goes on with the action. */
    private void unlockByAd() {
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("广告解锁", popup.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        popup.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private boolean hasPercentLabel() {
        for (int i = 0; i < 361; i++) {
            GoPoint p = at(i % 19, i / 19);
            if (p.getPlayer() == 0 && !p.getLabel().isEmpty()) {
                int percent = Integer.parseInt(p.getLabel());
                assertTrue(p.getLabel(), percent >= 1 && percent <= 100);
                return true;
            }
        }
        return false;
    }

    @Test
    public void tapPlaysBlackThereWhiteAnswersWithLabelsAndUndoTakesBothOff() throws Exception {
        start();
        tap(3, 3);
        assertEquals(1, at(3, 3).getPlayer());
        assertEquals(1, at(3, 3).getNumber());
        assertEquals(stones(), 1, count(-1));
        assertTrue(stones(), stones().contains("O2@"));
        assertTrue("percentage labels on empty points", hasPercentLabel());

        click(R.id.btn_regret);
        unlockByAd();
        assertEquals("", stones());
        assertFalse("labels cleared", hasPercentLabel());
    }

    @Test
    public void captureTakesStonesOffUndoPutsThemBackRedoTakesThemAgain() throws Exception {
        start();
        // surrounds the engine's first stone (15,3), which it extends to (15,4) and (15,5)
        int[][] moves = {{3, 3}, {15, 2}, {14, 3}, {16, 3}, {14, 4}, {16, 4}, {15, 6}, {14, 5}};
        for (int[] m : moves) {
            tap(m[0], m[1]);
        }
        String before = stones();
        assertTrue(before, before.contains("O2@15,3") && before.contains("O8@15,4") && before.contains("O12@15,5"));
        tap(16, 5);
        assertEquals(1, at(16, 5).getPlayer());
        assertEquals(0, at(15, 3).getPlayer() | at(15, 4).getPlayer() | at(15, 5).getPlayer());

        click(R.id.btn_regret);
        unlockByAd();
        assertEquals(before, stones());

        // 恢复: the undone black move takes the three stones again, then the engine's reply
        click(R.id.btn_pass);
        assertEquals(0, at(15, 3).getPlayer() | at(15, 4).getPlayer() | at(15, 5).getPlayer());
        assertEquals(17, at(16, 5).getNumber());
        assertEquals(stones(), 8 - 3 + 1, count(-1));

        // a tap on a stone is refused: nothing changes and the board takes the next tap
        String now = stones();
        tap(16, 5);
        assertEquals(now, stones());
        tap(9, 9);
        assertEquals(1, at(9, 9).getPlayer());
    }

    @Test
    public void passLetsTheEngineMove() throws Exception {
        start();
        tap(3, 3);
        // the unlock popup serves undo first; pass afterwards must pass, not undo again
        click(R.id.btn_regret);
        unlockByAd();
        click(R.id.pass);
        unlockByAd();
        assertEquals(stones(), 1, count(-1));
        assertEquals(0, count(1));
    }

    @Test
    public void passAfterChoosingWhiteLetsTheEnginePlayBlack() throws Exception {
        start();
        click(R.id.btn_again);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.color_spn)).setSelection(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("the engine opens as black", 1, count(1));

        click(R.id.pass);
        unlockByAd();
        assertEquals(stones(), 2, count(1));
        assertEquals(0, count(-1));
    }

    @Test
    public void newGameWithHandicapFourPutsFourStonesAndWhiteAnswers() throws Exception {
        start();
        tap(3, 3);
        click(R.id.btn_again);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.handicap_spn)).setSelection(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        for (int p : new int[]{60, 72, 288, 300}) {
            assertEquals("handicap stone " + p, 1, at(p % 19, p / 19).getPlayer());
            assertEquals("no number on a handicap stone", 0, at(p % 19, p / 19).getNumber());
        }
        assertEquals(stones(), 4, count(1));
        assertEquals(stones(), 1, count(-1));

        tap(9, 9);
        assertEquals(1, at(9, 9).getPlayer());
        assertEquals(stones(), 2, count(-1));
    }

    @Test
    public void resignBlocksTapsUntilReopenAndBackToLearningCloses() throws Exception {
        start();
        tap(3, 3);
        View overlay = activity.findViewById(R.id.game_transport);
        click(R.id.fail);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        String resigned = stones();
        tap(9, 9);
        assertEquals(resigned, stones());

        click(R.id.game_reopen);
        assertEquals(View.GONE, overlay.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("a fresh board", "", stones());
        tap(9, 9);
        assertEquals(1, at(9, 9).getPlayer());
        assertEquals(1, count(-1));

        click(R.id.fail);
        click(R.id.game_toLearn);
        assertTrue(activity.isFinishing());
    }
}
