/*
 * Opens CourseDetailActivity the way a user does, by tapping on MainActivity's Courses tab and
 * building the activity from the intent that tap started. It then checks the header text, the
 * paging of the lesson list, row highlighting and which URL each created media player receives.
 * The @Before hook makes every shadow media player report a one-minute source and collects each
 * new shadow in players, so the last element is the newest player. Helpers idle the main looper
 * before reading views so posted work has run.
 */
package com.braletro.goteach.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.CourseDetailActivity;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.constants.ConfigKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CourseDetailTest {

    /** Every MediaPlayer the screen makes; any URL plays (a minute long, ready at once). */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private CourseDetailActivity detail;

    @Before
    public void mediaPlayers() {
        // MediaInfo(60_000, 0) gives every data source a 60,000 ms duration and no preparation
        // delay, so prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Shadows are added in creation order; JUnit makes a new test instance per test, so each
        // test starts with an empty list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Opens the detail screen from a Courses tab tap (pay switch off), once page 1 is shown. */
    private RecyclerView open(boolean freeVideo, int id) {
        // The value "1" lets paid course buttons open the detail screen instead of the recharge
        // screen, as CoursesTabTest checks.
        SPUtils.getInstance().put(ConfigKey.APP_PAY_SWITCH, "1");
        MainActivity main = CoursesTabTest.startCourses();
        if (freeVideo) {
            CoursesTabTest.tapRow(main, R.id.index_hot_rec_view, id);
        } else {
            main.findViewById(id).performClick();
        }
        // The tap only records the intent, so the detail activity is built from it here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.detail_rec_view);
        // The first page arrives from the stub server in the background, so the test waits until
        // the adapter holds rows.
        TestMyApplication.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** A finger pulls the list up at its end, as a user does to see more. */
    private static void pullAtEnd(RecyclerView list) {
        // Scrolls to the last row first so the drag starts at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        // {action, ms, px}: held still before lifting, so no fling follows
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0, 0}, {MotionEvent.ACTION_MOVE, 100, 100},
                {MotionEvent.ACTION_MOVE, 1000, 100}, {MotionEvent.ACTION_UP, 1000, 100}}) {
            // Every event shares downTime t and sits step[2] pixels above y: the finger moves up
            // 100 px within 100 ms, then stays put until 1000 ms, so the UP at y - 100 follows no
            // motion.
            MotionEvent e = MotionEvent.obtain(t, t + step[1], step[0], x, y - step[2], 0);
            list.dispatchTouchEvent(e);
            // Events from obtain come from a pool, so each is recycled once dispatched.
            e.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so a player created by posted work is already in the list; throws if no player
     * has been created.
     */
    private ShadowMediaPlayer lastPlayer() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return players.get(players.size() - 1);
    }

    private View tapRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why the row is scrolled to and the looper idled first.
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        row.performClick();
        return row;
    }

    @Test
    public void listPagesFifteenThenTheRestAfterAFailedPullThenSaysNoMoreOnce() {
        RecyclerView list = open(false, R.id.index_xinshou_btn);
        // The first page holds 15 rows; the later successful pull adds 2 to make 17.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("围棋入门篇", text(R.id.txt_class_title));
        assertEquals("进阶", text(R.id.txt_jibie));
        // page 1 loads its first video into the player without starting it
        assertEquals("第1课 认识棋盘与棋子", text(R.id.curr_video_title));
        // Showing the first video's title creates no player; a player appears only on a tap.
        assertTrue(players.isEmpty());

        // a pull while the server is down loads nothing; the next pull asks for page 2 again
        TestMyApplication.whileServerDown(() -> {
            pullAtEnd(list);
            // Waits for the loading dialog to close after the failed request.
            TestMyApplication.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals(15, list.getAdapter().getItemCount());
        pullAtEnd(list);
        TestMyApplication.idleUntil(() -> list.getAdapter().getItemCount() == 17);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The end-of-data toast must not appear after a pull that returned rows.
        assertFalse(ShadowToast.showedToast("没有更多数据..."));

        pullAtEnd(list);
        assertEquals("没有更多数据...", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // A second pull at the end shows no new toast and loads nothing.
        pullAtEnd(list);
        assertEquals(shown, ShadowToast.shownToastCount());
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedRowPlaysAndIsHighlightedAndBilibiliRowPlaysItsResolvedUrl() {
        RecyclerView list = open(false, R.id.index_xinshou_btn);
        // a second tap before the list is laid out again has no row position and is dropped
        tapRow(list, 4).performClick();
        ShadowMediaPlayer first = lastPlayer();
        assertEquals(DataSource.toDataSource("https://media.example/v/18405.mp4"), first.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
        assertEquals("第5课 打劫", text(R.id.curr_video_title));
        assertEquals("7990次观看", text(R.id.curr_video_views));
        // The tapped row's background becomes 0xfffedcbd while other rows stay opaque white.
        assertEquals(0xfffedcbd, ((ColorDrawable) list.findViewHolderForAdapterPosition(4).itemView.getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());

        tapRow(list, 1);
        // The second player comes from background work, so the test waits for it.
        TestMyApplication.idleUntil(() -> players.size() == 2);
        ShadowMediaPlayer bilibili = lastPlayer();
        // Choosing another row ends the first player.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(DataSource.toDataSource("https://media.example/bilibili/BV1go18402.mp4"), bilibili.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, bilibili.getState());
    }

    @Test
    public void courseOpenedWithoutItemIdShowsTheOtherLevel() {
        MainActivity main = CoursesTabTest.startCourses();
        CoursesTabTest.tapRow(main, R.id.index_hot_rec_view, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Without this extra the screen shows the other level label and the course title.
        intent.removeExtra("sourceItemId");
        detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        assertEquals("其他", text(R.id.txt_jibie));
        assertEquals("棋道起源", text(R.id.txt_class_title));
    }

    @Test
    public void freeVideoLoadsItsRowUnstartedAndTheVideoTapPlaysIt() {
        RecyclerView list = open(true, 2);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("棋道起源", text(R.id.txt_class_title));
        assertEquals("其他", text(R.id.txt_jibie));
        assertEquals("棋盘的演变", text(R.id.curr_video_title));
        assertTrue(players.isEmpty());

        View video = detail.findViewById(R.id.dk_player);
        ((android.view.ViewGroup) video).getChildAt(1).performClick();
        ShadowMediaPlayer player = lastPlayer();
        assertEquals(DataSource.toDataSource("https://media.example/v/205103.mp4"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
