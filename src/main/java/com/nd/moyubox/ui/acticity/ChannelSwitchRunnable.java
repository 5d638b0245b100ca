/*
 * Swaps one recharge option view for its paired partner, choosing the pair by the view id it was
 * built with. The pairs are price10 with channelCzk, price50 with channelZfb, price100 with
 * channelCft, price500 with channelDx, and price0 with channelBack. The view named by the id is
 * hidden and its partner is shown.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.R;

class ChannelSwitchRunnable implements Runnable {
    final RechargeActivity activity;
    /**
     * The view id that decides which pair to swap; an id outside the ten listed ones changes
     * nothing.
     */
    private final int resId;

    ChannelSwitchRunnable(RechargeActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        // The five checks are independent, but resource ids are distinct, so at most one branch
        // acts. For example, recharge_price50 hides price50 and shows channelZfb, and
        // recharge_channel_zfb does the reverse.
        if (resId == R.id.recharge_price10) {
            activity.price10.setVisibility(View.GONE);
            activity.channelCzk.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_czk) {
            activity.channelCzk.setVisibility(View.GONE);
            activity.price10.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price50) {
            activity.price50.setVisibility(View.GONE);
            activity.channelZfb.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_zfb) {
            activity.channelZfb.setVisibility(View.GONE);
            activity.price50.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price100) {
            activity.price100.setVisibility(View.GONE);
            activity.channelCft.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_cft) {
            activity.channelCft.setVisibility(View.GONE);
            activity.price100.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price500) {
            activity.price500.setVisibility(View.GONE);
            activity.channelDx.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_dx) {
            activity.channelDx.setVisibility(View.GONE);
            activity.price500.setVisibility(View.VISIBLE);
        }
        if (resId == R.id.recharge_price0) {
            activity.price0.setVisibility(View.GONE);
            activity.channelBack.setVisibility(View.VISIBLE);
        } else if (resId == R.id.recharge_channel_back) {
            activity.channelBack.setVisibility(View.GONE);
            activity.price0.setVisibility(View.VISIBLE);
        }
    }
}
