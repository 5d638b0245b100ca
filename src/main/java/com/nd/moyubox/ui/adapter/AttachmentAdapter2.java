/*
 * Shows a list of image attachments, one image per row, loading each attachment's displayPath
 * through Universal Image Loader with shared placeholder, empty-URI and failure drawables. Each
 * bind gives the image a new PicClickListener that carries this adapter and the row position, so
 * taps reach the OnPicClickListener given to the constructor. setAttachments swaps the backing
 * list and asks the list view to redraw.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.R;
import com.nd.moyubox.model.Attachment;

import java.util.ArrayList;

/**
 * 附件适配器
 */
public class AttachmentAdapter2 extends BaseContextAdapter {
    private ArrayList<Attachment> attachments;
    private DisplayImageOptions displayOptions;

    /**
     * Package-private so PicClickListener can read it when the tap happens; when it is null, taps
     * are dropped.
     */
    OnPicClickListener listener;

    public AttachmentAdapter2(Context ctx, ArrayList<Attachment> attachments, OnPicClickListener listener) {
        super(ctx);
        this.attachments = attachments;
        this.listener = listener;
        // Built once and shared by every row; images are cached in memory and on disc.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_break)
                .showImageOnFail(R.drawable.pic_break)
                .cacheInMemory().cacheOnDisc().build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can exist before data arrives.
        return attachments != null ? attachments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            rootView = inflater.inflate(R.layout.item_pic, parent, false);
        } else {
            rootView = convertView;
        }
        ImageView imageView0 = ViewUtil.findView(rootView,R.id.iv0);
        ImageLoader.getInstance().displayImage(attachments.get(position).displayPath, imageView0, displayOptions);
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position.
        imageView0.setOnClickListener(new PicClickListener(this, imageView0, position));
        return rootView;
    }

    public interface OnPicClickListener {
        void onPicClick(View view, int index);
	}
}
