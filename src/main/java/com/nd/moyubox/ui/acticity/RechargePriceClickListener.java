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

		try {
			// Empty input clears the amount and redraws the label with 0, keeping the previous
			// bean count.
			if (activity.otherPriceInput.getText().toString().length() > 0) {
				// A non-numeric entry throws NumberFormatException, which is caught below, so the
				// bean calculation still runs with the old amount.
				activity.selectedAmount = Float.parseFloat(activity.otherPriceInput.getText()
						.toString());
				if (activity.selectedAmount == 10 || activity.selectedAmount == 20
						|| activity.selectedAmount == 30 || activity.selectedAmount == 40
						|| activity.selectedAmount % 50 == 0) {
					// Multiples of 50 above 5000 are rejected here, after the allowed-value check.
					if (activity.selectedAmount > 5000) {
						Toast.makeText(
								activity,
								activity.getString(R.string.recharge_toast_price_more),
								Toast.LENGTH_LONG).show();
						activity.selectedAmount = 0;
						return;
					}
				} else {
					Toast.makeText(activity, activity.getString(R.string.recharge_toast_price),
							Toast.LENGTH_LONG).show();
					activity.selectedAmount = 0;
					return;
				}
			} else {
				activity.selectedAmount = 0;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.otherPriceLayout
						.getLayoutParams();
				lp.width = 0;
				// Adding and removing a throwaway child forces the layout to relayout with the
				// zero width.
				TextView temp = new TextView(activity);
				activity.otherPriceLayout.addView(temp);
				activity.otherPriceLayout.removeView(temp);
				activity.otherPriceLayout.setLayoutParams(lp);
				activity.priceText
						.setText(Html
								.fromHtml("<font color='#E85714'><big>￥"
										+ activity.selectedAmount
										+ "</big><small>元</small></font><br /><font color='#CD6130'><small>"
										+ activity.selectedBeans + "魔石</small></font>"));
				activity.setControlsEnabled(true);
				activity.updateRechargeState();
				return;
			}
		} catch (Exception e) {
			// Errors are swallowed; execution falls through to the bean calculation.
			e.getStackTrace();
		}
		if (activity.selectedAmount == 10 || activity.selectedAmount == 20
				|| activity.selectedAmount == 30 || activity.selectedAmount == 40) {
			// Small tiers give 270 beans per 10, e.g. 30 gives 3 * 270 = 810.
			activity.selectedBeans = ((int) activity.selectedAmount / 10) * 270;
		} else if (activity.selectedAmount % 50 == 0) {
			// Multiples of 50 give 1380 beans per 50, e.g. 200 gives 4 * 1380 = 5520.
			activity.selectedBeans = ((int) activity.selectedAmount / 50) * 1380;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.otherPriceLayout
				.getLayoutParams();
		lp.width = 0;
		TextView temp = new TextView(activity);
		activity.otherPriceLayout.addView(temp);
		activity.otherPriceLayout.removeView(temp);
		activity.otherPriceLayout.setLayoutParams(lp);

		// Rounding to scale 0 drops the float's fractional digits for display, e.g. 100.0 shows as
		// 100.
		BigDecimal p = new BigDecimal(activity.selectedAmount);
		BigDecimal magic = new BigDecimal(activity.selectedBeans);
		activity.priceText
				.setText(Html
						.fromHtml("<font color='#E85714'><big>￥"
								+ p.setScale(0, BigDecimal.ROUND_HALF_UP)
								+ "</big><small>元</small></font><br /><font color='#CD6130'><small>"
								+ magic.setScale(0, BigDecimal.ROUND_HALF_UP) + "魔石</small></font>"));
		activity.setControlsEnabled(true);
		activity.updateRechargeState();
	}
}
