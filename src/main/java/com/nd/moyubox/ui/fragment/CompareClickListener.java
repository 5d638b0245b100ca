/*
 * Opens the comparison screen when both slots hold a beast, passing the whole selectedBeasts map
 * in the intent under "ContrastBeasts"; with zero or one beast chosen it only shows a toast.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.ui.acticity.MagicBeastContrastActivity;

/***
 * 对比
 */
class CompareClickListener implements View.OnClickListener {

	final MagicBeastContrastFragment owner;

	CompareClickListener(MagicBeastContrastFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Both keys are needed; a single chosen beast falls to the toast branch.
		if (owner.selectedBeasts.containsKey("one")
				&& owner.selectedBeasts.containsKey("two")) {
			// 点击进入
			Intent intent = new Intent(owner.activity,
					MagicBeastContrastActivity.class);
			Bundle b = new Bundle();// 存放数据
			b.putSerializable("ContrastBeasts", owner.selectedBeasts);
			intent.putExtras(b);
			owner.activity.startActivity(intent);
		} else {
			Toast.makeText(owner.activity, "请选择要对比的幻兽", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
