package com.selnedex.photopixel;

import androidx.viewpager.widget.ViewPager;

/**
 * PageChangeListener() of com.selnedex.photopixel
 * Listens on page changes
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * The activity is held for the listener's lifetime and is the only state it writes to.
     */
    private final DownloadImageActivity activity;

    /**
     * Constructor for the page change listener
     *
     * @param activity
     */
    PageChangeListener(DownloadImageActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //not in use

    }

    @Override
    public void onPageSelected(int position) {

        // Keeps the activity's current index in step with the visible page, so actions on the
        // current image use the page the user landed on.
        this.activity.currentIndex = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //not in use

    }
}
