/*
 * The subclass keeps the ArrayList<BeastsListModel> type at runtime so getType() can steer Gson
 * when the cached beast list is parsed.
 */
package com.nd.moyubox.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.BeastsListModel;

import java.util.ArrayList;

class HomeBeastsTypeToken extends TypeToken<ArrayList<BeastsListModel>>  {

    final MagicBeastHomeFragment owner;

    HomeBeastsTypeToken(MagicBeastHomeFragment owner) {
        this.owner = owner;
    }
}
