/*
 * Shows a grid of images from a list of URLs; each cell is a plain ImageView built in code at the
 * given width and height with FIT_XY scaling. When showSmallPic is true, each URL is first mapped
 * through ImageUrls.getAutoImageSmallUrl; otherwise it is loaded as is. Loading goes through the
 * shared ImageLoader with the caller's options.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.R;
import com.nd.moyubox.utils.config.ImageUrls;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> urls;
    private DisplayImageOptions imageOptions;
    private boolean thumbnail;
    private int imageWidth = 0;
    private int imageHeight = 0;

    public ImageGridAdapter(Context context, List<String> urls, DisplayImageOptions imageOptions,
                    int gridItemWidth, int gridItemHeight, boolean showSmallPic) {

        this.context = context;
        this.urls = urls;
        this.thumbnail = showSmallPic;
        this.imageOptions = imageOptions;
        this.imageWidth = gridItemWidth;
        this.imageHeight = gridItemHeight;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ImageView imageView = new ImageView(context);
            convertView = imageView;
            imageView.setBackgroundResource(R.drawable.icon_avatar_daf);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Children of an AbsListView take AbsListView.LayoutParams; every cell gets the same
            // fixed size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                            imageWidth, imageHeight));
            if (thumbnail) {
                ImageLoader.getInstance().displayImage(ImageUrls.getAutoImageSmallUrl(urls.get(position)),
                                imageView, imageOptions);
            } else {
                ImageLoader.getInstance().displayImage(urls.get(position), imageView, imageOptions);
            }
            // The view is its own tag, so the recycled branch gets the same ImageView back.
            convertView.setTag(imageView);
        } else {
            ImageView imageView = (ImageView) convertView.getTag();
            // The default avatar background is set again on every rebind, so the cell shows it
            // behind the image while the new one loads.
            imageView.setBackgroundResource(R.drawable.icon_avatar_daf);
            if (thumbnail) {
                ImageLoader.getInstance().displayImage(ImageUrls.getAutoImageSmallUrl(urls.get(position)),
                                imageView, imageOptions);
            } else {
                ImageLoader.getInstance().displayImage(urls.get(position), imageView, imageOptions);
            }
        }
        return convertView;
    }
}
