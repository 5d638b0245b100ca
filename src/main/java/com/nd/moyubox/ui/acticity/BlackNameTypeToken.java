/*
 * Gson TypeToken subclass that captures List<BlackNameModelList.BlackNameMode> as the parse target
 * for JsonUtils.fromJson.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.BlackNameModelList;

import java.util.List;

class BlackNameTypeToken extends TypeToken<List<BlackNameModelList.BlackNameMode>> {

    final BlackNameListCallback callback;

    BlackNameTypeToken(BlackNameListCallback blacknamelistcallback)
	{
        super();
        callback = blacknamelistcallback;
    }
}
