/*
 * Validates the name typed in MYGoodVoiceActivity's dialog and starts the song upload. Empty names
 * and names over 17 characters are rejected with a toast. Otherwise a progress dialog is shown and
 * the selected recording is sent Base64-encoded through uploadSong.
 */
package com.nd.moyubox.ui.acticity;

import android.text.TextUtils;
import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog.DialogActionListener;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.codec.Base64Utils;

import java.io.IOException;

class NameInputClickListener implements DialogActionListener {

    final MYGoodVoiceActivity acticity;

    NameInputClickListener(MYGoodVoiceActivity acticity) {
        super();
        this.acticity = acticity;
    }

    @Override
    public boolean onConfirm(View arg0) {
        boolean dissmiss = false;

        // Length is checked before emptiness. An 18-character name gets the too-long toast and
        // talkDialog is shown again, while an empty name gets only a toast.
        if (acticity.image.getText().toString().length() > 17) {
            ToastUtils2.showToast(acticity.getApplicationContext(), "名字长度不能大于17个字符");
            acticity.talkDialog.show();
        } else if (TextUtils.isEmpty(acticity.image.getText()
                .toString())) {
            ToastUtils2.showToast(acticity.getApplicationContext(), "名字不能为空");
        } else {
            // Only a valid name returns true. The field is cleared and the dialog dismissed even
            // when encoding or uploadSong throws, since both exceptions are only printed.
            dissmiss = true;
            try {
                acticity.dialog = ToastUtils2
                        .showProgressDialog(acticity);
                acticity.uploadSong(acticity.image.getText().toString(),
                        Base64Utils
                                .encodeFile(acticity.songAdapter.getSelectedUrl()), "",
                        0);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            acticity.image.setText("");
            acticity.talkDialog.dismiss();
        }

        return dissmiss;
    }

    @Override
    public boolean onCancel() {
        return false;
    }

}
