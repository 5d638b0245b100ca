package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.R;

class ChannelSwitchRunnable implements Runnable {
    final RechargeActivity activity;
    private final int resId;

    ChannelSwitchRunnable(RechargeActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    /**
     * Each price view pairs with a channel view: clicking one hides it and shows its partner, for
     * example price10 with the czk channel.
     */
    @Override
    public void run() {
        if (resId == R.id.recharge_price10) {
            activity.price10View.setVisibility(View.GONE);
            activity.channelCzkView.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_czk) {
            activity.channelCzkView.setVisibility(View.GONE);
            activity.price10View.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price50) {
            activity.price50View.setVisibility(View.GONE);
            activity.channelZfbView.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_zfb) {
            activity.channelZfbView.setVisibility(View.GONE);
            activity.price50View.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price100) {
            activity.price100View.setVisibility(View.GONE);
            activity.channelCftView.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_cft) {
            activity.channelCftView.setVisibility(View.GONE);
            activity.price100View.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price500) {
            activity.price500View.setVisibility(View.GONE);
            activity.channelDxView.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_dx) {
            activity.channelDxView.setVisibility(View.GONE);
            activity.price500View.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price0) {
            activity.price0View.setVisibility(View.GONE);
            activity.channelBackView.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_back) {
            activity.channelBackView.setVisibility(View.GONE);
            activity.price0View.setVisibility(View.VISIBLE);
        }
    }
}
