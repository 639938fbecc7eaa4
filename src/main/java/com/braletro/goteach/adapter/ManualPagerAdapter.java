package com.braletro.goteach.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Each page is the View object itself. instantiateItem returns the view, so isViewFromObject
 * compares by identity.
 */
public class ManualPagerAdapter extends PagerAdapter {

    private ArrayList<View> mChildren = new ArrayList<>();

    @Override
    public int getCount() {
        return mChildren.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is its view, so the view removed is the one given, whatever its index
        // now. After addChild or removeChild the caller must call notifyDataSetChanged, because no
        // method here does.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mChildren.get(position);
        container.addView(view);
        return view;
    }

    public void addChild(View view) {
        mChildren.add(view);
    }

    public void addChild(View view, int position) {
        mChildren.add(position, view);
    }

    public void removeChild(View view) {
        mChildren.remove(view);
    }

    public void removeChild(int position) {
        mChildren.remove(position);
    }
}
