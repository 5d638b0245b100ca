/*
 * Captures ArrayList<MGAdvicePoolModel> as a runtime generic type, so Gson can build the pool list
 * in AdviceListCallback.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.MGAdvicePoolModel;

import java.util.ArrayList;

class AdviceListTypeToken extends TypeToken<ArrayList<MGAdvicePoolModel>> {

    final AdviceListCallback callback;

    AdviceListTypeToken(AdviceListCallback callback) {
        this.callback = callback;
    }
}
