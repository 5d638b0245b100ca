/*
 * A Gson TypeToken whose getType gives ArrayList<Campaign>, used to parse response datasets. Its
 * owner field only holds the callback that created it.
 */
package com.nd.moyubox.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.Campaign;

import java.util.ArrayList;

class CampaignListTypeToken extends TypeToken<ArrayList<Campaign>> {
	final CampaignRequestCallback owner;
	CampaignListTypeToken(CampaignRequestCallback callback) {
		super();
		owner=callback;
	}

}
