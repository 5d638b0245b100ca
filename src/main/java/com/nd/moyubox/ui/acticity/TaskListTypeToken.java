/*
 * Captures ArrayList<MGCaseModel> as a runtime generic type for Gson, which CaseListCallback uses
 * to parse the case list.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.MGCaseModel;

import java.util.ArrayList;

class TaskListTypeToken extends TypeToken<ArrayList<MGCaseModel>> {

    final CaseListCallback callback;

    TaskListTypeToken(CaseListCallback callback) {
        this.callback = callback;
    }
}
