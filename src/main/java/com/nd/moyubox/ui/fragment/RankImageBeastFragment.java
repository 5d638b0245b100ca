/*
 * Shows a beast ranking with three tabs (tabIndex 0, 1, 2) whose scope widens from game only, to
 * game and area, to game, area and server. Each tab keeps its own rows, category and beast
 * selection, and beast popup. Tab rows come from the cache first, then from GameRecordRequest
 * pages of 10. The user's own beasts come from ServerPageRequest pages into myBeastList. Category
 * names and ids are looked up in the static beastClassModel, so that model must be loaded before
 * popups are built. Helper listener and callback classes read and write the package-private fields
 * directly.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MoyuRankImageBeastClassModel;
import com.nd.moyubox.model.MoyuRankImageBeastModelList;
import com.nd.moyubox.request.GameRecordRequest;
import com.nd.moyubox.request.HomeRequest;
import com.nd.moyubox.request.ServerPageRequest;
import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;
import com.nd.moyubox.ui.adapter.GcRankAdapter;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.GameSelectLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

public class RankImageBeastFragment extends BaseFragment implements View.OnClickListener,GameSelectLayout.GameSelectListener,XListView.XListViewListener{
	
	private View filterView;
	/**
	 * Cache returned by the activity's startPageStatistics. Every key used here is in the "1-1"
	 * group, with one name per tab plus one for the category list.
	 */
	CacheDataDao dataCache;
	TextView classText;
	TextView beastText;
	private LinearLayout classLayout;
	private LinearLayout beastLayout;
	ProgressBar progressBar;
	/**
	 * Pull-to-refresh list view. Its refresh and load-more callbacks arrive through onRefresh and
	 * onLoadMore.
	 */
	XListView listView;
	/**
	 * One adapter serves all three tabs and the my-beast mode. refreshList and the my-beast button
	 * swap its items, and setUseModelRank switches how rows are shown.
	 */
	GcRankAdapter adapter;
	private RadioButton radioFirst;
	private RadioButton radioSecond;
	private RadioButton radioThird;
	/**
	 * Rows already shown per tab. Unless reloading is set, a list's size is the paging offset for
	 * that tab's next GameRecordRequest.
	 */
	ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel> listFirst;
	ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel> listSecond;
	ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel> listThird;
	ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel> myBeastList;//我的幻兽列表
	/**
	 * Beast popups are built lazily and set to null whenever their tab's category changes, so the
	 * next show lists the new category's children.
	 */
	DropDownPopupWindow beastPopupFirst;
	DropDownPopupWindow beastPopupSecond;
	DropDownPopupWindow beastPopupThird;
	/**
	 * Category popups are built once and kept, since each lists the same top-level (pid 0)
	 * categories.
	 */
	private DropDownPopupWindow classPopupFirst;
	private DropDownPopupWindow classPopupSecond;
	private DropDownPopupWindow classPopupThird;
	/**
	 * Static, so the parsed model outlives this fragment. It stays null until a cache read or
	 * BeastClassCallback sets it.
	 */
	static MoyuRankImageBeastClassModel beastClassModel;//幻兽类别模型
	/**
	 * 0, 1 or 2. Picks which tab's list, selection, popup and refresh flag the shared code uses.
	 */
	int tabIndex = 0;
	/** 各页签选中的大类 **/
	int selectedClassFirst = -1;
	/**
	 * -1 means no category chosen. reloadData passes these values unchanged to the request.
	 */
	int selectedClassSecond = -1;
	int selectedClassThird = -1;
	/** 各页签选中的幻兽 **/
	int selectedBeastFirst = -1;
	/**
	 * Beast ids come from the same category model as the categories. -1 means none chosen.
	 */
	int selectedBeastSecond = -1;
	int selectedBeastThird = -1;
	
	private Button myBeastButton;//我的幻兽按钮
	/**
	 * Decides whether refresh and load-more page the user's beasts or the current tab's ranking.
	 */
	private boolean myListMode = false;//是否为显示我的幻兽
	/**
	 * Set by pull-to-refresh and search. While it is set, requests start at offset 0.
	 */
	boolean reloading = false;
	/**
	 * Read and written by BeastItemClickListener for its 500 ms click window.
	 */
	long lastItemClickTime;//上次点击列表项的时间
	
	private GameRecordRequest listRequest = null;
	/**
	 * Written on every scroll by BeastScrollListener. When scrolling stops, a value of 0 or 1
	 * counts as the top of the list.
	 */
	int firstVisibleItem; //第一个可见的Item下标
	private ServerPageRequest myListRequest = null;
	/**
	 * Last game, area and server read from gameSelect. The my-beast button treats 0 as not chosen,
	 * and reloadData sends 0 as -1.
	 */
	private int gameId = 0;
	private int areaId = 0;
	private int serverId = 0;
	
	/** 标记 "需要刷新" **/
	public static boolean needRefreshFirst = false;
	public static boolean needRefreshSecond = false;
	public static boolean needRefreshThird = false;
	
	/**
	 * When set, loadClassModel fetches the category list from the server even if a cached copy
	 * exists, then clears the flag.
	 */
	public static boolean classRefreshing = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// dataCache must be set before loadClassModel and loadData run, because both read from it.
		dataCache =((MoyuRankingListActivity)getActivity()).startPageStatistics();
		View view = inflater.inflate(R.layout.fragment_imagebeast, null);
		loadClassModel();
		gameSelect = (GameSelectLayout)view.findViewById(R.id.game_select);////游戏、区服选择
		gameSelect.setGameId(((MoyuRankingListActivity)activity).registerMoyuReceiver());
		filterView = inflater.inflate(R.layout.widget_gc_imagebeast, null);//筛选框view
		classText = (TextView)filterView.findViewById(R.id.tvbeastclass);
		beastText = (TextView)filterView.findViewById(R.id.tvbeast);
		classLayout = (LinearLayout)filterView.findViewById(R.id.lybeastclass);
		classLayout.setOnClickListener(this);
		beastLayout=(LinearLayout)filterView.findViewById(R.id.lybeast);
		beastLayout.setOnClickListener(this);
		myBeastButton = (Button)filterView.findViewById(R.id.btn_mybeast);
		myBeastButton.setOnClickListener(this);
		// The filter bar is inflated separately and hosted inside gameSelect, which also reports
		// searches through onSearch.
		gameSelect.addFilterView(filterView);
		gameSelect.setSearchListener(this);
		// initLists must run before initViews, which builds the adapter on these lists and may
		// append cached rows to them.
		initLists();
		initViews(view);
		return view;
	}
	
	private GameSelectLayout gameSelect;
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.rd01:
			// Each tab switch runs in this order. resetTab clears the new tab's selection,
			// refreshList points the adapter at its rows, then my-beast rows and any pending
			// ranking request are dropped.
			if(tabIndex !=0){
				tabIndex = 0;
				myListMode = false;
				//清除表状态
				adapter.setUseModelRank(false);//不显示我的幻兽
				resetTab();
				refreshList();
				clearMyList();
				cancelRequests();
				updateTabVisibility();
			}
			break;
		case R.id.rd02:
			if(tabIndex !=1){
				tabIndex = 1;
				myListMode = false;
				//清除表状态
				adapter.setUseModelRank(false);//不显示我的幻兽
				resetTab();
				refreshList();
				clearMyList();
				cancelRequests();
				updateTabVisibility();
				gameSelect.showAreaSelect();
				// A tab's rows are loaded only the first time it is shown while empty. Later
				// visits reuse listSecond as it is.
				if(listSecond.size() == 0){
					gameId = gameSelect.getGameId();
					areaId = gameSelect.getAreaId();
					serverId = gameSelect.getServerId();
					progressBar.setVisibility(View.VISIBLE);
					loadData(gameId, areaId, serverId, 2);
				}
			}
			break;
		case R.id.rd03:
			if(tabIndex !=2){
				tabIndex = 2;
				myListMode = false;
				//清除表状态
				adapter.setUseModelRank(false);//不显示我的幻兽
				resetTab();
				refreshList();
				clearMyList();
				cancelRequests();
				updateTabVisibility();
				gameSelect.showServerSelect();
				if(listThird.size() == 0){
					gameId = gameSelect.getGameId();
					areaId = gameSelect.getAreaId();
					serverId = gameSelect.getServerId();
					progressBar.setVisibility(View.VISIBLE);
					loadData(gameId, areaId, serverId, 3);
				}
			}
			break;
		case R.id.lybeastclass:
			// getClassNames walks beastClassModel.list, so no category popup is shown until the
			// model has at least one item.
			if(beastClassModel == null || beastClassModel.list == null || beastClassModel.list.size() == 0){//未能取到幻兽类别模型
				ToastUtils2.showToast(getActivity(), "幻兽类别获取中请稍后");
				return;
			}
			if(tabIndex == 0){
				showFirstClassPopup();
			}else if(tabIndex == 1){
				showSecondClassPopup();
				
			}else if (tabIndex == 2){
				
				showThirdClassPopup();
			}
			break;
		case R.id.lybeast:
			// A beast popup lists the chosen category's children, so a category must be picked
			// first. loadClassModel is also called here, which fetches from the server when the
			// cache is empty or classRefreshing is set.
			if((tabIndex == 0 && selectedClassFirst == -1)
					|| (tabIndex == 1 && selectedClassSecond == -1)
					|| (tabIndex == 2 && selectedClassThird == -1)){
				ToastUtils2.showToast(getActivity(), "请先选择幻兽类别");
				loadClassModel();
				return;
			}
			if(tabIndex == 0){
				showFirstBeastPopup();
			}else if(tabIndex == 1){
				showSecondBeastPopup();
				
			}else if (tabIndex == 2){
				showThirdBeastPopup();
			}
			break;
		case R.id.btn_mybeast://我的幻兽
			// The checks follow the tab's scope: tab 0 needs a game, tab 1 also needs an area, and
			// tab 2 also needs a server.
			if(!NetworkUtils.isLoggedIn(activity)){
				ToastUtils2.showToast(getActivity(), "您尚未登录");
				return;
			}
			gameId = gameSelect.getGameId();
			areaId = gameSelect.getAreaId();
			serverId = gameSelect.getServerId();
			if(gameId == 0){
				ToastUtils2.showToast(getActivity(),	"请选择游戏版本");
				return;
			}
			if((tabIndex == 1 || tabIndex == 2) && areaId == 0){
				ToastUtils2.showToast(getActivity(),	"请选择游戏大区");
				return;
			}
			if(tabIndex == 2 && serverId == 0){
				ToastUtils2.showToast(getActivity(),	"请选择服务器");
				return;
			}
			adapter.setUseModelRank(true);//显示我的幻兽
			progressBar.setVisibility(View.VISIBLE);
			// Clearing myBeastList first makes requestMyBeasts start at offset 0, even though
			// reloading may be false.
			myBeastList.clear();
			myListMode = true;
			// All three branches make the same call. The tab's scope was already enforced by the
			// checks above.
			if(tabIndex == 0){
				requestMyBeasts(gameSelect.getGameId(), areaId, serverId);
			}else if(tabIndex == 1){
				requestMyBeasts(gameSelect.getGameId(), areaId, serverId);
			}else if (tabIndex == 2){
				requestMyBeasts(gameSelect.getGameId(), areaId, serverId);
			}
			gameSelect.onMyRankQuery();
			// The adapter shows the still-empty myBeastList until BeastListCallback2 fills it.
			adapter.setItems(myBeastList);
			break;
		}
	}
	
	/**
	 * 初始化控件
	 * @param view
	 */
	public void initViews(View view){
		progressBar = (ProgressBar)view.findViewById(R.id.pb_achieve);//加载进度条
		radioFirst = (RadioButton)view.findViewById(R.id.rd01);
		radioFirst.setOnClickListener(this);
		radioSecond = (RadioButton)view.findViewById(R.id.rd02);
		radioSecond.setOnClickListener(this);
		radioThird = (RadioButton)view.findViewById(R.id.rd03);
		radioThird.setOnClickListener(this);
		listView = (XListView)view.findViewById(R.id.rank_list);
		// Load-more is enabled here, and BeastScrollListener also starts it when the last row
		// comes into view.
		listView.setPullLoadEnable(true);
		listView.setOnScrollListener(new BeastScrollListener(this));
		listView.setOnItemClickListener(new BeastItemClickListener(this));
		listView.setXListViewListener(this);
		updateTabVisibility();
		// The selection is set up before its ids are read, and the adapter is created before
		// loadData, because loadData appends cached rows to it.
		gameSelect.initSelection();//初始化选择
		gameId = gameSelect.getGameId();
		areaId = gameSelect.getAreaId();
		serverId = gameSelect.getServerId();
		if(tabIndex == 0){
			adapter = new GcRankAdapter(getActivity(), listFirst,0);
			loadData(gameId, areaId, serverId, 1);
		}else if(tabIndex == 1){
			adapter = new GcRankAdapter(getActivity(), listSecond,0);
			loadData(gameId, areaId, serverId, 2);
		}else if (tabIndex == 2){
			adapter = new GcRankAdapter(getActivity(), listThird,0);
			loadData(gameId, areaId, serverId, 3);
		}
		listView.setAdapter(adapter);
	}
	
	/**
	 * 由缓存加载数据
	 * @param gameId 游戏版本ID
	 * @param areaId 游戏大区ID
	 * @param serverId 服务器大区ID
	 * @param tab 标签类型
	 */
	public void loadData(int gameId, int areaId, int serverId, int tab){
		// Only the first cache entry is used. On a hit, the cached rows go to the tab's list and
		// the adapter. On a miss, a network reload starts at once.
		List<CacheEntry> list = null;
		switch(tab){
		case 1:
			list = dataCache.getList(getActivity(), "1-1", "image_beast_one");//加载缓存
			break;
		case 2:
			list = dataCache.getList(getActivity(), "1-1", "image_beast_second");
			break;
		case 3:
			list = dataCache.getList(getActivity(), "1-1", "image_beast_third");
			break;
		}
		if(list != null && list.size() != 0){
			MoyuRankImageBeastModelList datas = (MoyuRankImageBeastModelList) JsonUtils.fromJson(list.get(0).data,MoyuRankImageBeastModelList.class);
			switch(tab){
			case 1:
				// reloadData runs before the cached rows are added. Example: on first show with 10
				// cached rows and needRefreshFirst set, the request is sent with offset 0, then
				// listFirst grows to 10.
				if(needRefreshFirst) reloadData(gameId, areaId, serverId);
				listFirst.addAll(datas.list);
				break;
			case 2:
				if(needRefreshSecond) reloadData(gameId, areaId, serverId);
				listSecond.addAll(datas.list);
				break;
			case 3:
				if(needRefreshThird) reloadData(gameId, areaId, serverId);
				listThird.addAll(datas.list);
				break;
			}
			adapter.appendItems((ArrayList) datas.list);
			if(listView.getVisibility() == View.GONE){
				listView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.GONE);
		}else{
			// On a miss, the flag that is cleared follows tabIndex rather than the tab argument.
			if(tabIndex == 0){
				needRefreshFirst = false;
			}else if(tabIndex == 1){
				needRefreshSecond = false;
			}else if(tabIndex == 2){
				needRefreshThird = false;
			}
			reloadData(gameId, areaId, serverId);
		}
	}
	
	/**
	 * 存储各标签幻兽排行的缓存
	 * @param tab 标签类型
	 * @param json String类型的json
	 */
	public void saveRankCache(int tab, String json){
		// Writes a tab's rank JSON under the same key loadData reads for that tab. Tab values
		// other than 1, 2 and 3 are ignored.
		switch(tab){
		case 1:
			dataCache.saveOrUpdate(getActivity(),"1-1", "image_beast_one", json);
			break;
		case 2:
			dataCache.saveOrUpdate(getActivity(),"1-1","image_beast_second", json);
			break;
		case 3:
			dataCache.saveOrUpdate(getActivity(),"1-1","image_beast_third", json);
			break;
		}
	}
	
	/**
	 * 根据标签类型显示或隐藏大区与服务器选择
	 */
	public void updateTabVisibility(){
		switch(tabIndex){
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
	
	/** 显示第一个页签的 幻兽大类弹出项选择 **/
	public void showFirstClassPopup(){
		// Created on first use with the top-level categories (pid 0) and classLayout's width at
		// that moment, then reused.
		if(classPopupFirst == null){
			classPopupFirst = new DropDownPopupWindow(getActivity(),getClassNames(0), false, classLayout.getWidth(), 2);
			classPopupFirst.setOnDropDownListener(new ClassPopupListener(this));
		}
		classPopupFirst.showAsDropDown(classLayout);
	}
	
	/**  显示第二个页签的 幻兽大类弹出项选择 **/
	public void showSecondClassPopup(){
		if(classPopupSecond == null){
			classPopupSecond = new DropDownPopupWindow(getActivity(), getClassNames(0), false, classLayout.getWidth(), 2);
			classPopupSecond.setOnDropDownListener(new SecondClassSelectListener(this));
		}
		classPopupSecond.showAsDropDown(classLayout);
	}
	
	/**  显示第三个页签的 幻兽大类弹出项选择 **/
	public void showThirdClassPopup(){
		if(classPopupThird == null){
			classPopupThird = new DropDownPopupWindow(getActivity(), getClassNames(0), false, classLayout.getWidth(),  2);
			classPopupThird.setOnDropDownListener(new ThirdClassSelectListener(this));
		}
		classPopupThird.showAsDropDown(classLayout);
	}
	
	/** 显示第一个页签的 幻兽弹出项选择 **/
	public void showFirstBeastPopup(){
		if(beastPopupFirst == null){
			// Lists the children of selectedClassFirst. resetTab and ClassPopupListener set this
			// popup to null, so a new category gets a new popup.
			beastPopupFirst = new DropDownPopupWindow(getActivity(), getClassNames(selectedClassFirst), false, beastLayout.getWidth(),  2);
			beastPopupFirst.setOnDropDownListener(new FirstBeastSelectListener(this));
		}
		beastPopupFirst.showAsDropDown(beastLayout);
	}
	
	/**  显示第二个页签的 幻兽弹出项选择 **/
	public void showSecondBeastPopup(){
		if(beastPopupSecond == null){
			beastPopupSecond = new DropDownPopupWindow(getActivity(), getClassNames(selectedClassSecond), false, beastLayout.getWidth(),  2);
			beastPopupSecond.setOnDropDownListener(new SecondBeastSelectListener(this));
		}
		beastPopupSecond.showAsDropDown(beastLayout);
	}
	/**  显示第三个页签的 幻兽弹出项选择 **/
	public void showThirdBeastPopup(){
		if(beastPopupThird == null){
			beastPopupThird = new DropDownPopupWindow(getActivity(), getClassNames(selectedClassThird), false, beastLayout.getWidth(),  2);
			beastPopupThird.setOnDropDownListener(new ThirdBeastSelectListener(this));
		}
		beastPopupThird.showAsDropDown(beastLayout);
	}
	
	@Override
	public boolean onSearch(int gameId, int areaId, int serverId) {
		// Search always returns to the ranking view. reloading makes the request start at offset
		// 0, and the tab's refresh flag is cleared because fresh rows are being fetched.
		progressBar.setVisibility(View.VISIBLE);
		adapter.setUseModelRank(false);//不显示我的幻兽
		reloading = true;
		this.gameId = gameId;
		this.areaId = areaId;
		this.serverId = serverId;
		/** 标记为不需要刷新 (都是不显示我的幻兽)**/
		if(tabIndex == 0){
			needRefreshFirst = false;
		}else if(tabIndex == 1){
			needRefreshSecond = false;
		}else if(tabIndex == 2){
			needRefreshThird = false;
		}
		reloadData(gameId, areaId, serverId);
		return true;
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh re-reads the current selection and reloads from offset 0. It refreshes
		// either the user's beasts or the tab's ranking, depending on myListMode.
		gameId = gameSelect.getGameId();
		areaId = gameSelect.getAreaId();
		serverId = gameSelect.getServerId();
		reloading = true;
		if(myListMode){
			requestMyBeasts(gameSelect.getGameId(), areaId, serverId);
		}else{
			reloadData(gameId, areaId, serverId);
		}
	}

	@Override
	public void onLoadMore() {
		// Each list is capped at 100 rows. At the cap, load-more is stopped with a toast instead
		// of sending a request. The tab's cap is checked before myListMode, so it applies in both
		// modes.
		if(tabIndex == 0){
			if(listFirst.size() >= 100){
				ToastUtils2.showToast(getActivity(),"已无更多数据");
				listView.stopLoadMore();
				return;
			}
		}else if(tabIndex == 1){
			if(listSecond.size() >= 100){
				ToastUtils2.showToast(getActivity(),"已无更多数据");
				listView.stopLoadMore();
				return;
			}
		}else if(tabIndex == 2){
			if(listThird.size() >= 100){
				ToastUtils2.showToast(getActivity(),"已无更多数据");
				listView.stopLoadMore();
				return;
			}
		}
		if(myListMode){
			if(myBeastList.size() >= 100){
				ToastUtils2.showToast(getActivity(),"已无更多数据");
				listView.stopLoadMore();
				return;
			}
			// Later pages reuse the stored ids rather than re-reading gameSelect, so they keep the
			// filters of the first page.
			requestMyBeasts(gameId, areaId, serverId);
		}else{
			reloadData(gameId, areaId, serverId);
		}
	}
	
	/** 初始化List **/
	public void initLists(){
		listFirst = new ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel>();
		listSecond = new ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel>();
		listThird = new ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel>();
		myBeastList = new ArrayList<MoyuRankImageBeastModelList.MoyuRankImageBeastModel>();
	}
	
	/** 根据选中的类别与幻兽更新筛选栏的文字显示 */
	public void updateSelectedTexts(){
		// Beast ids are also resolved with getClassName, since beasts are items of the same model.
		// An id of -1 shows empty text.
		if(tabIndex == 0){
			if(selectedClassFirst == -1){
				classText.setText("");
			}else{
				classText.setText(getClassName(selectedClassFirst));
			}
			if(selectedBeastFirst == -1){
				beastText.setText("");
			}else{
				beastText.setText(getClassName(selectedBeastFirst));
			}
		}else if(tabIndex == 1){
			if(selectedClassSecond == -1){
				classText.setText("");
			}else{
				classText.setText(getClassName(selectedClassSecond));
			}
			if(selectedBeastSecond == -1){
				beastText.setText("");
			}else{
				beastText.setText(getClassName(selectedBeastSecond));
			}
		}else if(tabIndex == 2){
			if(selectedClassThird == -1){
				classText.setText("");
			}else{
				classText.setText(getClassName(selectedClassThird));
			}
			if(selectedBeastThird == -1){
				beastText.setText("");
			}else{
				beastText.setText(getClassName(selectedBeastThird));
			}
		}
	}
	
	/** 重新加载页签 **/
	public void reloadData(int gameId, int areaId, int serverId){
		// Ids of 0 are sent as -1. Tab 0 drops area and server, and tab 1 drops server. Example:
		// on tab 1 with game 5, area 3 and server 7, the request gets game 5, area 3 and server
		// -1.
		int gId = gameId == 0?-1:gameId;
		int aId = areaId == 0?-1:areaId;
		int sId = (serverId == 0 || tabIndex!=2)?-1:serverId;
		int classId;
		int beastId;
		if(tabIndex == 0){
			classId = selectedClassFirst;
			beastId = selectedBeastFirst;
			sId = -1;
			aId = -1;
		}else if(tabIndex == 1){
			classId = selectedClassSecond;
			beastId = selectedBeastSecond;
			sId = -1;
		}else if(tabIndex == 2){
			classId = selectedClassThird;
			beastId = selectedBeastThird;
		}else{
			beastId = -1;
			classId = -1;
		}
		// Type 0 is always passed, so this path only ever requests a ranking page.
		requestList(gId, classId, beastId, 0, aId, sId);
		 
	}

	/** 请求排行榜 **/
	public void requestList(int gameId, int classId, int beastId, int type, int areaId, int serverId){
		// Type 1 switches to the user's beasts, and any other type requests a ranking page.
		// Example: with 20 rows shown and reloading false, the next page of 10 starts at 20.
		if(type == 1){
			myListMode = true;
			requestMyBeasts(gameId, areaId, serverId);
		}else{
			myListMode = false;
			int start = 0;
			if(!reloading){
				if(tabIndex == 0){
					start = listFirst.size();//得到长度做分页
				}else if(tabIndex == 1){
					start = listSecond.size();
				}else if(tabIndex == 2){
					start = listThird.size();
				} 
			}
			// Any earlier ranking request is cancelled before the new one is executed, so only one
			// is kept in listRequest.
			cancelRequests();
			listRequest = new GameRecordRequest(getActivity(),gameId, classId, beastId, type, areaId, serverId, 10, start);
			listRequest.execute(new RankImageBeastCallback(this,getActivity(),gameId));
			
		}
	}
	
	public void requestMyBeasts(int gameId, int areaId, int serverId){
		// A pending my-beast request is cancelled before a new one starts, so at most one is kept
		// in myListRequest.
		if(myListRequest != null){
			myListRequest.cancel();
			myListRequest = null;
		}
		// The offset is 0 on reload and otherwise the number of rows held. BeastListCallback2 then
		// clears or appends to match.
		int start = reloading ? 0 : myBeastList.size();
		myListRequest = new ServerPageRequest(getActivity(), gameId, areaId, serverId, 10, start);
		myListRequest.execute(new BeastListCallback2(this, getActivity()));
	}
	
	/** 取消请求回调 **/
	public void cancelRequests(){
		// Only the ranking request is cancelled here. myListRequest is replaced in requestMyBeasts
		// instead.
		if(listRequest != null && listView != null){
			listRequest.cancel();
			listView.stopLoadMore();
			listView.stopRefresh();
			listRequest = null;
		}
	}
	
	/**
	 * 根据父id得到当前所有下级的幻兽类别
	 * @param pid 要显示的父id
	 * @return 幻兽类别列表
	 */
	public List<String> getClassNames(int pid){
		// beastClassModel and its list must be non-null. The placeholder comes first, so a
		// category with n children yields n+1 names, and pid 0 yields the top-level categories.
		List<String> strList = new ArrayList<String>();
		strList.add("请选择");//第一个选项总是 请选择
		for(MoyuRankImageBeastClassModel.MoyuRankImageBeastClassModelItem model : beastClassModel.list){
			if(model.pid == pid){
				strList.add(model.name);
			}
		}
		return strList;
	}
	
	public int getClassId(String name){
		// Returns the id of the first item with a matching name, so duplicate names resolve to the
		// earliest item. It returns -1 when nothing matches. name must not be null.
		for(MoyuRankImageBeastClassModel.MoyuRankImageBeastClassModelItem model : beastClassModel.list){
			if(name.equals(model.name)){
				return model.id;
			}
		}
		return -1;
	}
	
	/**
	 * Static and tolerant of a missing model. It returns an empty string when the model is absent
	 * or the id is unknown, such as -1.
	 */
	public static String getClassName(int id){
		if(beastClassModel != null && beastClassModel.list != null){
			for(MoyuRankImageBeastClassModel.MoyuRankImageBeastClassModelItem model : beastClassModel.list){
				if(model.id == id){
					return model.name;
				}
			}
		}
		return "";
	}
	
	/** 从缓存加载幻兽类别 **/
	public void loadClassModel(){
		// A cached copy is used as is, unless classRefreshing is set or the cache is empty. In
		// that case any cached copy is still parsed for immediate use, and HomeRequest fetches a
		// fresh model that BeastClassCallback stores.
		List<CacheEntry> list = dataCache.getList(getActivity(),"1-1","image_beast_class");
		if(!classRefreshing && list != null && list.size() != 0){
			beastClassModel = (MoyuRankImageBeastClassModel) JsonUtils.fromJson(list.get(0).data, MoyuRankImageBeastClassModel.class);
		}else{
			if(list != null && list.size() != 0){
				beastClassModel = (MoyuRankImageBeastClassModel) JsonUtils.fromJson(list.get(0).data, MoyuRankImageBeastClassModel.class);
			}
			classRefreshing = false;
			HomeRequest request = new HomeRequest(getActivity());
			request.execute(new BeastClassCallback(this,getActivity()));
		}
		
	}
	
	/** 清空我的幻兽列表 **/
	public void clearMyList(){
		myBeastList.clear();
	}
	
	/**  刷新List **/
	public void refreshList(){
		if(tabIndex == 0){
			// The list view is hidden while the tab has no rows, and the adapter is given that
			// tab's own list.
			if(listFirst.size() == 0){
				listView.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.VISIBLE);
			}
			adapter.setItems(listFirst);
		}else if(tabIndex == 1){
			if(listSecond.size() == 0){
				listView.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.VISIBLE);
			}
			adapter.setItems(listSecond);
		}else if(tabIndex == 2){
			if(listThird.size() == 0){
				listView.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.VISIBLE);
			}
			adapter.setItems(listThird);
		}
	}
	
	/** 重置页签状态 **/
	public void resetTab(){
		// Clears only the current tab's selection and beast popup. Category popups stay because
		// they list the same top-level categories.
		beastText.setText("");
		classText.setText("");
		if(tabIndex == 0){
			selectedClassFirst = -1;
			selectedBeastFirst = -1;
			beastPopupFirst = null;
		}else if(tabIndex == 1){
			selectedClassSecond = -1;
			selectedBeastSecond = -1;
			beastPopupSecond = null;
		}else if(tabIndex == 2){
			selectedClassThird = -1;
			selectedBeastThird = -1;
			beastPopupThird = null;
		}
	}
	
	@Override
	public void onPause() {
		gameSelect.release();
		super.onPause();
	};
	
	@Override
	public void onDestroyView() {
		// The ranking request is cancelled and the list's animations are stopped before the view
		// is destroyed.
		cancelRequests();
		super.onDestroyView();
	}
	
	@Override
	public String getPageName() {
		return "幻兽排行";
	}
}
