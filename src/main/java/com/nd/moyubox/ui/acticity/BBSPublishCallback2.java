/*
 * Finishes a forum post once its image upload call returns. On success it parses the response
 * dataset into a BBSImageUrl, puts that image's markup into the post template and has the activity
 * post the text. On failure it restores the activity's input state before the base class handles
 * the error.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSImageUrl;
import com.nd.moyubox.utils.JsonUtils;

class BBSPublishCallback2 extends ResponseCallback2 {
    final BBSPublishActivity activity;
    private final String template;
    private final int forumId;
    private final String title;

    BBSPublishCallback2(BBSPublishActivity activity, Context context, String template, int forumId, String title) {
        super(context);
        this.activity = activity;
        this.template = template;
        this.forumId = forumId;
        this.title = title;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        BBSImageUrl imageUrl = (BBSImageUrl)JsonUtils.fromJson(result.datasets, BBSImageUrl.class);
        // String.replace substitutes every occurrence, so a template holding "[IMAGE]" twice gets
        // the markup in both places.
        String content = template.replace("[IMAGE]", imageUrl.ubb);
        activity.postText(content, forumId, title);
        activity.hideSoftInput();
    }

    @Override
    public void onError(Exception ex) {
        activity.showProgressBar(false);
        // Setting isReady back to true lets the activity accept another publish attempt after the
        // failed upload.
        activity.isReady = true;
        activity.hideSoftInput();
        super.onError(ex);
    }
}
