// Stand-in for XPopup (not served on Maven Central): a full-screen Dialog paging through images, with page number and save button.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.List;

/**
 * Opens as a plain full-screen Dialog with no enter or exit animation, unlike XPopup, whose image
 * viewer animates the picture out of the source view and back into it on closing.
 */
public class ImageViewerPopupView extends BasePopupView {
    private ImageView srcView;
    private final ViewPager pager;

    public ImageViewerPopupView(Context context, boolean touchThrough, ImageView srcView, int position,
                                List<Object> urls, boolean isShowSaveBtn, int bgColor,
                                OnSrcViewUpdateListener srcViewUpdateListener, SmartGlideImageLoader imageLoader,
                                OnImageViewerLongPressListener longPressListener) {
        super(new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen), touchThrough);
        this.srcView = srcView;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(bgColor);
        pager = new ViewPager(context);
        root.addView(pager);
        TextView number = bottomText(root, Gravity.START, (position + 1) + "/" + urls.size());
        number.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        if (isShowSaveBtn) {
            bottomText(root, Gravity.END, "保存").setOnClickListener(v -> save(context));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView page = new ImageView(container.getContext());
                page.setTag(pos);
                // The source view's picture stands in until the page's own one arrives.
                Drawable placeholder = pos == pager.getCurrentItem() && ImageViewerPopupView.this.srcView != null
                        ? ImageViewerPopupView.this.srcView.getDrawable() : null;
                imageLoader.loadImage(pos, urls.get(pos), page, placeholder);
                page.setOnClickListener(v -> dialog.dismiss());
                if (longPressListener != null) {
                    page.setOnLongClickListener(v -> {
                        longPressListener.onLongPressed(ImageViewerPopupView.this, pos);
                        return true;
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                number.setText((pos + 1) + "/" + urls.size());
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, pos);
                }
            }
        });
        dialog.setContentView(root);
    }

    /** The list view that shows the current page's picture; may be null. */
    public void updateSrcView(ImageView srcView) {
        // Here the source view only supplies the placeholder picture for the page that is current
        // when that page is built; XPopup also uses it as the target of the closing animation.
        this.srcView = srcView;
    }

    private static TextView bottomText(FrameLayout root, int side, String text) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(40, 40, 40, 40);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | side));
        return view;
    }

    /** Puts the current page's picture into the gallery. */
    private void save(Context context) {
        View page = pager.findViewWithTag(pager.getCurrentItem());
        Drawable drawable = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
        String uri = null;
        if (drawable instanceof BitmapDrawable) {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    ((BitmapDrawable) drawable).getBitmap(), "qipu_" + System.currentTimeMillis(), null);
        }
        Toast.makeText(context, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
