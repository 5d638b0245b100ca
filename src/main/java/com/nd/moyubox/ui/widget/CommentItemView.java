/*
 * LinearLayout that keeps the context it was built with so its private helper can inflate the
 * comment layout and append it as a child view.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.moyubox.R;

public class CommentItemView extends LinearLayout {
    private Context context;

    public CommentItemView(Context context) {
        super(context);
        this.context = context;
    }

    private void addCommentLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View commentView = inflater.inflate(R.layout.widget_mg_comment, null);
        this.addView(commentView);
    }
}
