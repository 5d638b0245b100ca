/*
 * Hides BBSpublishPage's emoji panel whenever the watched view gains focus; losing focus changes
 * nothing. Setting GONE also frees the panel's layout space.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class PublishFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            bbsPublishPage.emojiLayout.setVisibility(View.GONE);
        }
    }

    PublishFocusListener(BBSpublishPage bbspublishpage) {
        bbsPublishPage = bbspublishpage;
    }

    final BBSpublishPage bbsPublishPage;
}
