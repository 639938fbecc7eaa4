/*
 * Drives the feedback screen reached from the My tab. submit fills the contact and comment fields
 * and taps send; for an expected error, it checks the latest toast and that no screen was started.
 * The test first walks the input checks in the order the screen applies them. It then sends a
 * valid entry, reads it back in the history list, and finally sees a reply added to the server's
 * feedback table.
 */
package com.braletro.goteach.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletro.goteach.R;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.FeedBackActivity;
import com.braletro.goteach.activity.FeedBackResultActivity;
import com.braletro.goteach.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private static void submit(FeedBackActivity screen, String contact, String comment, String error) {
        ((EditText) screen.findViewById(R.id.feedback_contact)).setText(contact);
        ((EditText) screen.findViewById(R.id.feedback_comment)).setText(comment);
        screen.findViewById(R.id.feedback_submit).performClick();
        // A null error means the submission is expected to pass, so the caller waits for the next
        // screen itself.
        if (error != null) {
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).peekNextStartedActivity());
        }
    }

    @Test
    public void checksInOrderThenSentFeedbackShowsMaskedInHistory() {
        MyTab tab = new MyTab();
        FeedBackActivity screen = tab.open(R.id.feedback, FeedBackActivity.class);
        // With both fields empty, only the contact error shows, because contact is checked before
        // the comment.
        submit(screen, "", "", "联系方式不能为空");
        submit(screen, "", "棋盘太小", "联系方式不能为空");
        // A seven-digit number and an address without a dot are both refused as contacts, whether
        // or not a comment is given.
        submit(screen, "1390000", "", "请输入正确的联系方式");
        submit(screen, "me@mail", "棋盘太小", "请输入正确的联系方式");
        // A full phone number and an address with a dot both pass the contact check and reach the
        // comment check.
        submit(screen, "13900000011", "", "意见描述不能为空");
        submit(screen, "me@mail.example", "", "意见描述不能为空");

        submit(screen, "13900000011", "打谱页希望能放大棋盘", null);
        // idleFor moves the looper clock 500 ms ahead, running any delayed tasks before the wait
        // for the opened screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestMyApplication.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the contact field is cleared.
        assertEquals("", ((EditText) screen.findViewById(R.id.feedback_contact)).getText().toString());

        FeedBackResultActivity history = MyTab.started(screen, FeedBackResultActivity.class);
        View row = newestRow(history);
        // The phone is masked with its first three and last two digits kept: 13900000011 becomes
        // 139, six stars and 11.
        assertEquals("139******11", ((TextView) row.findViewById(R.id.phone_txt)).getText().toString());
        assertEquals("打谱页希望能放大棋盘", ((TextView) row.findViewById(R.id.opinion_txt)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.reply_container).getVisibility());
        // The row is as wide as the 720-pixel list, so it fills the list's width.
        assertEquals(720, row.getWidth());

        // The table is changed under the StubServer class lock; get(0) is taken as the entry this
        // test just sent.
        synchronized (StubServer.class) {
            MyTab.<List<JsonObject>>server("feedback").get(0).addProperty("reply", "下个版本会加上");
        }
        // History is opened again from the feedback screen, so the list is fetched anew and shows
        // the reply.
        row = newestRow(MyTab.open(screen, R.id.tv_history, FeedBackResultActivity.class));
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_container).getVisibility());
        assertEquals("下个版本会加上", ((TextView) row.findViewById(R.id.reply_txt)).getText().toString());
    }

    private static View newestRow(FeedBackResultActivity history) {
        RecyclerView list = history.findViewById(R.id.pages_feedback_list);
        // Waits for the server's list reply; once rows exist, the empty-state view must be hidden.
        TestMyApplication.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, history.findViewById(R.id.pages_feedback_empty).getVisibility());
        // Measure and layout make the layout manager create row views; without them,
        // findViewByPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(0);
    }
}
