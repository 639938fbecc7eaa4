// Stand-in for leefeng PromptDialog (not served on Maven Central): a loading Dialog until dismissed; other prompts are Toasts.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class PromptDialog {
    private final Activity activity;
    private Dialog loading;
    private long viewAnimDuration = 300;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Fade-in time of the loading dialog's content, in ms. */
    public void setViewAnimDuration(long duration) {
        viewAnimDuration = duration;
    }

    public void showLoading(String text) {
        dismiss();
        LinearLayout box = new LinearLayout(activity);
        box.setPadding(48, 48, 48, 48);
        box.addView(new ProgressBar(activity));
        TextView label = new TextView(activity);
        label.setText(text);
        label.setPadding(32, 0, 0, 0);
        box.addView(label);
        loading = new Dialog(activity);
        loading.setContentView(box);
        loading.setCancelable(false);
        box.setAlpha(0f);
        box.animate().alpha(1f).setDuration(viewAnimDuration);
        loading.show();
    }

    public void showError(String text) {
        tip(text);
    }

    public void showSuccess(String text) {
        tip(text);
    }

    public void showInfo(String text) {
        tip(text);
    }

    /** Closes the loading dialog, if one shows. */
    public void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    private void tip(String text) {
        dismiss();
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
