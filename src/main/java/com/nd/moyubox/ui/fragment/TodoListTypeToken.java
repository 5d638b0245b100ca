/*
 * Captures the generic type List of ManageGroupMyTODOListBrief so Gson can parse a JSON array into
 * that element type.
 */
package com.nd.moyubox.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;

import java.util.List;

class TodoListTypeToken extends TypeToken<List<ManageGroupMyTODOListBrief>> {
	final TodoLoadCallback owner;

	TodoListTypeToken(TodoLoadCallback todoloadcallback) {
		super();
		owner = todoloadcallback;
	}
}
