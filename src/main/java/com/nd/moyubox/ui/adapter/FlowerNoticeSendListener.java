/*
 * Click handler for a flower notice row that opens FlowerSendActivity, passing the notice's ukey,
 * avatar and id plus the row position in a Bundle. It starts the activity through the owning
 * adapter's activity using startActivityForResult with request code 8048, so the reply comes back
 * to that activity's onActivityResult.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.model.FlowerNoticeModel;
import com.nd.moyubox.ui.acticity.FlowerSendActivity;

class FlowerNoticeSendListener implements View.OnClickListener {
	final FlowerNoticeAdapter owner;
	private final FlowerNoticeModel notice;
	private final int position;

	FlowerNoticeSendListener(FlowerNoticeAdapter owner, FlowerNoticeModel notice,
			int position) {
		this.owner = owner;
		this.notice = notice;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, FlowerSendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ukey", notice.getUkey());
		bundle.putString("head", notice.getAvtar());
		bundle.putString("notice_id", notice.getId());
        bundle.putInt("notice_position", position);
		intent.putExtras(bundle);
		owner.activity.startActivityForResult(intent,
				8048);
	}
}
