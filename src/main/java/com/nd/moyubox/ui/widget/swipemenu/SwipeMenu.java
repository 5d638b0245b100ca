package com.nd.moyubox.ui.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row, in the order they were added; the index of a button in this list
 * is the index passed to OnMenuItemClickListener.
 */
public class SwipeMenu {

	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
