/*
 * Builds the beast catalogue home page, cache first. loadBeasts reads the cached "BeastList" entry
 * for the current user; if there is one, it draws the groups right away and starts a request whose
 * SaveBeastsCallback only refreshes the cache. Otherwise it starts a request whose
 * LoadBeastsCallback draws the groups once they arrive and fills the cache. Both paths mark each
 * beast as joined by looking its id up in joinedBeastIds.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsListModel;
import com.nd.moyubox.request.SimpleRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.ui.widget.BeastPagerView;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.db.BeastsDao;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/***
 * 幻兽首页
 */
public class MagicBeastHomeFragment extends BaseFragment{

	View rootView;
	ArrayList<BeastsListModel> beastGroups;

	BeastsDao beastRepository;
	String joinedBeastIds;
	Dialog loadingDialog;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	rootView = inflater.inflate(R.layout.fragment_magicbeast_home, null);

		beastRepository = new BeastsDao();
		// Read before loadBeasts, since both the cache path and LoadBeastsCallback look ids up in
		// this text.
		joinedBeastIds = beastRepository.getIdsText(activity);
		// The host activity must be a MagicBeastActivity, otherwise the cast below throws.
		int count = beastRepository.count(activity);
		((MagicBeastActivity) activity).showContrastTip(count);

		// Created before loadBeasts because both paths dismiss it.
		loadingDialog = ToastUtils2.showProgressDialog(activity);

		loadBeasts();

        return rootView; 
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	protected void loadBeasts() {
		CacheDataDao cacheDao = new CacheDataDao();
		List<CacheEntry> beastData = cacheDao.getList(activity,
				CommonApplication.getInstance().getPersonalMsg(activity).ukey,
				"BeastList");
		if (beastData != null && beastData.size() > 0) {
			loadingDialog.dismiss();
			// Only the first cached entry is parsed, even if the list holds more.
			beastGroups = (ArrayList) JsonUtils.fromJson(beastData.get(0).data,
					new HomeBeastsTypeToken(this).getType());
			if (beastGroups != null && beastGroups.size() > 0) {
				for (int i = 0; i < beastGroups.size(); i++) {
					BeastsListModel model = beastGroups.get(i);
					if (model == null || model.list == null) {
						continue;
					}
					for (int j = 0; j < model.list.size(); j++) {
						if (joinedBeastIds.contains("#"
								+ model.list.get(j).id.toString() + "#")) {
							model.list.get(j).isjoin = true;
						} else {
							model.list.get(j).isjoin = false;
						}
					}
					LinearLayout layout = (LinearLayout) rootView
							.findViewById(R.id.relativeLayout1);
					if (i == 0) {
						layout.addView(new BeastPagerView(
								activity).createBeastPage(
								model.getType(), model.getList(), 0));
					} else {
						layout.addView(new BeastPagerView(
								activity).createBeastPage(
								model.getType(), model.getList(), 8));
					}
				}
			}
			// A cache hit still fires a request, but its callback only stores the reply, so fresh
			// data shows up on the next load, not now.
			SimpleRequest request = new SimpleRequest(activity);
			ResponseCallback2 callback = new SaveBeastsCallback(this,
					activity, cacheDao);
			callback.setShowLoading(true);
			request.execute(callback);
		} else {
			SimpleRequest request = new SimpleRequest(activity);
			ResponseCallback2 callback = new LoadBeastsCallback(this,
					activity, cacheDao);
			callback.setShowLoading(true);
			request.execute(callback);
		}
	}

	@Override
	public String getPageName() {
		return "幻兽大全首页";
	}
}
