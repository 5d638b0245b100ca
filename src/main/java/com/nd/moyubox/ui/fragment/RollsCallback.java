/*
 * Handles the ThreadListRequest reply for NewsMainFragment. It parses NewRolls, shows its list in
 * the pager and mirrors it into RollNewsDao. Success and error both clear rollRequest so
 * requestRolls can send again.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.NewRolls;
import com.nd.moyubox.utils.JsonUtils;

class RollsCallback extends ResponseCallback2 {
	final NewsMainFragment fragment;

	RollsCallback(NewsMainFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onError(Exception exception) {
		super.onError(exception);
		fragment.rollRequest = null;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		try {
			fragment.rolls = JsonUtils.fromJson(result.datasets, NewRolls.class);
			if (fragment.rolls != null && fragment.rolls.list != null) {
				fragment.pager.setRolls(fragment.rolls.list);
				int count = fragment.rolls.list.size();
				// The table is cleared only after a list arrives, so a failed reply or one without
				// a list keeps the cached rolls. Each roll is then inserted in reply order.
				fragment.rollDb.clearAll(fragment.activity);
				for (int i = 0; i < count; i++) {
					fragment.rollDb.insertRoll(fragment.activity,
							fragment.rolls.list.get(i));
				}
			}
		} catch (Exception e) {
		} finally {
			fragment.rollRequest = null;
		}
	}
}
