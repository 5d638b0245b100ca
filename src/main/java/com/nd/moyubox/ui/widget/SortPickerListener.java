/*
 * Writes a sort picked from BBSpublishPage's drop-down into the page, the title into sortView and
 * the index into selectedSort; deletions are ignored. It does the same work as
 * PublishSortPickerListener.
 */
package com.nd.moyubox.ui.widget;

class SortPickerListener implements DropDownPopupWindow.OnDropDownListener {

    @Override
    public void onItemDeleted(int index) {
    }

    @Override
    public void onItemSelected(String title, int index) {
        bbsPublishPage.sortView.setText(title);
        bbsPublishPage.selectedSort = index;
    }

    SortPickerListener(BBSpublishPage bbspublishpage) {
        bbsPublishPage = bbspublishpage;
    }

    final BBSpublishPage bbsPublishPage;
}
