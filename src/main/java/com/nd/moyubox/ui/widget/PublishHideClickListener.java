/*
 * Hides BBSpublishPage's emoji panel on click. It uses GONE, so the panel also stops taking layout
 * space, which is the same effect PublishFocusListener has on focus.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class PublishHideClickListener implements View.OnClickListener {

    final BBSpublishPage bbsPublishPage;

    PublishHideClickListener(BBSpublishPage bbspublishpage) {
        bbsPublishPage = bbspublishpage;
    }

    @Override
    public void onClick(View v) {
        bbsPublishPage.emojiLayout
                .setVisibility(View.GONE);
    }
}
