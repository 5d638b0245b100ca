/*
 * Keeps the wallpaper viewer in step with the pager. On each page selection it sets the title to
 * the 1-based position over the total and shows the page's size on the download button. It also
 * records currentIndex for the download and share handlers and hides the download button. Scroll
 * callbacks do nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.moyubox.model.ToolPhoneWallpaper;

class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {
    final ToolPhoneWallpaperShowActivity activity;

    WallpaperPageChangeListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // For example, position 0 of 8 wallpapers shows "壁纸详情 (1/8)".
            activity.titleView.setText("壁纸详情 (" + (position + 1) + "/" + activity.wallpapers.size() + ")");
            activity.downloadButton.setText("下载 (" + ((ToolPhoneWallpaper) activity.wallpapers.get(position)).size + ")");
            activity.currentIndex = position;
            activity.downloadButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.getStackTrace();
        }


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { }

    @Override
    public void onPageScrollStateChanged(int arg0) { }
}
