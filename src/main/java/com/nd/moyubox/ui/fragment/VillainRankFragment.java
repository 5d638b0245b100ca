/*
 * Shows three ranking tabs, selected by tabIndex 0 to 2, each with its own row list, profession
 * filter, reload flag and cache slot, all drawn by one shared adapter. A load first tries the
 * cache in loadList, then goes through loadData, which narrows the game, area and server filters
 * to the tab, and fetchRank, which cancels any running request and sends a new one at a paging
 * offset. RankLoadCallback then appends the page to the tab named by tabIndex at arrival time,
 * clearing it first when refreshing is set. Tab switches cancel the running request and swap the
 * adapter's list.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MoyuRankVallinModelList;
import com.nd.moyubox.request.ProfessorListRequest;
import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;
import com.nd.moyubox.ui.adapter.GcRankAdapter;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.GameSelectLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

public class VillainRankFragment extends BaseFragment implements
	View.OnClickListener, GameSelectLayout.GameSelectListener,
	XListView.XListViewListener {

	private RadioButton firstRadio;
	private RadioButton secondRadio;

	private RadioButton thirdRadio;
	/**
	 * 0, 1 and 2 pick the first, second and third list, profession and reload flag; other values
	 * match no branch.
	 */
	int tabIndex = 0;

	// 筛选条件布局和对象
	private GameSelectLayout gameSelect;
	private View selectedView;
	private LinearLayout professionLayout;
	TextView professionText;
	private DropDownPopupWindow professionPopup;
	/**
	 * -1 means no profession chosen; updateProfessionText shows empty text for it and loadData
	 * sends it unchanged.
	 */
	int firstProfession = -1;
	int secondProfession = -1;
	int thirdProfession = -1;

	// 当前选择的游戏、分区、服务器
	private int gameId = 0;
	private int areaId = 0;
	private int serverId = 0;

	// 是否需要重新加载对应榜单
	public static boolean needReloadFirst = false;
	public static boolean needReloadSecond = false;
	public static boolean needReloadThird = false;

	XListView listView;
	ProgressBar progressBar;
	
	/**
	 * 当前正在滚动的第一个可见item
	 */
	int firstVisibleItem;
	
	GcRankAdapter adapter;
	ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel> firstList;
	ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel> secondList;
	ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel> thirdList;

	private CacheDataDao dataManager;

	/**
	 * the last time clicked;
	 */
	long lastClickTime;

	/**
	 * When true, fetchRank requests from offset 0 and RankLoadCallback clears the tab's list
	 * before adding the page; the callback resets it after a non-empty page.
	 */
	boolean refreshing;		//是否为刷新操作

	/**
	 * ApiRequest task
	 */
	private ProfessorListRequest loadTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both setup calls here must come before initViews, which reads the cache through
		// dataManager and the selection from gameSelect.
		dataManager = ((MoyuRankingListActivity) getActivity()).startPageStatistics();
		View view = inflater.inflate(R.layout.fragment_villain, null);
		gameSelect = (GameSelectLayout) view.findViewById(R.id.game_select);
		gameSelect.setGameId(((MoyuRankingListActivity) activity).registerMoyuReceiver());
		gameSelect.setSearchListener(this);

		selectedView = inflater.inflate(R.layout.other_selected, null);
		professionText = (TextView) selectedView.findViewById(R.id.tvselected);
		professionText.setHint("职业");
		professionLayout = (LinearLayout) selectedView.findViewById(R.id.lyselected);
		professionLayout.setOnClickListener(this);
		gameSelect.addFilterView(selectedView);
		initViews(view);
		return view;
	}

	@Override
	public String getPageName() {
		return "恶人排行榜 ";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rd01:
			// tabIndex changes first so resetProfession, refreshAdapter and updateFilterVisibility
			// act on the new tab; cancelLoad stops the old tab's request, whose rows would
			// otherwise be filed under the new tabIndex.
			if (tabIndex != 0) {
				tabIndex = 0;
				resetProfession();
				refreshAdapter();
				cancelLoad();
				updateFilterVisibility();
			}
			break;
		case R.id.rd02:
			if (tabIndex != 1) {
				tabIndex = 1;
				resetProfession();
				refreshAdapter();
				cancelLoad();
				updateFilterVisibility();
				gameSelect.showAreaSelect();

				// A tab is fetched only while its list is empty; later switches reuse its rows.
				if (secondList.size() == 0) {
					gameId = gameSelect.getGameId();
					areaId = gameSelect.getAreaId();
					serverId = gameSelect.getServerId();
					progressBar.setVisibility(View.VISIBLE);
					loadList(gameId, areaId, serverId, 2);
				}
			}
			break;
		case R.id.rd03:
			if (tabIndex != 2) {
				tabIndex = 2;
				refreshAdapter();
				cancelLoad();
				updateFilterVisibility();
				gameSelect.showServerSelect();
				if (thirdList.size() == 0) {
					gameId = gameSelect.getGameId();
					areaId = gameSelect.getAreaId();
					serverId = gameSelect.getServerId();
					progressBar.setVisibility(View.VISIBLE);
					loadList(gameId, areaId, serverId, 3);
				}
			}
			break;
		case R.id.lyselected:
			// 职业选择
			showProfessionPopup();
			break;
		}
	}

	public void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.pb_achieve);
		firstRadio = (RadioButton) view.findViewById(R.id.rd01);
		firstRadio.setOnClickListener(this);

		secondRadio = (RadioButton) view.findViewById(R.id.rd02);
		secondRadio.setOnClickListener(this);

		thirdRadio = (RadioButton) view.findViewById(R.id.rd03);
		thirdRadio.setOnClickListener(this);

		listView = (XListView) view.findViewById(R.id.rank_list);
		listView.setPullLoadEnable(true);
		listView.setOnScrollListener(new RankScrollListener(this));
		listView.setOnItemClickListener(new RankItemClickListener(this));
		initLists();

		listView.setXListViewListener(this);

		updateFilterVisibility();
		gameSelect.initSelection();
		gameId = gameSelect.getGameId();
		areaId = gameSelect.getAreaId();
		serverId = gameSelect.getServerId();

			// The adapter must exist before loadList, which may append cached rows to it at once.
			if (tabIndex == 0) {
				adapter = new GcRankAdapter(getActivity(), firstList, 2);
				loadList(gameId, areaId, serverId, 1);
			} else if (tabIndex == 1) {
				adapter = new GcRankAdapter(getActivity(), secondList, 2);
				loadList(gameId, areaId, serverId, 1);
			} else if (tabIndex == 2) {
				adapter = new GcRankAdapter(getActivity(), thirdList, 2);
				loadList(gameId, areaId, serverId, 1);
			}
			listView.setAdapter(adapter);
	}

	/**
	 * The first cached page is shown immediately. If the tab is flagged for reload, a network load
	 * follows as a refresh and its result replaces the cached rows; with nothing cached, the
	 * network load fills the list.
	 */
	public void loadList(int gameId, int areaId, int serverId, int rankType) {
		List list = null;
		switch (rankType) {
		case 1:
			list = dataManager.getList(getActivity(), "1-1", "villain_rank_one");
			break;
		case 2:
			list = dataManager.getList(getActivity(), "1-1", "villain_rank_second");
			break;
		case 3:
			list = dataManager.getList(getActivity(), "1-1", "villain_rank_third");
			break;
		}
		MoyuRankVallinModelList modelList = null;
		if (list != null && list.size() != 0) {
			// Only the first cache entry is used; its data is the raw datasets JSON written by
			// saveCache.
			String jsonStr = ((CacheEntry) list.get(0)).data;
			modelList = (MoyuRankVallinModelList) JsonUtils.fromJson(jsonStr, MoyuRankVallinModelList.class);
			switch (rankType) {
			case 1:
				// Setting refreshing makes fetchRank ask from offset 0, and the cached rows
				// appended below stay visible until the response clears them.
				if (needReloadFirst) {
					refreshing = true;
					loadData(gameId, areaId, serverId);
				}
				needReloadFirst = false;
				firstList.addAll(modelList.list);
				break;
			case 2:
				if (needReloadSecond) {
					refreshing = true;
					loadData(gameId, areaId, serverId);
				}
				needReloadSecond = false;
				secondList.addAll(modelList.list);
				break;
			case 3:
				if (needReloadThird) {
					refreshing = true;
					loadData(gameId, areaId, serverId);
				}
				needReloadThird = false;
				thirdList.addAll(modelList.list);
				break;
			}
			adapter.appendItems((ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>) modelList.list);
			if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.GONE);
		} else {
			// With no cache, the flag cleared follows tabIndex rather than rankType, and
			// refreshing is left as is, so the fetch starts at the tab list's current size.
			if (tabIndex == 0) {
				needReloadFirst = false;
			} else if (tabIndex == 1) {
				needReloadSecond = false;
			} else if (tabIndex == 2) {
				needReloadThird = false;
			}
			// 没有缓存时从网络加载
			loadData(gameId, areaId, serverId);
		}
	}

	// 保存缓存
	public void saveCache(int rankType, String jsonStr) {
		// Slots 1 to 3 use the same keys as loadList; any other rankType saves nothing.
		switch (rankType) {
		case 1:
			dataManager.saveOrUpdate(getActivity(),"1-1", "villain_rank_one", jsonStr);
			break;
		case 2:
			dataManager.saveOrUpdate(getActivity(),"1-1", "villain_rank_second", jsonStr);
			break;
		case 3:
			dataManager.saveOrUpdate(getActivity(),"1-1", "villain_rank_third", jsonStr);
			break;
		}
	}
	
	/**
	 * Tab 0 filters by game only, tab 1 adds area, tab 2 adds area and server, matching the ids
	 * loadData sends.
	 */
	public void updateFilterVisibility() {
		switch (tabIndex) {
		case 0:
			gameSelect.setAreaVisibility(View.GONE);
			gameSelect.setServerVisibility(View.GONE);
			break;
		case 1:
			gameSelect.setAreaVisibility(View.VISIBLE);
			gameSelect.setServerVisibility(View.GONE);
			break;
		case 2:
			gameSelect.setAreaVisibility(View.VISIBLE);
			gameSelect.setServerVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The selection is re-read here, while onLoadMore reuses the ids stored by the last
		// refresh, search or tab load.
		gameId = gameSelect.getGameId();
		areaId = gameSelect.getAreaId();
		serverId = gameSelect.getServerId();

		refreshing = true;
		loadData(gameId, areaId, serverId);
	}

	@Override
	public void onLoadMore() {
		if (tabIndex == 0) {
			// Requests stop once a tab holds 100 rows or more: load-more then only shows the
			// no-more-data toast and stops the indicator.
			if (firstList.size() >= 100) {
				ToastUtils2.showToast(getActivity(), "已无更多数据");
				listView.stopLoadMore();
				return;
			}
		} else if (tabIndex == 1) {
			if (secondList.size() >= 100) {
				ToastUtils2.showToast(getActivity(), "已无更多数据");
				listView.stopLoadMore();
				return;
			}
		} else if (tabIndex == 2) {
			if (thirdList.size() >= 100) {
				ToastUtils2.showToast(getActivity(), "已无更多数据");
				listView.stopLoadMore();
				return;
			}
		}
		loadData(gameId, areaId, serverId);
	}

	public void initLists() {
		firstList = new ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>();
		secondList = new ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>();
		thirdList = new ArrayList<MoyuRankVallinModelList.MoyuRankVallinModel>();
	}

	/**
	 * 更新列表显示与否状态,并将当前要显示的列表填充至Adapter
	 */
	public void refreshAdapter() {
		if (tabIndex == 0) {
			if (firstList.size() == 0) {
				// Hidden while empty; RankLoadCallback shows it again when a page arrives.
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
			}
			adapter.setItems(firstList);
		} else if (tabIndex == 1) {
			if (secondList.size() == 0) {
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
			}
			adapter.setItems(secondList);
		} else if (tabIndex == 2) {
			if (thirdList.size() == 0) {
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
			}
			adapter.setItems(thirdList);
		}
	}

	public void loadData(int gameId, int areaId, int serverId) {
		// Zero ids are sent as -1. Example: tab 1 with game 5, area 0, server 7 sends game 5, area
		// -1, server -1, since tab 1 never sends a server.
		if (gameId == 0) {
			gameId = -1;
		}
		if (areaId == 0) {
			areaId = -1;
		}
		if (serverId == 0 || tabIndex != 2) {
			serverId = -1;
		}
		int professionId = -1;
		if (tabIndex == 0) {
			professionId = firstProfession;
			serverId = -1;
			areaId = -1;
		} else if (tabIndex == 1) {
			professionId = secondProfession;
			serverId = -1;
		} else if (tabIndex == 2) {
			professionId = thirdProfession;
		}
		fetchRank(gameId, professionId, areaId, serverId);
	}

	/**
	 * 取消进行中的加载
	 */
	public void cancelLoad() {
		// With no request running this is a no-op.
		if (loadTask != null && listView != null) {
			loadTask.cancel();
			listView.stopLoadMore();
			listView.stopRefresh();
			loadTask = null;
		}
	}

	/**
	 * 请求排行榜数据
	 */
	public void fetchRank(int gameId, int professionId, int areaId, int serverId) {
		int start = 0;
		// Paging offset: a refresh starts at 0, otherwise at the tab's row count, so 20 rows on
		// tab 1 ask from 20.
		if (!refreshing) {
			if (tabIndex == 0) {
				start = firstList.size();
			} else if (tabIndex == 1) {
				start = secondList.size();
			} else if (tabIndex == 2) {
				start = thirdList.size();
			}
		}
		cancelLoad();
		loadTask = new ProfessorListRequest(getActivity(), gameId, professionId, areaId, serverId, start);
		loadTask.send(new RankLoadCallback(this, getActivity(), gameId));
	}

	/**
	 * 更新职业筛选显示文本
	 */
	public void updateProfessionText() {
		if (tabIndex == 0) {
			if (firstProfession == -1) {
				professionText.setText("");
			} else {
				professionText.setText(AppLoadingLoader.getProfessionName(firstProfession));
			}
		} else if (tabIndex == 1) {
			if (secondProfession == -1) {
				professionText.setText("");
			} else {
				professionText.setText(AppLoadingLoader.getProfessionName(secondProfession));
			}
		} else if (tabIndex == 2) {
			if (thirdProfession == -1) {
				professionText.setText("");
			} else {
				professionText.setText(AppLoadingLoader.getProfessionName(thirdProfession));
			}
		}
	}

	/**
	 * 显示职业筛选条件
	 */
	public void showProfessionPopup() {
		// The popup is built once, sized to professionLayout's width at first show, with an extra
		// "请选择" item; later calls reuse it.
		if (professionPopup == null) {
			professionPopup = new DropDownPopupWindow(getActivity(), AppLoadingLoader.getItemNames(
					CommonApplication.getInstance().getAppLoading().profession, -1, -1), false, professionLayout
					.getWidth(), 2);
			professionPopup.addItem("请选择");
			professionPopup.setOnDropDownListener(new ProfessionSelectListener(this));
		}
		professionPopup.showAsDropDown(professionLayout);
	}

	@Override
	public boolean onSearch(int game_id, int area_id, int server_id) {
		// A search always refetches from offset 0 and clears the tab's reload flag, since the
		// result replaces the list.
		refreshing = true;
		progressBar.setVisibility(View.VISIBLE);
		gameId = game_id;
		areaId = area_id;
		serverId = server_id;
		if (tabIndex == 0) {
			needReloadFirst = false;
		} else if (tabIndex == 1) {
			needReloadSecond = false;
		} else if (tabIndex == 2) {
			needReloadThird = false;
		}

		loadData(game_id, area_id, server_id);
		return true;
	}

	/**
	 * Only the current tab's profession resets, so call it after tabIndex changes.
	 */
	public void resetProfession() {
		professionText.setText("");
		if (tabIndex == 0) {
			firstProfession = -1;
		} else if (tabIndex == 1) {
			secondProfession = -1;
		} else if (tabIndex == 2) {
			thirdProfession = -1;
		}
	}

	@Override
	public void onPause() {
		// Stops the running request and the list's loading indicators before pausing.
		cancelLoad();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		gameSelect.release();
		super.onDestroyView();
	}

}
