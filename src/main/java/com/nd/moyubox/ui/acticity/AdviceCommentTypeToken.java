/*
 * Captures the generic type ArrayList<MGAdviceCommentModel> at runtime for Gson;
 * AdviceDetailCallback builds one for each response it parses.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.MGAdviceCommentModel;

import java.util.ArrayList;

class AdviceCommentTypeToken extends TypeToken<ArrayList<MGAdviceCommentModel>> {

    final AdviceDetailCallback callback;

    AdviceCommentTypeToken(AdviceDetailCallback callback) {
        this.callback = callback;
    }
}
