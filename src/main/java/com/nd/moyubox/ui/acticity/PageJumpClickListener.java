package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Page "go" button click listener. Validates page number input
 * and navigates to the specified page in topic detail view.
 */
class PageJumpClickListener implements View.OnClickListener {

    final BBSDetialActivity activity;

    PageJumpClickListener(BBSDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception from this call is caught, so the page check and jump below still run.
            PageRouter.getInstance().navigatePosts(activity, 2);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Blank input shows a toast and the page stays put.
        if (StringUtils.isBlank(activity.pageIndexEdit.getText().toString())) {
            ToastUtils2.showToast(activity.getApplicationContext(), "咦~不输入页数是无法跳转相应内容的哦!");
        } else {
            // fromItem picks gotoPage over gotoCachedPage; both then write the max page back into the
            // field.
            try {
                if (activity.fromItem) {
                    // The text is parsed as an int, so input that is not a number throws here.
                    activity.detailView.gotoPage(Integer.parseInt(activity.pageIndexEdit.getText().toString()));
                    activity.pageIndexEdit.setText(activity.detailView.getMaxPage() + "");
                } else {
                    activity.detailView.gotoCachedPage(Integer.parseInt(activity.pageIndexEdit.getText().toString()));
                    activity.pageIndexEdit.setText(activity.detailView.getMaxPage() + "");
                }
            } catch (NumberFormatException e) {
                ToastUtils2.showToast(activity.getApplicationContext(), "请输入有效的页数哦!");
            }
        }
    }
}
