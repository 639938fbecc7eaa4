// Stand-in for the maker's framework (com.zsxf.framework): opens this app's store page to rate it (market://, else the web page).
package com.zsxf.framework.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class EvaluateDialogUtil {

    /**
     * webUrl: the store's web page; null gives the app store's page for this package.
     */
    public static void showEvaluateDialog(Activity activity, String webUrl) {
        String pkg = activity.getPackageName();
        try {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            String url = webUrl != null ? webUrl : "https://a.app.qq.com/o/simple.jsp?pkgname=" + pkg;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
