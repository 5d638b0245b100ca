package com.nd.moyubox.ui.fragment;

/**
 * Fragment with an expandable menu; groupIndex is the menu group that GroupCollapseClickListener
 * collapses.
 */
public class ExpandableMenuFragment extends BaseFragment {

	/**
	 * Package-private so GroupCollapseClickListener can read it; the default 0 is the first group.
	 */
	int groupIndex;

	@Override
	public String getPageName() {
		return "菜单";
	}
}
