// Stand-in for Kongzue DialogV2 (not served on Maven Central): the global dialog settings the app assigns.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static boolean use_blur = false;
    public static int style = 0;
    public static int tip_theme = 0;
    public static int dialog_theme = 0;
}
