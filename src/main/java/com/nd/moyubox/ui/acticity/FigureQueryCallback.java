/*
 * Finishes a figure query on ToolFigureQueryActivity. A non-blank response is parsed into
 * queryList and the result ListView is given listAdapter. Success and error both clear queryTask
 * and cancel spinAnimation. Only success also calls onStopped and switches viewSwitcher to its
 * second child.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.widget.ListView;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolFigureQueryList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;

class FigureQueryCallback extends ResponseCallback2 {

    final ToolFigureQueryActivity activity;

    FigureQueryCallback(ToolFigureQueryActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && !StringUtils.isBlank(response.datasets)) {
            activity.queryList = (ToolFigureQueryList) JsonUtils.fromJson(response.datasets, ToolFigureQueryList.class);
            ((ListView) activity.findViewById(R.id.listview)).setAdapter(activity.listAdapter);
            // INVISIBLE hides the action label but keeps its space.
            activity.findViewById(R.id.tv_action).setVisibility(View.INVISIBLE);
        }
        // These steps run even for an empty response, so the view switches to child 1 whether or
        // not results arrived.
        activity.queryTask = null;
        activity.spinAnimation.cancel();
        activity.onStopped();
        activity.viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void onError(Exception exception) {
        activity.spinAnimation.cancel();
        activity.queryTask = null;
        super.onError(exception);
    }
}
