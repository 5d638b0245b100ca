package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.AppLoading;

/**
 * Subclassed so Gson keeps the AppLoading type for fromJsonWithType.
 */
class AppLoadingTypeToken extends TypeToken<AppLoading> {
	final WelcomeLoginCallback parent;

	AppLoadingTypeToken(WelcomeLoginCallback parent) {
		this.parent = parent;
	}
}
