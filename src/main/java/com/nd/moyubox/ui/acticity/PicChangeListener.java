/*
 * Handles taps on WeiBoAddActivity's attachment grid: tapping the add slot opens the image-picking
 * page, and tapping a picture removes it.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.adapter.AttachmentAdapter2;
import com.nd.moyubox.utils.PageRouter;

class PicChangeListener
        implements
            AttachmentAdapter2.OnPicClickListener {
    final WeiBoAddActivity activity;

    PicChangeListener(WeiBoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicClick(View view, int position) {
        // The add slot is recognised by its displayPath equalling addIconPath.
        if (activity.addIconPath.equals(activity.attachments.get(position).displayPath)) {
            activity.registerMoyuReceiver();
            PageRouter.getInstance().openSendBlog(activity, "图片");

        } else {
            activity.attachments.remove(position);
            // Removing one entry from a list of 9 leaves 8, and addAttachment is then appended so
            // an add slot shows again, unless onStopped returns true.
            if (activity.attachments.size() == 8 && !activity.onStopped()) {
                activity.attachments.add(activity.addAttachment);
            }
            activity.attachmentAdapter.setAttachments(activity.attachments);
        }
    }
}
