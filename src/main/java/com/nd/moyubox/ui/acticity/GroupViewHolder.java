package com.nd.moyubox.ui.acticity;

/**
 * Holder of an expandable list's group row; groupPosition is the group it currently shows, so
 * CollapseGroupListener collapses the group the row shows at click time.
 */
class GroupViewHolder {
    /**
     * Must be rewritten each time the row is bound, since a recycled row shows another group.
     */
    int groupPosition;
}
