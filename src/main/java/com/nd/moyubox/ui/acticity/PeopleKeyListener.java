/*
 * Consumes the back key in a ManagerGroupPeopleActivity dialog by returning true for KEYCODE_BACK,
 * so back does not cancel it; other keys return false.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PeopleKeyListener implements DialogInterface.OnKeyListener {

    final ManagerGroupPeopleActivity activity;

    PeopleKeyListener(ManagerGroupPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK;
    }
}
