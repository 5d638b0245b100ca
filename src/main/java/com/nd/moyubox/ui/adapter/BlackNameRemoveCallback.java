/*
 * Receives the reply to a blacklist removal request, keeping the adapter that sent it and passing
 * the context on to ResponseCallback2.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class BlackNameRemoveCallback extends ResponseCallback2 {

    final BlackNameAdapter adapter;

    BlackNameRemoveCallback(final BlackNameAdapter adapter, final Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onResponse(final ApiResponse response) {

    }
}
