/*
 * Reorder and hide-cell callbacks, implemented by PluginGridAdapter for its grid.
 */
package com.nd.moyubox.ui.adapter;

public interface DragSortListener {
    public void moveItem(int start, int end);

    public void setHiddenPosition(int position);
}
