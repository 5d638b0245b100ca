/*
 * Applies updates posted to the contrast fragment by message code: code 1 reloads every beast from
 * the repository and rebuilds the list view, code 2 redraws both slot headers from selectedBeasts,
 * and any other code is ignored. It writes straight into the owner's package-private fields.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;

/***
 * 回调处理
 */
class ContrastHandler extends Handler {

	final MagicBeastContrastFragment owner;

	ContrastHandler(final MagicBeastContrastFragment owner) {
		// The no-argument Handler constructor binds to the Looper of the thread that creates it,
		// here during the fragment's field initialization.
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.beasts.clear();
			owner.beasts.addAll(owner.beastRepository.getAll(owner.activity));
			owner.beastListLayout.removeAllViews();
			// Old adapters are dropped before the rebuild, because the clear listeners walk this
			// list and would otherwise touch adapters of views just removed.
			owner.beastListAdapter.adapters.clear();
			owner.beastListLayout.addView(owner.beastListAdapter.createView(owner.beasts));
			break;
		case 2:
			if (owner.selectedBeasts.containsKey("one")) {
				
				// The avatar URL is the app's staticurl with the beast's avtar appended; the
				// placeholder background is then removed so it doesn't show behind the image.
				ImageLoader.getInstance()
						.displayImage(
								CommonApplication.getInstance().getAppLoading().staticurl
										+ owner.selectedBeasts.get("one").avtar, owner.beastOneImage,
								owner.imageOptions);
				owner.beastOneImage.setBackgroundDrawable(null);
				owner.beastOneName.setText(owner.selectedBeasts.get("one").name);
			} else {
				owner.beastOneImage.setImageBitmap(null);
				owner.beastOneImage.setBackgroundResource(R.drawable.beasts_contrast_head);
				owner.beastOneName.setText("未选择幻兽");
			}
			if (owner.selectedBeasts.containsKey("two")) {
		
				ImageLoader.getInstance()
						.displayImage(
								CommonApplication.getInstance().getAppLoading().staticurl
										+ owner.selectedBeasts.get("two").avtar, owner.beastTwoImage,
								owner.imageOptions);
				owner.beastTwoImage.setBackgroundDrawable(null);
				owner.beastTwoName.setText(owner.selectedBeasts.get("two").name);
			} else {
				owner.beastTwoImage.setImageBitmap(null);
				owner.beastTwoImage.setBackgroundResource(R.drawable.beasts_contrast_head);
				owner.beastTwoName.setText("未选择幻兽");
			}
			break;
		default:
			break;
		}
	}
}
