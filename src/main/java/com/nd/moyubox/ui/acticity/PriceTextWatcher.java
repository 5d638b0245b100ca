/*
 * Checks the custom recharge amount after each edit. It marks the result by swapping the confirm
 * button's background and turning the text black or red.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.nd.moyubox.R;

/**
 * 自定义面额的监听器
 */
class PriceTextWatcher implements TextWatcher {
    final RechargeActivity activity;

    PriceTextWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty input resets the text to black and reattaches the confirm click listener
            // instead of changing the button background.
            if (activity.other_price.getText().toString() != null && !activity.other_price.getText().toString().equals("")) {
                float inputPrice = Float.parseFloat(activity.other_price.getText().toString());
                // An amount is accepted if it is 10, 20, 30, 40 or a non-zero multiple of 50 up to
                // 5000. For example, 150 passes, 60 fails, and 5050 fails the upper bound.
                if ((inputPrice == 10 || inputPrice == 20
                        || inputPrice == 30 || inputPrice == 40 || inputPrice % 50 == 0)
                        && (inputPrice <= 5000 && inputPrice != 0)) {
                    activity.other_price_sure
                            .setBackgroundResource(R.drawable.recharge_otherprice_sure);
                    activity.other_price.setTextColor(Color.parseColor("#000000"));
                } else {
                    activity.other_price_sure
                            .setBackgroundResource(R.drawable.recharge_otherprice_nosure);
                    activity.other_price.setTextColor(Color.parseColor("#FF0000"));

                }
            } else {
                activity.other_price_sure
                        .setOnClickListener(activity.otherPriceListener);
                activity.other_price.setTextColor(Color.parseColor("#000000"));
            }

        } catch (Exception e) {
            // Text that is not a number, such as a lone dot, makes parseFloat throw and is
            // ignored, so the colours stay as they were.
            e.getStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
