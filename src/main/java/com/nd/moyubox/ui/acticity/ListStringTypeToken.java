/*
 * Gson type token that captures List<String> for parsing the id list in CalendarSubTaskCallback.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListStringTypeToken extends TypeToken<List<String>> {

	final CalendarSubTaskCallback taskCallback;

	ListStringTypeToken(CalendarSubTaskCallback taskCallback) {
		this.taskCallback = taskCallback;
	}

}
