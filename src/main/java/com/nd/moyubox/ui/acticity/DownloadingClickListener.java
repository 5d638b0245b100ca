/*
 * Download-button listener installed while a download runs; each tap only shows a "please wait"
 * toast instead of starting another download.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

class DownloadingClickListener implements View.OnClickListener {
    final DownloadHandler handler;

    DownloadingClickListener(DownloadHandler a)
    {
        handler = a;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(handler.activity, "正在下载，请稍候", Toast.LENGTH_SHORT).show();
    }
}
