/*
 * Runs once before the next draw: animates the DragGridView from its currentPosition to the stored
 * position, then makes that position current.
 */
package com.nd.moyubox.ui.widget;

import android.view.ViewTreeObserver;

//可拖动GridView
class DragGridPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    DragGridPreDrawListener(DragGridView dragGridView, ViewTreeObserver observer, int position) {
        this.gridView = dragGridView;
        this.observer = observer;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the reorder does not repeat on later frames.
        observer.removeOnPreDrawListener(this);
        gridView.animateReorder(gridView.currentPosition, position);
        gridView.currentPosition = position;
        return true;
    }

    final DragGridView gridView;
    private final ViewTreeObserver observer;
    private final int position;
}
