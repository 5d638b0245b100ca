/*
 * Gson TypeToken subclass whose getType() gives List<FriendGroup>; it also keeps a reference to
 * the creating FriendGroupLoader.
 */
package com.nd.moyubox.utils;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.FriendGroup;

import java.util.List;

class FriendGroupTypeToken extends TypeToken<List<FriendGroup>> {
    final FriendGroupLoader owner;

    FriendGroupTypeToken(FriendGroupLoader owner) {
        this.owner = owner;
    }
}
