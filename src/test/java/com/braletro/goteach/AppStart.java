/*
 * Renders the main screen under Robolectric. It lays the window out at 720 by 1280, runs the main
 * looper for 1.5 seconds so server replies land, and then lays it out again. It then walks the
 * view tree depth-first and prints each visible non-empty text.
 */
package com.braletro.goteach;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletro.goteach.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): with the stand-in server up and the config loaded, launches
 * MainActivity, prints the texts on its screen and, where native graphics load, saves a picture.
 * Not part of the test suite (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // idleUntil is given a pure time condition here, so it just pumps the main looper for 1.5
        // seconds; its own 10-second limit is never reached.
        long end = System.currentTimeMillis() + 1500;
        TestMyApplication.idleUntil(() -> System.currentTimeMillis() > end);
        // Views filled in by the replies may have changed size, so measure and layout run a second
        // time before the texts are read or drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== Texts on the main screen:");
        printTexts(root);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if it has no target folder,
            // FileOutputStream throws and start fails.
            File out = new File("target/main-screen.png");
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== Picture of the screen: " + out.getAbsolutePath());
        } else {
            System.out.println("== No native graphics on this machine (" + System.getProperty("os.arch")
                    + "): no picture, texts only.");
        }
    }

    private static void printTexts(View view) {
        // A GONE or INVISIBLE view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well;
        // views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
