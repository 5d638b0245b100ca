/*
 * Applies a choice from the publish page's sort drop-down, reaching BBSpublishPage through the
 * callback that built the popup. The chosen title goes into sortView and its index into
 * selectedSort; deletions are ignored.
 */
package com.nd.moyubox.ui.widget;

class PublishSortPickerListener implements DropDownPopupWindow.OnDropDownListener {

    final PublishPrexLoadCallback publishPrexLoadCallback;

    PublishSortPickerListener(PublishPrexLoadCallback publishprexloadcallback) {
        publishPrexLoadCallback = publishprexloadcallback;
    }

    @Override
    public void onItemDeleted(int i) {
    }

    @Override
    public void onItemSelected(String s, int i) {
        publishPrexLoadCallback.bbsPublishPage.sortView.setText(s);
        publishPrexLoadCallback.bbsPublishPage.selectedSort = i;
    }
}
