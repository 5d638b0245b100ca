package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Visibility is set around the animation: made visible when a show begins, made gone when a hide
 * ends.
 */
class RankingAnimatorListener implements com.b.a.a_2.a_3 {

    final LoadingRunnable runnable;
    private final boolean show;

    RankingAnimatorListener(LoadingRunnable runnable, boolean show) {
        this.runnable = runnable;
        this.show = show;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        if (show) {
            runnable.activity.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(com.b.a.a_2 animator) {

    }

    @Override
    public void a(com.b.a.a_2 animator) {
        if (!show) {
            runnable.activity.rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void d(com.b.a.a_2 animator) {

    }
}
