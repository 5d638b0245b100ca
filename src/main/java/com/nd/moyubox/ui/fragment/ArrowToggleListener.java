/*
 * Shows or hides a grid of the query fragment on each click and swaps the arrow drawable on the
 * right of a text view to match: down while hidden, up while shown. Drawables come from the
 * fragment's activity, so that activity must be set before a click.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.SpanedGridView;

class ArrowToggleListener implements View.OnClickListener {
    private final TextView arrowView;
    private final SpanedGridView gridView;
    final MagicBeastQueryFragment fragment;

    ArrowToggleListener(MagicBeastQueryFragment magicbeastqueryfragment, SpanedGridView spannedgridview, TextView textview) {
        super();
        fragment = magicbeastqueryfragment;
        gridView = spannedgridview;
        arrowView = textview;
    }

    @Override
    public void onClick(View view) {
        // A hidden grid is GONE, so it takes no layout space.
        if (gridView.getVisibility() == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.activity.getResources().getDrawable(R.drawable.moyu_mb_arraw_down), null);
        } else {
            gridView.setVisibility(View.VISIBLE);
            arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.activity.getResources().getDrawable(R.drawable.moyu_mb_arrow_up), null);
        }
    }
}
