package com.nd.moyubox.ui.widget.swipemenu;

/**
 * Fills the menu that a row of SwipeMenuListView reveals when swiped left; called once per new
 * row view.
 */
public interface SwipeMenuCreator {
	void createMenu(SwipeMenu menu);
}
