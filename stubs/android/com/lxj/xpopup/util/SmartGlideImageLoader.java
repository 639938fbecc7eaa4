// Stand-in for XPopup (not served on Maven Central): loads the image viewer's pages through Glide.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class SmartGlideImageLoader {
    private final boolean highQuality;
    private final int errImg;

    public SmartGlideImageLoader(boolean highQuality, int errImg) {
        this.highQuality = highQuality;
        this.errImg = errImg;
    }

    /** highQuality loads the picture at its own size instead of the view's; placeholder may be null. */
    public void loadImage(int position, Object url, ImageView imageView, Drawable placeholder) {
        RequestOptions options = new RequestOptions().error(errImg).placeholder(placeholder);
        if (highQuality) {
            options = options.override(Target.SIZE_ORIGINAL);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
