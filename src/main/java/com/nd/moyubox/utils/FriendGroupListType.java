/*
 * Gson TypeToken subclass that carries List<FriendGroup> as a deserialization Type.
 */
package com.nd.moyubox.utils;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.FriendGroup;

import java.util.List;

class FriendGroupListType extends TypeToken<List<FriendGroup>> {
}
