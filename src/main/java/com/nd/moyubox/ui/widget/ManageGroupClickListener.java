/*
 * Ties one to-do brief to a click and forwards it to the header's listener; clicks are ignored
 * while that listener is null.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.model.ManageGroupMyTODOListBrief;

class ManageGroupClickListener implements View.OnClickListener {
    private final ManageGroupMyTODOListBrief brief;
    final ManageGroupInfoHeader header;
    ManageGroupClickListener(ManageGroupInfoHeader header, ManageGroupMyTODOListBrief brief) {
        this.header = header;
        this.brief = brief;
    }
    @Override
    public void onClick(View v) {
     if (header.listener!=null) {
        header.listener.onTodoClick(brief);
    }
    }
}
