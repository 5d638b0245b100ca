package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Sets the panel's visibility around the slide.
 */
class SlideAnimListener implements com.b.a.a_2.a_3 {

    private final boolean show;
    final LayoutRunnable runnable;

    SlideAnimListener(LayoutRunnable runnable, boolean show) {
        this.runnable = runnable;
        this.show = show;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // When showing, the panel becomes visible at the start of the animation so the slide can
        // be seen.
        if (show) {
            runnable.activity.slideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // When hiding, the panel is set to GONE only after the slide has finished.
        if (!show) {
            runnable.activity.slideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void d(com.b.a.a_2 animation) {
    }
}
