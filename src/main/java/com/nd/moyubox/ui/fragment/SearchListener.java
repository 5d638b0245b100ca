/*
 * Runs a search from the game filter bar. It shows the progress bar, reattaches the current
 * category's adapter, stores the three filter values in the fragment, leaves load-more mode, and
 * reloads from the first page only when a sort is chosen.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.GameSelectLayout;

class SearchListener implements GameSelectLayout.GameSelectListener {

    final AchieveRankingFragment fragment;

    SearchListener(AchieveRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSearch(int plat, int svrType, int svrId) {

        this.fragment.setLoading(true);
        switch (this.fragment.category) {
            case 0:
                this.fragment.listView.setAdapter(this.fragment.heroAdapter);
                break;
            case 1:
                this.fragment.listView.setAdapter(this.fragment.armyAdapter);
                break;
            case 2:
                this.fragment.listView.setAdapter(this.fragment.equipmentAdapter);
                break;
        }
        this.fragment.filterFirst = plat;
        this.fragment.filterSecond = svrType;
        this.fragment.filterThird = svrId;
        this.fragment.loadingMore = false;

        boolean reqAccept = true;

        int sort = -1;
        try {
            sort = (Integer) this.fragment.orderText.getTag();
        } catch (Exception e) {
        }
        // A tag of -1 (the first option, or a tag that failed the cast) refuses the search and
        // returns false; showMessage also hides the progress bar shown above.
        if (sort > -1) {
            this.fragment.loadData(true);
        } else {
            this.fragment.showMessage("请选择排序条件");
            reqAccept = false;
        }
        return reqAccept;
    }

}
