/*
 * Shows a boss ranking list with three tabs. Each tab keeps its own list of rows, filter text and
 * static reload flag, and all three share one adapter and one list view. Rows come either from a
 * cached first page stored per tab or from paged network requests: loadData turns the selected
 * game, area and server into request parameters, startRequest sends them with an offset, and
 * BossRankCallback merges the reply. The refreshing flag, set by pull-to-refresh, search and
 * pending reloads, makes the next reply replace the tab's list rather than extend it.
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
import com.nd.moyubox.model.BossModel;
import com.nd.moyubox.model.MoyuRankBossModelList;
import com.nd.moyubox.model.MoyuRankBossModelList.MoyuRankBossModel;
import com.nd.moyubox.request.GameForumRequest;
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

public class BossRankFragment extends BaseFragment implements View.OnClickListener, GameSelectLayout.GameSelectListener,
        XListView.XListViewListener
{
    private GameSelectLayout gameSelect;
    private RadioButton rankRadioOne, rankRadioTwo, rankRadioThree;
    private View selectedView;
    private LinearLayout selectedLayout;
    private DropDownPopupWindow selectPopup;
    
    /**
     * Package-private so the scroll, click, filter and callback classes in this package can read
     * and change them.
     */
    XListView listView;
    ProgressBar progressBar;
    GcRankAdapter adapter;

    /**
     * Tab index 0, 1 or 2. Request types and cache names use currentTab + 1.
     */
    int currentTab = 0;
    /**
     * Per-tab filter taken from the select popup and stored normalized by FilterSelectListener.
     * The empty string means no filter is chosen.
     */
    String areaFilterOne = "";
    String areaFilterTwo = "";
    String areaFilterThree = "";

    TextView selectedText;

    /**
     * Written by BossListScrollListener on every scroll and read to decide whether the list is at
     * its top.
     */
    int firstVisibleItem;
    private GameForumRequest currentRequest;
    ArrayList<MoyuRankBossModel> bossListOne;
    ArrayList<MoyuRankBossModel> bossListTwo;
    ArrayList<MoyuRankBossModel> bossListThree;
    /**
     * When true the request offset is 0, and the next non-empty reply clears the tab's list before
     * adding rows.
     */
    boolean refreshing;

    private CacheDataDao dataCache;

    /**
     * Time of the tap that opened the current double-tap window, kept by
     * BossListItemClickListener.
     */
    long lastItemClickTime;
    /**
     * Static, so they outlive any one fragment instance. When true, loadBossList shows the cached
     * page and also fetches fresh data, whose first page then replaces the cached one.
     */
    public static boolean reloadPending1 = false;
    public static boolean reloadPending2 = false;
    public static boolean reloadPending3 = false;
    
    /**
     * Last game, area and server ids used. A 0 here is sent as -1 by loadData.
     */
    private int gameId = 0;
    private int areaId = 0;
    private int serverId = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // dataCache and gameSelect are set up before initViews, which reads both for the first
        // load.
        dataCache = ((MoyuRankingListActivity) getActivity()).startPageStatistics();
        View rootView = inflater.inflate(R.layout.fragment_boss, null);
        gameSelect = (GameSelectLayout) rootView.findViewById(R.id.game_select);
        gameSelect.setGameId(((MoyuRankingListActivity)activity).registerMoyuReceiver());
        gameSelect.setSearchListener(this);
        
        selectedView = inflater.inflate(R.layout.other_selected, null);
        selectedText = (TextView) selectedView.findViewById(R.id.tvselected);
        selectedText.setHint("副本");
        
        selectedLayout = (LinearLayout) selectedView.findViewById(R.id.lyselected);
        selectedLayout.setOnClickListener(this);
        // The filter row is placed inside the game selector. Tapping it opens the select popup
        // through onClick.
        gameSelect.addFilterView(selectedView);
        initViews(rootView);
        return rootView;
    }


    /**
     * Each tab switch clears that tab's filter, rebinds the adapter to the tab's list, cancels the
     * outstanding request and shows the matching selectors. Tab 0 never loads on a switch, while
     * tabs 1 and 2 load only while their list is empty.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.rd01:
            if (currentTab != 0)
            {
                currentTab = 0;
                resetFilter();
                refreshAdapter();
                cancelRequest();
                updateFilterVisibility();
            }
            break;
        case R.id.rd02:
            if (currentTab != 1)
            {
                currentTab = 1;
                resetFilter();
                refreshAdapter();
                cancelRequest();
                updateFilterVisibility();
                gameSelect.showAreaSelect();
                if (bossListTwo.size() == 0)
                {
                    gameId = gameSelect.getGameId();
                    areaId = gameSelect.getAreaId();
                    serverId = gameSelect.getServerId();
                    loadBossList(gameId,areaId,serverId,2);
                }
            }
            break;
        case R.id.rd03:
            if (currentTab != 2)
            {
                currentTab = 2;
                resetFilter();
                refreshAdapter();
                cancelRequest();
                updateFilterVisibility();
                gameSelect.showServerSelect();
                if (bossListThree.size() == 0)
                {
                    gameId = gameSelect.getGameId();
                    areaId = gameSelect.getAreaId();
                    serverId = gameSelect.getServerId();
                    // Only tab 2 shows the progress bar before its first load here.
                    progressBar.setVisibility(View.VISIBLE);
                    loadBossList(gameId,areaId,serverId,3);
                }
            }
            break;
        case R.id.lyselected:
            showSelectPopup();
            break;
         default:
            break;
        }
    }

    public void initViews(View rootView)
    {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_achieve);
        rankRadioOne = (RadioButton) rootView.findViewById(R.id.rd01);
        rankRadioOne.setOnClickListener(this);
        rankRadioTwo = (RadioButton) rootView.findViewById(R.id.rd02);
        rankRadioTwo.setOnClickListener(this);
        rankRadioThree = (RadioButton) rootView.findViewById(R.id.rd03);
        rankRadioThree.setOnClickListener(this);
        listView = (XListView) rootView.findViewById(R.id.rank_list);
        listView.setPullLoadEnable(true);
        listView.setOnScrollListener(new BossListScrollListener(this));
        listView.setOnItemClickListener(new BossListItemClickListener(this));
        // The lists must exist before the adapter wraps one and loadBossList appends to it.
        initLists();
        listView.setXListViewListener(this);
        updateFilterVisibility();
        
        // The selector's starting ids are stored so later load-more calls reuse them.
        gameSelect.initSelection();
        gameId = gameSelect.getGameId();
        areaId = gameSelect.getAreaId();
        serverId = gameSelect.getServerId();
        if(currentTab == 0){
            adapter = new GcRankAdapter(getActivity(),bossListOne,1);
            loadBossList(gameId,areaId,serverId,1);
        }
        else if(currentTab == 1){
            adapter = new GcRankAdapter(getActivity(),bossListTwo,1);
            loadBossList(gameId,areaId,serverId,2);
        }
        else if(currentTab == 2){
            adapter = new GcRankAdapter(getActivity(),bossListThree,1);
            loadBossList(gameId,areaId,serverId,3);
        }
        listView.setAdapter(adapter);
    }

    /**
     * 加载缓存副本排行数据
     */
    public void loadBossList(int gameId, int areaId, int serverId, int requestType)
    {
        // Reads the cached page for the tab given by requestType (1 to 3), using one name per tab.
        // Any other value leaves list null and falls through to a network load.
        List<CacheEntry> list = null;
        switch (requestType)
        {
        case 1:
            list = dataCache.getList(getActivity(), "1-1", "boss_rank_one");
            break;
        case 2:
            list = dataCache.getList(getActivity(), "1-1", "boss_rank_second");
            break;
        case 3:
            list = dataCache.getList(getActivity(), "1-1", "boss_rank_third");
            break;
        default:
            break;
        }
        // With no cache, the current tab's pending flag is cleared so that the network reply gets
        // appended.
        if (list == null || list.size() == 0)
        {
            if(currentTab == 0){
                reloadPending1 = false;
            }
            else if(currentTab == 1){
                reloadPending2 = false;
            }
            else if(currentTab == 2){
                reloadPending3 = false;
            }
            loadData(gameId,areaId,serverId);
        }
        else
        {
            // Only the first cached entry is used. Its JSON is the raw datasets text saved by
            // cacheRankData.
            MoyuRankBossModelList bossList = (MoyuRankBossModelList) JsonUtils.fromJson(list.get(0).data, MoyuRankBossModelList.class);
            fillBossNames(bossList.list);
            switch (requestType)
            {
            case 1:
                // A pending reload also issues a network request as a refresh. The cached items are
                // still shown meanwhile, and that response replaces them.
                if (reloadPending1)
                {
                    refreshing = true;
                    loadData(gameId,areaId,serverId);
                }
                reloadPending1 = false;
                bossListOne.addAll(bossList.list);
                break;
            case 2:
                if (reloadPending2)
                {
                    refreshing = true;
                    loadData(gameId,areaId,serverId);
                }
                reloadPending2 = false;
                bossListTwo.addAll(bossList.list);
                break;
            case 3:
                if (reloadPending3)
                {
                    refreshing = true;
                    loadData(gameId,areaId,serverId);
                }
                reloadPending3 = false;
                bossListThree.addAll(bossList.list);
                break;
            default:break;
            }
            // The cached rows go to the adapter as well, and the list view and progress bar are
            // switched to show them.
            adapter.appendItems((ArrayList<MoyuRankBossModelList.MoyuRankBossModel>) bossList.list);
            if (listView.getVisibility() == View.GONE)
            {
                listView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 缓存副本排行数据
     */
    public void cacheRankData(int type, String json)
    {
        // The type selects the same per-tab cache name that loadBossList reads. Other values save
        // nothing.
        switch (type)
        {
        case 1:
            dataCache.saveOrUpdate(getActivity(), "1-1", "boss_rank_one", json);
            break;
        case 2:
            dataCache.saveOrUpdate(getActivity(), "1-1", "boss_rank_second", json);
            break;
        case 3:
            dataCache.saveOrUpdate(getActivity(), "1-1", "boss_rank_third", json);
            break;
        default:
            break;
        }
    }

    public void updateFilterVisibility()
    {
        // Tab 0 hides both selectors, tab 1 shows only the area and tab 2 shows area and server.
        // This matches the ids loadData keeps for each tab.
        switch (currentTab)
        {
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
    public void onRefresh()
    {
        // The selector is reread so a refresh uses the current choice. refreshing sets the offset
        // to 0 and makes the reply replace the list.
        gameId = gameSelect.getGameId();
        areaId = gameSelect.getAreaId();
        serverId = gameSelect.getServerId();   
        refreshing = true;
        loadData(gameId,areaId,serverId);
    }

    @Override
    public void onLoadMore()
    {
       // Paging stops once a tab holds 100 rows. Below that, the next page is requested with the
       // stored ids, and the offset is the tab's list size.
       if(currentTab == 0)
       {
           if (bossListOne.size() >= 100)
           {
               ToastUtils2.showToast(getActivity(), "已无更多数据");
               listView.stopLoadMore();
               return;
           }
       }else if(currentTab == 1)
       {
           if (bossListTwo.size() >= 100)
           {
               ToastUtils2.showToast(getActivity(), "已无更多数据");
               listView.stopLoadMore();
               return;
           }
       }else if(currentTab == 2)
       {
           if (bossListThree.size() >= 100)
           {
               ToastUtils2.showToast(getActivity(), "已无更多数据");
               listView.stopLoadMore();
               return;
           }
       }
       loadData(gameId, areaId,serverId);
    }

    @Override
    public boolean onSearch(int gameid, int areaid, int serverid)
    {
        // A search replaces the current tab's rows. Clearing the tab's pending flag lets the reply
        // be appended after that clear.
        refreshing = true;
        progressBar.setVisibility(View.VISIBLE);
        gameId = gameid;
        areaId = areaid;
        serverId = serverid;
        if(currentTab == 0){
            reloadPending1 = false;
        }
        else if(currentTab == 1){
            reloadPending2 = false;
        }
        else if(currentTab == 2){
            reloadPending3 = false;
        }
        loadData(gameid,areaid,serverid);
        return true;
    }
    
    public void refreshAdapter()
    {
        // The list view is hidden while the tab has no rows, and the shared adapter is then
        // pointed at that tab's list.
        if (currentTab == 0)
        {
            if(bossListOne.size() == 0){
                listView.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(bossListOne);
        }
        else if (currentTab == 1)
        {
            if(bossListTwo.size() == 0){
                listView.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(bossListTwo);
        }
        else if (currentTab == 2)
        {
            if(bossListThree.size() == 0){
                listView.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(bossListThree);
        }
    }

    public void loadData(int gameId, int areaId, int serverId)
    {
        // A 0 in any id is sent as -1. For example, on tab 1 with game 5, area 0 and server 7, the
        // request goes out as game 5, area -1 and server -1, since only tab 2 keeps a server and
        // tab 0 drops both area and server.
        if (gameId == 0) { gameId = -1; }
        if (areaId == 0) { areaId = -1; }
        if (serverId == 0 || currentTab != 2) { serverId = -1; }
        
        String areaFilter = "";
        if (currentTab == 0)
        {
            areaFilter = areaFilterOne;
            serverId = -1;
            areaId = -1;
        }
        else if (currentTab == 1)
        {
            areaFilter = areaFilterTwo;
            serverId = -1;
        }
        else if (currentTab == 2)
        {
            areaFilter = areaFilterThree;
        }
        startRequest(gameId,areaFilter,areaId,serverId);       
    }
    
    public void startRequest(int gameId, String areaFilter, int areaId, int serverId)
    {
        // The offset is the tab's row count unless refreshing, which restarts at 0. For example,
        // tab 0 holding 20 rows and not refreshing asks from 20.
        int next = 0;
        if (!refreshing)
        {
            if (currentTab == 0)
            {
                next = bossListOne.size();
            }
            else if (currentTab == 1)
            {
                next = bossListTwo.size();
            }
            else if (currentTab == 2)
            {
                next = bossListThree.size();
            }
        }
        // The previous request is cancelled and its indicators stopped before the new one is sent.
        cancelRequest();
        // The third argument of the callback below is the tab's request type (currentTab + 1),
        // which the callback stores as requestType.
        currentRequest = new GameForumRequest(getActivity(), gameId, areaFilter, areaId, serverId, next);
        currentRequest.execute(new BossRankCallback(this, getActivity(), currentTab + 1));
    }
    
    public void refreshSelectedText()
    {
        // Clears the shown filter text only when the current tab has no filter. A set filter
        // leaves the text unchanged.
        if (currentTab == 0)
        {
            if("".equals(areaFilterOne))
                selectedText.setText("");
        }
        else if(currentTab == 1)
        {
            if("".equals(areaFilterTwo))
                selectedText.setText("");
        }
        else if(currentTab == 2)
        {
            if("".equals(areaFilterThree))
                selectedText.setText("");
        }
    }
    
    public void cancelRequest()
    {
        // Does nothing before initViews sets listView or when no request is held. The held request
        // is dropped after cancelling, so a second call does nothing.
        if (currentRequest != null && listView != null)
        {
            currentRequest.cancel();
            listView.stopRefresh();
            listView.stopLoadMore();
            currentRequest = null;
        }
    }

    void fillBossNames(List<MoyuRankBossModel> bosses)
    {
        // Names are written into the row objects in place. Both cached and fetched rows pass
        // through here before they are added.
        for(MoyuRankBossModel boss : bosses)
        {
            boss.name = getBossName(boss.fbid);
        }
    }
    /**
     * 获取游戏副本名
     */
    public String getBossName(String bossId)
    {
        // Returns the name of the first type whose ids contain bossId. It returns an empty string
        // when the id or the type table is missing, or when no type matches.
        if (bossId == null || CommonApplication.getInstance().getAppLoading().fbtype == null)
            return "";
        for (BossModel boss : CommonApplication.getInstance().getAppLoading().fbtype)
        {
            if (boss.ids.indexOf(bossId) != -1)
                return boss.name;
        }
        return "";
    }
    
    public void initLists()
    {
        // Fresh empty lists for all three tabs, created before the adapter and the first load use
        // them.
        bossListOne = new ArrayList<MoyuRankBossModelList.MoyuRankBossModel>();
        bossListTwo = new ArrayList<MoyuRankBossModelList.MoyuRankBossModel>();
        bossListThree = new ArrayList<MoyuRankBossModelList.MoyuRankBossModel>();
    }
    
    public void showSelectPopup()
    {
        // The popup is built once, on the first tap, when selectedLayout already has a measured
        // width. An extra "请选择" item is appended after the type names.
        if (selectPopup == null)
        {
            selectPopup = new DropDownPopupWindow(getActivity(), AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().fbtype, -1, -1), false, selectedLayout.getWidth(), 2);
            selectPopup.addItem("请选择");
            selectPopup.setOnDropDownListener(new FilterSelectListener(this));
        }
        
        selectPopup.showAsDropDown(selectedLayout);
    }
    
    public void resetFilter()
    {
        // Clears the shown text and the filter of the current tab, so onClick sets currentTab
        // before calling this.
        selectedText.setText("");
        if (currentTab == 0)
        {
            areaFilterOne = "";
        } else if (currentTab == 1) {
            areaFilterTwo = "";
        } else if (currentTab == 2) {
            areaFilterThree = "";    
        }
    }
    
    @Override
    public void onDestroyView()
    {
        // Cancelling here stops the indicators on the list view while it still exists.
        cancelRequest();
        super.onDestroyView();
    }
    
    @Override
    public void onPause()
    {
        gameSelect.clearSelection();
        super.onPause();
    }


    @Override
    public String getPageName()
    {
        return "副本排行榜";
    }
}
