/*
 * Reacts to taps on BBSshowTitle's topic list. It calls PageRouter.navigateForum with code 6 when
 * the tapped item's istop is 1 and with 7 otherwise. It then opens that item's detail screen, or,
 * on the row past the last item, starts loading another page.
 */
package com.nd.moyubox.ui.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.ui.acticity.BBSDetialActivity;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.PageRouter;

import java.io.Serializable;

class BBSItemClickListener implements AdapterView.OnItemClickListener {
    final BBSshowTitle bbsShowTitle;

    BBSItemClickListener(BBSshowTitle bbsshowtitle) {
        bbsShowTitle = bbsshowtitle;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        try {
            // Row i holds items.get(i - 1) because row 0 is the header. If this lookup fails, the
            // exception is caught, so the code below still runs.
            if (((BBSItem) bbsShowTitle.items.get(i - 1)).istop == 1) {
                PageRouter.getInstance().navigateForum((BaseActivity) bbsShowTitle.context, 6);
            } else {
                PageRouter.getInstance().navigateForum((BaseActivity) bbsShowTitle.context, 7);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // position 0 is the list header; the row after the last item loads more
        if (i == 0) return;
        // With 10 items, rows 1 to 10 open details and row 11 loads more.
        if (i - 1 != bbsShowTitle.items.size()) {
            Intent intent = new Intent(bbsShowTitle.context, BBSDetialActivity.class);
            intent.putExtra("BBSItem", (Serializable) bbsShowTitle.items.get(i - 1));
            AppLoadingLoader.startActivity(intent, bbsShowTitle.context);
        } else {
            if (bbsShowTitle.loadTask != null) {
                bbsShowTitle.loadTask.cancel(true);
            }
            bbsShowTitle.loadItems(Boolean.FALSE);
        }
    }
}
