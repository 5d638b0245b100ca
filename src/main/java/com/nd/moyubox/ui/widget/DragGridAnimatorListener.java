/*
 * Copies an animation's run state into the DragGridView's shared isAnimating flag: true when the
 * animation starts, false when it ends.
 */
package com.nd.moyubox.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DragGridAnimatorListener extends AnimatorListenerAdapter {

    DragGridAnimatorListener(DragGridView drag_grid_view) {
        this.gridView = drag_grid_view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        gridView.isAnimating.set(false);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        gridView.isAnimating.set(true);
    }
    final DragGridView gridView;
}
