/*
 * Collapses a group of the given expandable list. groupIndex is read from ExpandableMenuFragment
 * at click time, so the index that is current when the tap happens is used.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupCollapseClickListener implements View.OnClickListener {
  final ExpandableMenuFragment owner;
  private final ExpandableListView expandableList;

  GroupCollapseClickListener(ExpandableMenuFragment owner, ExpandableListView expandableList) {
    this.owner = owner;
    this.expandableList = expandableList;
  }

  @Override
  public void onClick(View view) {
    expandableList.collapseGroup(owner.groupIndex);
  }
}
