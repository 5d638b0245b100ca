/*
 * Gson type token for List<PollResultModel>, used by PollLoadCallback to parse datasets into poll
 * models.
 */
package com.nd.moyubox.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.PollResultModel;

import java.util.List;

class PollListTypeToken extends TypeToken<List<PollResultModel>> {
    final PollLoadCallback owner;
    PollListTypeToken(PollLoadCallback owner) {
        this.owner = owner;
    }
}
