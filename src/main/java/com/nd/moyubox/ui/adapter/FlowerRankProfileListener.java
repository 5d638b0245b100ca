/*
 * Click handler on a rank avatar that opens PersonalMessageActivity through the adapter's
 * activity, passing the rank's ukey as the userkey extra.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.model.FlowerRank;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;

class FlowerRankProfileListener implements View.OnClickListener {
	final FlowerRankAdapter owner;
	private final FlowerRank rank;

	FlowerRankProfileListener(FlowerRankAdapter owner, FlowerRank rank) {
		this.owner = owner;
		this.rank = rank;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity,PersonalMessageActivity.class);
		Bundle extras = new Bundle();
		extras.putString("userkey", rank.getUkey());
		intent.putExtras(extras);
		// Uses plain startActivity, so no result comes back, unlike the send listeners with
		// request code 8048.
		owner.activity.startActivity(intent);
	}

}
