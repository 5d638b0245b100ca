/*
 * Click handler on a rank row that closes the adapter's tracked slide row, then either refuses to
 * send flowers to the current user or opens FlowerSendActivity for the ranked user.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerRank;
import com.nd.moyubox.ui.acticity.FlowerSendActivity;
import com.nd.moyubox.utils.ToastUtils2;

class FlowerRankSendListener implements View.OnClickListener {
	final FlowerRankAdapter owner;
	private final FlowerRank rank;

	FlowerRankSendListener(FlowerRankAdapter owner, FlowerRank rank) {
		this.owner = owner;
		this.rank = rank;
	}

	@Override
	public void onClick(View v) {
		owner.slideView.close();
		// When the rank's ukey matches the current user's personal message ukey, a toast is shown
		// instead; rank.getUkey must be non-null.
		if (rank.getUkey().equals(CommonApplication
				.getInstance().getPersonalMsg(owner.activity).ukey)) {
			ToastUtils2.showToast(owner.activity,
					owner.activity.getString(R.string.flower_nosendtoself));
		} else {
			Intent intent = new Intent(owner.activity,
					FlowerSendActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ukey", rank.getUkey());
			bundle.putString("head", rank.getAvtar());
			intent.putExtras(bundle);
			// Request code 8048 is the same one the notice send listener uses.
			owner.activity.startActivityForResult(intent,
					8048);
		}
	}
}
