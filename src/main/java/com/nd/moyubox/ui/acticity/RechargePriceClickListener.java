/*
 * Reads other_price and accepts only 10, 20, 30, 40 or a multiple of 50 no higher than 5000. An
 * accepted price is turned into a magic-stone count, and both are shown in priceText. A rejected
 * price shows a toast and resets selectedPrice to 0. Empty input shows 0 with the current
 * beanCount. Every path that reaches the display collapses other_price_anim to zero width,
 * re-enables the controls and hides the keyboard.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.moyubox.R;

import java.math.BigDecimal;

/**
 * Validates the custom price input and shows the amount and the matching magic stones.
 */
class RechargePriceClickListener implements View.OnClickListener {

	private final RechargeActivity activity;

	RechargePriceClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// If parseFloat throws, selectedPrice keeps its earlier value and the code after the try
		// block runs with it.
		try {
			if (activity.other_price.getText().toString().length() > 0) {
				activity.selectedPrice = Float.parseFloat(activity.other_price.getText()
						.toString());
				// The fixed values are tested alongside the multiple-of-50 rule. An input of 0
				// also passes, since 0 % 50 == 0, while 50.5 fails.
				if (activity.selectedPrice == 10 || activity.selectedPrice == 20
						|| activity.selectedPrice == 30 || activity.selectedPrice == 40
						|| activity.selectedPrice % 50 == 0) {
					// 5000 is still accepted; 5050 is the first multiple of 50 refused here.
					if (activity.selectedPrice > 5000) {
						Toast.makeText(
								activity,
								activity.getString(R.string.recharge_toast_price_more),
								Toast.LENGTH_LONG).show();
						activity.selectedPrice = 0;
						return;
					}
				} else {
					Toast.makeText(activity, activity.getString(R.string.recharge_toast_price),
							Toast.LENGTH_LONG).show();
					activity.selectedPrice = 0;
					return;
				}
			} else {
				activity.selectedPrice = 0;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.other_price_anim
						.getLayoutParams();
				lp.width = 0;
				TextView temp = new TextView(activity);
				activity.other_price_anim.addView(temp);
				activity.other_price_anim.removeView(temp);
				activity.other_price_anim.setLayoutParams(lp);
				activity.priceText
						.setText(Html
								.fromHtml("<font color='#E85714'><big>￥"
										+ activity.selectedPrice
										+ "</big><small>元</small></font><br /><font color='#CD6130'><small>"
										+ activity.beanCount + "魔石</small></font>"));
				activity.setControlsEnabled(true);
				activity.hideSoftInput();
				return;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		// Worked examples: 30 gives (30 / 10) * 270 = 810 stones, and 100 gives (100 / 50) * 1380
		// = 2760. A price that fits neither rule leaves beanCount unchanged.
		if (activity.selectedPrice == 10 || activity.selectedPrice == 20
				|| activity.selectedPrice == 30 || activity.selectedPrice == 40) {
			activity.beanCount = ((int) activity.selectedPrice / 10) * 270;
		} else if (activity.selectedPrice % 50 == 0) {
			activity.beanCount = ((int) activity.selectedPrice / 50) * 1380;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.other_price_anim
				.getLayoutParams();
		lp.width = 0;
		// Adding and then removing a throwaway child requests a relayout of other_price_anim along
		// with the zero width set on lp.
		TextView temp = new TextView(activity);
		activity.other_price_anim.addView(temp);
		activity.other_price_anim.removeView(temp);
		activity.other_price_anim.setLayoutParams(lp);

		// setScale(0, ROUND_HALF_UP) prints whole numbers, so a price of 30.0f shows as 30 rather
		// than 30.0.
		BigDecimal p = new BigDecimal(activity.selectedPrice);
		BigDecimal magic = new BigDecimal(activity.beanCount);
		activity.priceText
				.setText(Html
						.fromHtml("<font color='#E85714'><big>￥"
								+ p.setScale(0, BigDecimal.ROUND_HALF_UP)
								+ "</big><small>元</small></font><br /><font color='#CD6130'><small>"
								+ magic.setScale(0, BigDecimal.ROUND_HALF_UP) + "魔石</small></font>"));
		activity.setControlsEnabled(true);
		activity.hideSoftInput();
	}
}
