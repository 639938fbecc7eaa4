/*
 * Tests MainActivity's Courses tab, whose three lists (hot, cai, teach) fill from the stub server,
 * and what a tap starts: CourseDetailActivity with extras naming the course, or ReChangeActivity
 * when the pay gate applies. The static helpers are shared with CourseDetailTest: startCourses
 * waits for row counts 4, 2 and 3, and tapRow lays a list out before clicking. Started intents are
 * read through ShadowActivity.getNextStartedActivity, one per call in order, so tests discard one
 * pending intent before tapping.
 */
package com.braletro.goteach.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.TestAccounts;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.CourseDetailActivity;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.constants.ConfigKey;
import com.braletro.goteach.server.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class CoursesTabTest {

    /** MainActivity on its first tab (Courses), once the three lists hold the server's rows. */
    static MainActivity startCourses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polling all three counts means every list holds its server rows before a test reads or
        // taps them.
        TestMyApplication.idleUntil(() -> count(main, R.id.index_hot_rec_view) == 4
                && count(main, R.id.index_cai_rec_view) == 2 && count(main, R.id.index_teach_rec_view) == 3);
        return main;
    }

    static int count(MainActivity main, int listId) {
        return ((RecyclerView) main.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The list laid out at full height, as the page's scroll view gives it room. */
    static RecyclerView laidOut(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        // Measures at 720 px wide with unspecified height, so the list takes its full content
        // height instead of the window's.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Layout at the measured height gives every position a view holder, so
        // findViewHolderForAdapterPosition returns a non-null holder for any index below the
        // count.
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    static void tapRow(MainActivity main, int listId, int i) {
        // Lays the list out again on each call, so the click works on rows added since the last
        // layout.
        laidOut(main, listId).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static String title(MainActivity main, int listId, int i, int titleId) {
        View row = laidOut(main, listId).findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) row.findViewById(titleId)).getText().toString();
    }

    @Test
    public void listsFillFromServerAndFreeVideoOpensItsCourseAtThatVideo() {
        MainActivity main = startCourses();
        assertEquals("走向世界", title(main, R.id.index_hot_rec_view, 3, R.id.index_hot_title));
        assertEquals("定式精讲", title(main, R.id.index_cai_rec_view, 1, R.id.index_cai_title));
        assertEquals("职业棋手", title(main, R.id.index_teach_rec_view, 2, R.id.index_teach_title));
        // The cai list is a grid of two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) main.findViewById(R.id.index_cai_rec_view)).getLayoutManager()).getSpanCount());

        // free videos have no pay gate, even for a non-member with the pay switch on
        ShadowActivity shadow = shadowOf(main);
        // Discards an intent left pending from startup so the next read returns the one the tap
        // started.
        shadow.getNextStartedActivity();
        tapRow(main, R.id.index_hot_rec_view, 2);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("棋道起源", intent.getStringExtra("sourceTitle"));
        assertEquals("2051", intent.getStringExtra("sourceItemId"));
        assertEquals(2, intent.getIntExtra("toFrom", -1));
    }

    @Test
    public void freeVideoWithoutABundledCoverShowsInTheList() throws Exception {
        // Reaches StubServer's private static data field by reflection to edit the served JSON:
        // the fourth video under "2051".
        Field field = StubServer.class.getDeclaredField("data");
        field.setAccessible(true);
        JsonObject video = ((JsonObject) field.get(null)).getAsJsonObject("videos").getAsJsonArray("2051")
                .get(3).getAsJsonObject();
        JsonElement params1;
        // Edits under the StubServer class lock so code synchronized on that class never reads the
        // object mid-change.
        synchronized (StubServer.class) {
            params1 = video.remove("params1");
        }
        try {
            MainActivity main = startCourses();
            assertEquals("走向世界", title(main, R.id.index_hot_rec_view, 3, R.id.index_hot_title));
        } finally {
            synchronized (StubServer.class) {
                // Puts params1 back in finally so later tests get the full record even if this one
                // fails.
                video.add("params1", params1);
            }
        }
    }

    @Test
    public void payGateSendsNonMembersToRechargeWhileTheSwitchIsOn() {
        // Precondition: the switch starts as "0", which sends non-members to the recharge screen.
        assertEquals("0", SPUtils.getInstance().getString(ConfigKey.APP_PAY_SWITCH));
        MainActivity main = startCourses();
        ShadowActivity shadow = shadowOf(main);
        shadow.getNextStartedActivity();
        tapRow(main, R.id.index_cai_rec_view, 0);
        assertEquals(ReChangeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tapRow(main, R.id.index_teach_rec_view, 1);
        assertEquals(ReChangeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.index_rules).performClick();
        assertEquals(ReChangeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The same button now leads to CourseDetailActivity without restarting the activity, so
        // the switch is read at tap time.
        SPUtils.getInstance().put(ConfigKey.APP_PAY_SWITCH, "1");
        main.findViewById(R.id.index_rules).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3146", intent.getStringExtra("sourceItemId"));
        assertEquals("围棋规则", intent.getStringExtra("sourceItemName"));
        // The rules button passes an empty URL, not null.
        assertEquals("", intent.getStringExtra("sourceUrl"));
        // teach items carry no title
        tapRow(main, R.id.index_teach_rec_view, 1);
        intent = shadow.getNextStartedActivity();
        assertEquals("185", intent.getStringExtra("sourceItemId"));
        assertEquals("https://media.example/v/18501.mp4", intent.getStringExtra("sourceUrl"));
        assertNull(intent.getStringExtra("sourceTitle"));
    }

    @Test
    public void memberPassesThePayGate() throws Exception {
        TestAccounts.signIn("13700001111");
        TestAccounts.makeMember("13700001111", 30);

        MainActivity main = startCourses();
        // Member status arrives from a background request, so the test waits for isVipUser before
        // tapping.
        TestMyApplication.idleUntil(ResponseUtils::isVipUser);
        shadowOf(main).getNextStartedActivity();
        tapRow(main, R.id.index_cai_rec_view, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("名局解析", intent.getStringExtra("sourceTitle"));
        assertEquals("高手实战", intent.getStringExtra("sourceItemName"));
        assertEquals("175", intent.getStringExtra("sourceItemId"));
        // Only the URL's ending is checked.
        assertTrue(intent.getStringExtra("sourceUrl").endsWith("17501.mp4"));
    }
}
