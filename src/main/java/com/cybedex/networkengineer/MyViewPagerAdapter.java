/*
 * Pager adapter over the main screen's page views, with the tab titles as page titles.
 */
package com.cybedex.networkengineer;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The page count comes from the view list, so the titles array needs at least as many entries or
 * getPageTitle throws.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private String[] mTitles;

    /**
     * Both are kept as given, not copied.
     */
    public MyViewPagerAdapter(List<View> viewList, String[] titles) {
        this.mViewList = viewList;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent; destroyItem's removeView frees a view that scrolled
        // away so it can be added again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    //TabLayout显示的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
