/*
 * Slides rootLayout in or out over 300 ms. The target is 0 to show, or minus the cached height to
 * hide; RankingAnimatorListener toggles visibility around the slide.
 */
package com.nd.moyubox.ui.acticity;

class LoadingRunnable implements Runnable {

    final MoyuRankingListActivity activity;
    private final boolean show;

    LoadingRunnable(MoyuRankingListActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        // getHeight returns 0 before layout, so the cached height is read again until it is
        // positive.
        if (activity.pendingTab <= 0) {
            activity.pendingTab = activity.rootLayout.getHeight();
        }

        if (show) {
            activity.selectedTab = 0;
        } else {
            activity.selectedTab = -activity.pendingTab;
        }

        com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.rootLayout).setDuration(300L).translationY(activity.selectedTab).setListener(new RankingAnimatorListener(this, show));
    }
}
