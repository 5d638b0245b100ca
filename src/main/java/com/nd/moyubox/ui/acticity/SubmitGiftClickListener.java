/*
 * Checks the gift form in ToolPullDownGiftActivity in a fixed order and stops at the first missing
 * value, each with its own toast. The order is account text, version, area and server ids, serial
 * code, then verification code. Only when all pass does it call requestGift with tsid, the three
 * ids, the serial code, pendingAccount and the verification code.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.StringUtils;

/**
 * Submit gift button click listener. Validates all required fields
 * (account, version, area, server, serial code, verification code)
 * and submits the gift request.
 */
class SubmitGiftClickListener implements View.OnClickListener {

    final ToolPullDownGiftActivity activity;

    SubmitGiftClickListener(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The account check reads accountText, not an edit field; an id of -1 is how the dropdown
        // listeners mark a version, area or server as not chosen.
        if (StringUtils.isBlank(activity.accountText.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_acount_empty), Toast.LENGTH_SHORT).show();
        } else if (activity.versionIndex == -1) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_game_empty), Toast.LENGTH_SHORT).show();
        } else if (activity.areaIndex == -1) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_area_empty), Toast.LENGTH_SHORT).show();
        } else if (activity.serverIndex == -1) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_server_empty), Toast.LENGTH_SHORT).show();
        } else {
            String serialCode = activity.serialCodeEdit.getText().toString();
            String verificationCode = activity.verificationEdit.getText().toString();
            // Unlike the account check, these checks do not trim, so a code made only of spaces
            // passes and is sent as typed.
            if (serialCode.equals("") || serialCode.length() <= 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_serialcode_empty), Toast.LENGTH_SHORT).show();
            } else if (verificationCode.equals("") || verificationCode.length() <= 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_verificationcode_empty), Toast.LENGTH_SHORT).show();
            } else {
                activity.requestGift(activity.tsid, activity.versionIndex, activity.areaIndex, activity.serverIndex, serialCode, activity.pendingAccount, verificationCode);
            }
        }
    }
}
