/*
 * Gson TypeToken that captures the generic type ArrayList of MGCaseModel.MGWeiboModel, which
 * MGCaseAdapter uses to parse the weibo list JSON.
 */
package com.nd.moyubox.ui.widget;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.MGCaseModel;

import java.util.ArrayList;

class WeiboListTypeToken extends TypeToken<ArrayList<MGCaseModel.MGWeiboModel>> {
	final MGCaseAdapter adapter;

	WeiboListTypeToken(MGCaseAdapter adapter) {
		this.adapter = adapter;
	}
}
