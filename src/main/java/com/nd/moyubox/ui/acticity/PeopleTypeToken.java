/*
 * Captures ArrayList<MGPeopleModel> as a runtime generic type, so PeopleLoadCallback can have Gson
 * build the people list.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.MGPeopleModel;

import java.util.ArrayList;

class PeopleTypeToken extends TypeToken<ArrayList<MGPeopleModel>> {

    final PeopleLoadCallback callback;

    PeopleTypeToken(PeopleLoadCallback callback) {
        this.callback = callback;
    }
}
