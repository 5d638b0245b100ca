/*
 * Handles the reply to one poll request from PollListFragment.loadPolls. It merges the parsed
 * polls into the fragment's list and always resets the list's refresh state and the pending
 * request.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class PollLoadCallback implements Callback {
    final PollListFragment owner;
    /**
     * The offset the request was sent with; 0 marks a fresh load that replaces the list instead of
     * appending to it.
     */
    private final int pageIndex;

    PollLoadCallback(PollListFragment owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> result) {
        try {
            ResponseData feedbackModels1 = (ResponseData) result.getParsed();
            Type type = (new PollListTypeToken(this)).getType();
            ArrayList pollList = (ArrayList) JsonUtils.fromJson(feedbackModels1.datasets, type);
            // An empty page turns off further paging and pulling. On the first page it also hides
            // the list and shows the empty image, whose tap reloads.
            if (pollList.size() == 0) {

                owner.listView.setPullLoadEnable(false);
                owner.listView.setCanPull(false);
                if (pageIndex == 0) {
                    owner.listView.setVisibility(View.GONE);
                    owner.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                owner.listView.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(View.GONE);

                if (pageIndex == 0) {
                    owner.polls.clear();
                    owner.polls.addAll(pollList);
                } else {
                    owner.polls.addAll(pollList);
                }
                // The adapter gets the same shared list after the merge so that the rows are
                // redrawn.
                owner.adapter.setPolls(owner.polls);

            }
        } catch (Exception exception) {
            // A parse failure skips the list update but still reaches the reset below.
            exception.getStackTrace();
        }

        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        // Clearing request lets loadPolls send again; without this, every later load would be
        // ignored.
        owner.request = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
    	// An error leaves the list unchanged but has to reset the same state as success does.
    	owner.listView.stopRefresh();
    	owner.listView.stopLoadMore();
    	owner.request = null;
	}
}
