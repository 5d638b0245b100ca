/*
 * Shows attachments as local images: each row inflates the image-selector item layout and asks the
 * shared ImageLoader to load the attachment's realPath, turned into a file URI, into its image
 * view. The list reference is held directly, so setAttachments swaps it and triggers a redraw.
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

import java.util.List;

public class AttachmentAdapter extends BaseContextAdapter {
    private List<Attachment> attachments;
    private DisplayImageOptions imageOptions;

    /**
     * 初始化适配器
     */
    public AttachmentAdapter(Context context, List<Attachment> attachments) {
        super(context);
        this.attachments = attachments;
        // Placeholder pic_default shows while loading, and pic_break shows when the URI is empty
        // or loading fails. Decoded bitmaps are kept in memory, so scrolling back does not reload
        // them.
        this.imageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.pic_default)
        .showImageForEmptyUri(R.drawable.pic_break)
        .showImageOnFail(R.drawable.pic_break)
        .cacheInMemory()
        .build();
    }

    /**
     * 替换数据并刷新
     */
    public void setAttachments(List<Attachment> list) {
        this.attachments = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return attachments != null ? attachments.size():0;
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_imageselector, parent, false);
        }
        ImageLoader.getInstance().displayImage(
                        com.imageloader.utils.FileUriUtils.fromFile(attachments.get(position).realPath),
                        (ImageView) ViewUtil.findView(convertView,
                                        R.id.iv0),imageOptions);
        return convertView;
    }
}
