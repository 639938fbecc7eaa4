/*
 * Checks the web-backed info pages reached from settings and the My tab. Each page shows its title
 * and loads the URL stored in preferences under its key. When that key is removed, the page loads
 * nothing and shows plain text instead.
 */
package com.braletro.goteach.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.activity.CommentActivity;
import com.braletro.goteach.activity.FrequentlyActivity;
import com.braletro.goteach.activity.SetActivity;
import com.braletro.goteach.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.pages_title)).getText().toString();
    }

    /**
     * Robolectric returns null here when no URL was ever loaded into the view.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.pages_web)).getLastLoadedUrl();
    }

    @Test
    public void privacyAndSdkListLoadTheirConfiguredUrls() {
        SetActivity set = new MyTab().open(R.id.me_shizhe, SetActivity.class);
        CommentActivity privacy = MyTab.open(set, R.id.ll_zc, CommentActivity.class);
        assertEquals("隐私政策", title(privacy));
        assertEquals("https://docs.example/goteach/privacy.html", loaded(privacy));
        WebViewActivity sdk = MyTab.open(set, R.id.ll_list_sdk, WebViewActivity.class);
        assertEquals("SDK共享清单", title(sdk));
        assertEquals("https://docs.example/goteach/sdk-table.html", loaded(sdk));

        // Removing this key before opening the personal-info list leaves that page with no URL, so
        // it shows the no-content text.
        SPUtils.getInstance().remove("app.personal.info");
        WebViewActivity none = MyTab.open(set, R.id.ll_list_privacy, WebViewActivity.class);
        assertNull(loaded(none));
        assertEquals("暂无内容", ((TextView) none.findViewById(R.id.pages_text)).getText().toString());
    }

    @Test
    public void faqLoadsItsUrlOrShowsThePlainFaq() {
        MyTab tab = new MyTab();
        FrequentlyActivity web = tab.open(R.id.problem, FrequentlyActivity.class);
        assertEquals("https://docs.example/goteach/faq.html", loaded(web));
        assertEquals(View.GONE, web.findViewById(R.id.pages_text_box).getVisibility());

        // After the key is removed, a freshly started FAQ screen hides its web view and shows the
        // built-in FAQ text under the same title.
        SPUtils.getInstance().remove("frequently");
        FrequentlyActivity plain = tab.open(R.id.problem, FrequentlyActivity.class);
        assertNull(loaded(plain));
        assertEquals(View.GONE, plain.findViewById(R.id.pages_web).getVisibility());
        assertEquals(plain.getString(R.string.pages_faq_text),
                ((TextView) plain.findViewById(R.id.pages_text)).getText().toString());
        assertEquals("常见问题", title(plain));
    }
}
