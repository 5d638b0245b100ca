/*
 * Loads more replies when BBSItemMessage's footer row is tapped. In local mode it continues
 * through fetchCachedNext, and only once pageLoaded is set. Otherwise it fetches the next page,
 * first moving page to one past lastPage when pageLoaded is set.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class FooterItemClickListener implements AdapterView.OnItemClickListener {

    final BBSItemMessage bbsItemMessage;

    FooterItemClickListener(BBSItemMessage bbsitemmessage) {
        bbsItemMessage = bbsitemmessage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // only the footer row past the last reply triggers loading
        if (i == bbsItemMessage.replies.size()) {
            if (bbsItemMessage.localMode) {
                if (bbsItemMessage.pageLoaded) {
                    // For example, lastPage 3 sets page to 4.
                    bbsItemMessage.page = 1 + bbsItemMessage.lastPage;
                    bbsItemMessage.fetchCachedNext();
                }
            } else {
                if (bbsItemMessage.pageLoaded) {
                    bbsItemMessage.page = 1 + bbsItemMessage.lastPage;
                }
                bbsItemMessage.fetchNextPage();
            }
        }
    }
}
