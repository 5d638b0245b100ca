package com.nd.moyubox.ui.acticity;

import com.google.gson.c.a_2;

import java.util.List;

/**
 * This type token lets Gson deserialize a List<String> despite generic type erasure.
 */
class ListStringTypeToken extends a_2<List<String>> {

	final CalendarSubTaskCallback taskCallback;

	ListStringTypeToken(CalendarSubTaskCallback taskCallback) {
		this.taskCallback = taskCallback;
	}

}
