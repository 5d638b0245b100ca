package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.b.c_2;
import com.a.b.d_2;
import com.nd.moyubox.R;
import com.nd.moyubox.model.Attachment;

import java.util.List;

public class AttachmentAdapter extends BaseContextAdapter {
    private List<Attachment> attachments;
    private c_2 imageOptions;

    /**
     * 初始化适配器
     */
    public AttachmentAdapter(Context context, List<Attachment> attachments) {
        super(context);
        this.attachments = attachments;
        this.imageOptions = new c_2.a_2()
        .a(R.drawable.pic_default)
        .b(R.drawable.pic_break)
        .c(R.drawable.pic_break)
        .b()
        .d();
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
        // A null list is reported as empty, e.g. before setAttachments is called.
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
        // The image is bound on every call, new or reused row, so reused rows never keep an old
        // picture.
        d_2.a().a(
                        com.a.c.b.b(attachments.get(position).realPath),
                        (ImageView) ViewUtil.findView(convertView,
                                        R.id.iv0),imageOptions);
        return convertView;
    }
}
