/*
 * A horizontal bar of TabItemViews in which tab i stands for ViewPager page i. A tap and a page
 * change both go through updatePosition, which marks only the tab at that index as selected.
 * setTabItemViews and setUpWithViewPager can be called in either order. Until a pager is set, a
 * tap only changes how the tabs look.
 */
package com.braletro.goteach.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar. Tab i stands for page i of the ViewPager it is set up with: a tap moves the
 * pager and a page change moves the selection.
 */
public class BottomTabView extends LinearLayout {

    /**
     * Holds the tabs in the same order as the child views, so a list index is a page index.
     */
    private final List<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * Null until setUpWithViewPager; the click handlers check for this.
     */
    private ViewPager viewPager;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemViews(List<TabItemView> items) {
        // Clears the old children and list, so a second call replaces the tabs instead of adding
        // to them.
        removeAllViews();
        tabItemViews.clear();
        tabItemViews.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index for the click lambda.
            final int position = i;
            TabItemView item = items.get(i);
            item.setOnClickListener(v -> {
                // Selects the tab first; if setCurrentItem then changes the page, onPageSelected
                // calls updatePosition again with the same index, which sets the same state.
                updatePosition(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the width equally, e.g. 4 tabs on a 1080 px bar get 270
            // px each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab starts selected.
        updatePosition(0);
    }

    public void setUpWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition(position);
            }
        });
        // Matches the selection to the pager's current page right away, e.g. a pager already on
        // page 2 selects tab 2.
        updatePosition(pager.getCurrentItem());
    }

    /**
     * An index outside 0..size-1, such as -1, leaves every tab unselected.
     */
    public void updatePosition(int position) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /** One tab: an icon over a title, each with its normal and selected look. */
    public static class TabItemView extends LinearLayout {

        /**
         * Color resource ids for the unselected and selected title text.
         */
        private final int colorRes;
        private final int selColorRes;
        /**
         * Drawable ids for the unselected and selected icon.
         */
        private final int iconRes;
        private final int selIconRes;
        private final ImageView icon;
        private final TextView title;

        public TabItemView(Context context, String title, int colorRes, int selColorRes, int iconRes, int selIconRes) {
            super(context);
            this.colorRes = colorRes;
            this.selColorRes = selColorRes;
            this.iconRes = iconRes;
            this.selIconRes = selIconRes;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            // A 24 dp square icon, turned into pixels by dp().
            addView(icon, new LayoutParams(dp(24), dp(24)));
            this.title = new TextView(context);
            this.title.setText(title);
            this.title.setTextSize(12);
            this.title.setGravity(Gravity.CENTER);
            addView(this.title);
            // Each tab starts in its unselected look.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            // Sets the view's selected state as well as swapping the icon and title color.
            setSelected(selected);
            icon.setImageResource(selected ? selIconRes : iconRes);
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? selColorRes : colorRes));
        }

        private int dp(int value) {
            // Rounds dp times screen density, e.g. 24 dp at density 2.75 gives 66 px.
            return Math.round(value * getResources().getDisplayMetrics().density);
        }
    }
}
