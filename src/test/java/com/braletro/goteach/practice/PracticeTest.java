/*
 * Covers the practice path. The second main tab lists categories, DaPuActivity shows one data
 * file's titles with their numbered puzzles, and WebSiteGoGuessViewActivity shows a puzzle in a
 * WebView. Robolectric's WebView runs no page, so loaded() asserts that the asset page was
 * requested and then calls onPageFinished by hand. The tests read the javascript: URLs the
 * activity loads and call the JavaScript bridge's methods directly, as the page would. Solving a
 * puzzle leads on to the next item of the same title, and what a tip does depends on the stored
 * pay switch.
 */
package com.braletro.goteach.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.base.BottomTabView;
import com.braletro.goteach.canju.DaPuActivity;
import com.braletro.goteach.canju.GoJSInvokeClass;
import com.braletro.goteach.canju.WebSiteGoGuessViewActivity;
import com.braletro.goteach.constants.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * The asset page every puzzle screen loads first; loadData calls follow only after its finish
     * is reported.
     */
    private static final String PAGE = "file:///android_asset/goguess/index.html";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int i) {
        // Reads the title TextView of the i-th attached row of the list.
        return ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    /** DaPu over goguess/data/sihuo.json (杀棋: 直三, 弯三; 做活: 直三做活). */
    private static DaPuActivity sihuo() {
        // Gives the file and title extras, like the intent the practice list starts for its first
        // category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaPuActivity.class)
                .putExtra("file", "goguess/data/sihuo.json").putExtra("title", "死活练习");
        DaPuActivity activity = Robolectric.buildActivity(DaPuActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens item i of the shown category and lets the page finish loading. */
    private static WebSiteGoGuessViewActivity open(DaPuActivity dapu, int i) {
        ((RecyclerView) dapu.findViewById(R.id.qp_list)).getChildAt(i).performClick();
        // A row click starts the puzzle screen; its intent is taken from DaPu's shadow and built
        // into a real activity.
        return loaded(shadowOf(dapu).getNextStartedActivity());
    }

    private static WebSiteGoGuessViewActivity loaded(Intent intent) {
        WebSiteGoGuessViewActivity activity = Robolectric.buildActivity(WebSiteGoGuessViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_common_view);
        // Before onPageFinished the activity has loaded only the asset page and no puzzle.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Calls the activity's WebViewClient as a finished load would; this is what makes the
        // activity send the puzzle.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        return activity;
    }

    private static ShadowWebView web(WebSiteGoGuessViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_common_view));
    }

    private static GoJSInvokeClass bridge(WebSiteGoGuessViewActivity activity) {
        // Fetches the object the activity registered on the WebView under that name, so tests can
        // make the calls the page would make.
        return (GoJSInvokeClass) web(activity).getJavascriptInterface("GoJSInvokeClass");
    }

    private static AlertDialog dialog() {
        // Robolectric's latest shown dialog, or null when none has been shown in this test.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void practiceTabOpensCategoryThenPuzzle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomTabView) main.findViewById(R.id.bottomTabView)).getChildAt(1).performClick();
        idle();
        RecyclerView practice = main.findViewById(R.id.RvPractice);
        // The list shows nine category rows, the first of which is the sihuo practice; clicking
        // its inner LinearLayout starts DaPu with that data file.
        assertEquals(9, practice.getChildCount());
        assertEquals("死活练习", text(practice, 0));
        practice.getChildAt(0).findViewById(R.id.LinearLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DaPuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("goguess/data/sihuo.json", intent.getStringExtra("file"));

        DaPuActivity dapu = Robolectric.buildActivity(DaPuActivity.class, intent).setup().get();
        idle();
        assertEquals("死活练习", ((TextView) dapu.findViewById(R.id.title)).getText().toString());
        RecyclerView titles = dapu.findViewById(R.id.title_list);
        RecyclerView items = dapu.findViewById(R.id.qp_list);
        // sihuo.json has two titles. The first, 杀棋, is shown with its two puzzles, whose rows are
        // labelled from 1, so row 1 reads "2".
        assertEquals(2, titles.getChildCount());
        assertEquals("杀棋", text(titles, 0));
        assertEquals("做活", text(titles, 1));
        assertEquals(2, items.getChildCount());
        assertEquals("2", text(items, 1));

        // Row 1 of 杀棋 opens 弯三. Position is the zero-based row as a string, sgfSection is "2", and
        // jsonData holds the title's puzzle list, which here includes 直三.
        items.getChildAt(1).performClick();
        Intent puzzle = shadowOf(dapu).getNextStartedActivity();
        assertEquals(WebSiteGoGuessViewActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals("弯三", puzzle.getStringExtra("title"));
        assertTrue(puzzle.getStringExtra("content").startsWith("(;GM[1]FF[4]SZ[19]AB[da]"));
        assertEquals("【黑】先杀白", puzzle.getStringExtra("tips"));
        assertEquals("2", puzzle.getStringExtra("sgfSection"));
        assertEquals("1", puzzle.getStringExtra("position"));
        assertTrue(puzzle.getStringExtra("jsonData").contains("\"name\":\"直三\""));

        // The second title shows its own puzzles and is the highlighted one.
        titles.getChildAt(1).performClick();
        idle();
        assertEquals(1, items.getChildCount());
        // The chosen title is drawn in white (0xffffffff) and the other in black (0xff000000).
        assertEquals(0xffffffff, ((TextView) titles.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) titles.getChildAt(0)).getCurrentTextColor());
        // 做活's only puzzle comes at position "0", and its jsonData now begins with that puzzle
        // instead of holding 杀棋's list.
        items.getChildAt(0).performClick();
        puzzle = shadowOf(dapu).getNextStartedActivity();
        assertEquals("直三做活", puzzle.getStringExtra("title"));
        assertEquals("0", puzzle.getStringExtra("position"));
        assertTrue(puzzle.getStringExtra("jsonData").startsWith("[{\"name\":\"直三做活\""));
    }

    @Test
    public void pageGetsThePuzzleQuotedOnlyOnceLoaded() {
        // The content holds each kind of character that needs escaping inside a JavaScript string:
        // double quotes, backslashes, a newline and </script>.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSiteGoGuessViewActivity.class)
                .putExtra("title", "题")
                .putExtra("content", "(;SZ[19]C[say \"live\" \\] a\\b\nnext</script>]AB[aa];W[ba])")
                .putExtra("tips", "【白】先 \"活\"")
                .putExtra("sgfSection", "2");
        WebSiteGoGuessViewActivity activity = Robolectric.buildActivity(WebSiteGoGuessViewActivity.class, intent).setup().get();
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        WebView web = activity.findViewById(R.id.web_common_view);
        web(activity).getWebViewClient().onPageFinished(web, PAGE);
        // Worked escape: " becomes \", \ becomes \\, the newline becomes \n and </ becomes <\/.
        // Content, tips and sgfSection go to loadData in that order, each in double quotes.
        assertEquals("javascript:(function(){ loadData("
                + "\"(;SZ[19]C[say \\\"live\\\" \\\\] a\\\\b\\nnext<\\/script>]AB[aa];W[ba])\","
                + "\"【白】先 \\\"活\\\"\",\"2\");})();", web(activity).getLastLoadedUrl());
        // The title extra goes to the screen's own title bar, not to the page.
        assertEquals("题", ((TextView) activity.findViewById(R.id.web_view_title)).getText().toString());
    }

    @Test
    public void finishedOffersNextPuzzleAndLastSaysAllDone() {
        WebSiteGoGuessViewActivity activity = open(sihuo(), 0);
        // Item 0 of 杀棋 is 直三, whose setup stones reach the page through loadData.
        assertTrue(web(activity).getLastLoadedUrl().contains("AB[aq][bq][cq][dq][eq][er][es]"));
        // A refused move and an answered move ask nothing.
        bridge(activity).error(1, "cs");
        bridge(activity).success(0, "bs");
        idle();
        assertNull(dialog());

        // finished reports a solved puzzle; while the title has a next item, the screen asks
        // whether to go on.
        bridge(activity).finished(3, "B[bs];W[cs];B[as]");
        idle();
        assertEquals("成功完成，继续进行下一关？", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Yes loads the next item, 弯三, in the same screen: a new loadData call and a new title,
        // with no finish.
        assertEquals("javascript:(function(){ loadData(\"(;GM[1]FF[4]SZ[19]AB[da][db][cc][dc][ad][bd][cd]"
                + "AW[ca][bb][cb][ac][bc];B[aa];W[ba];B[ab])\",\"【黑】先杀白\",\"2\");})();", web(activity).getLastLoadedUrl());
        assertEquals("弯三", ((TextView) activity.findViewById(R.id.web_view_title)).getText().toString());
        assertFalse(activity.isFinishing());

        // 弯三 is the last item of 杀棋, so finishing it brings the all-done message, whose button
        // closes the screen.
        bridge(activity).finished(3, "B[aa];W[ba];B[ab]");
        idle();
        assertEquals("恭喜你，已经完成所有练习！", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipSendsNonMembersToRechargeWhilePayIsOnElsePlaysNext() {
        // The stored pay switch reads "0" here; with it, a non-member's tip opens the recharge
        // screen and the page gets no new call.
        assertEquals("0", SPUtils.getInstance().getString(ConfigKey.APP_PAY_SWITCH));
        WebSiteGoGuessViewActivity activity = open(sihuo(), 0);
        String puzzle = web(activity).getLastLoadedUrl();
        bridge(activity).tip();
        idle();
        assertEquals(ReChangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(puzzle, web(activity).getLastLoadedUrl());

        // Once the switch is "1", tip starts nothing and calls the page's onClickPlayNext.
        SPUtils.getInstance().put(ConfigKey.APP_PAY_SWITCH, "1");
        bridge(activity).tip();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("javascript:(function(){ onClickPlayNext();})();", web(activity).getLastLoadedUrl());
    }
}
