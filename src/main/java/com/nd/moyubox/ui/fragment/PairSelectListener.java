/*
 * Single-method callback that reports a chosen pair of string ids, parent then child.
 */
package com.nd.moyubox.ui.fragment;

public interface PairSelectListener {
    void onSelect(String parentId, String childId);
}
