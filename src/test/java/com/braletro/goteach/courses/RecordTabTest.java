/*
 * Checks MainActivity's fourth tab: a two-column list of record covers, and what a tap does, where
 * a storage-permission question comes before a full-screen image viewer unless the permission is
 * already granted. The viewer is reached by walking its content: inside the first child, child 0
 * is a ViewPager and child 1 a position label. Constants.list holds the cover URLs the viewer
 * pages through, and it must still hold six after the tab is rebuilt.
 */
package com.braletro.goteach.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletro.goteach.Constants;
import com.braletro.goteach.R;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.base.BottomTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordTabTest {

    /** The image viewer's pager (the first view of the dialog's content). */
    private static ViewPager pager(Dialog viewer) {
        ViewGroup content = viewer.findViewById(android.R.id.content);
        // A viewer whose content is laid out differently fails here with a ClassCastException.
        return (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void tap(RecyclerView list, int i) {
        // Idles after the click so a dialog shown by posted work is already the latest.
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsFillTwoColumnsAndATapAsksForStorageBeforeTheViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTabView bar = main.findViewById(R.id.bottomTabView);
        bar.getChildAt(3).performClick();
        RecyclerView list = main.findViewById(R.id.qipu_rec_view);
        TestMyApplication.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the record category also holds a lesson video (videoType 1), left out
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The static Constants.list has one URL per row, and its third entry is the cover of row
        // 2.
        assertEquals(6, Constants.list.size());
        assertEquals("http://api.service.example:8088/media/records/205703.png", Constants.list.get(2));

        tap(list, 2);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals("是否允许应用访问您的存储，保存棋谱？", shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertNotSame(question, viewer);
        assertTrue(viewer.isShowing());
        // The viewer opens at the tapped position, 2, paging over all six covers.
        assertEquals(2, pager(viewer).getCurrentItem());
        assertEquals(6, pager(viewer).getAdapter().getCount());
        viewer.dismiss();

        // cancelling the question opens nothing
        tap(list, 4);
        question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling shows no new dialog, so the latest is still the question.
        assertSame(question, ShadowDialog.getLatestDialog());

        // with the permission granted the viewer opens at once
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list, 5);
        viewer = ShadowDialog.getLatestDialog();
        // With the permission granted no question appears; the latest dialog is the viewer itself.
        assertFalse(viewer instanceof AlertDialog);
        assertEquals(5, pager(viewer).getCurrentItem());
        TextView number = (TextView) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The label counts from one: position 5 of six reads "6/6".
        assertEquals("6/6", number.getText().toString());
        viewer.dismiss();

        // after another tab and back the rebuilt list still gives the viewer six covers
        bar.getChildAt(0).performClick();
        bar.getChildAt(3).performClick();
        RecyclerView again = main.findViewById(R.id.qipu_rec_view);
        TestMyApplication.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
        tap(again, 0);
        // Rebuilding the list fills it again, and a count of 6 rather than 12 shows the covers
        // were not added twice.
        assertEquals(6, pager(ShadowDialog.getLatestDialog()).getAdapter().getCount());
    }
}
