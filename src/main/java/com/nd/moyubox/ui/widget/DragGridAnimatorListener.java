package com.nd.moyubox.ui.widget;

import com.b.a.a_2;
import com.b.a.c;

/**
 * Keeps the grid's isAnimating flag in step with the animator's lifecycle callbacks.
 */
class DragGridAnimatorListener extends c {

    DragGridAnimatorListener(DragGridView drag_grid_view) {
        this.gridView = drag_grid_view;
    }

    @Override
    public void b(a_2 animator) {
        // Cleared when the animation ends.
        gridView.isAnimating.set(false);
    }

    @Override
    public void a(a_2 animator) {
        // Set when the animation starts.
        gridView.isAnimating.set(true);
    }
    final DragGridView gridView;
}
