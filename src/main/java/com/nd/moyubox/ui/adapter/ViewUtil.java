/*
 * Caches child-view lookups per row: findView keeps a SparseArray of resource id to view in the
 * row's tag and calls findViewById only when the id has no cached view. A null result is stored,
 * so it counts as a miss again on the next call. The row's tag must be unset or such a
 * SparseArray, or the cast fails.
 */
package com.nd.moyubox.ui.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewUtil {
    public static <T extends View> T findView(View convertView,int resId){
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View view = views.get(resId);
        if (view == null) {
            view = convertView.findViewById(resId);
            views.put(resId, view);
        }
        return (T)view;
    }
}
