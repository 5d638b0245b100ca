/*
 * Shows a rose ranking in three tabs, each with its own row list, flower-type choice and cache
 * slot, under a game/area/server selector whose visible fields depend on the tab. loadData shows
 * cached rows from CacheDataDao when an entry exists and otherwise calls reloadData, which turns
 * the selector ids into request arguments. requestList then sends a paged GameRankRequest whose
 * RoseRequestCallback fills the current tab's list. tabIndex, isRefresh and the static needRefresh
 * flags are shared with that callback and with RoseTypeSelectListener, and requestList cancels any
 * earlier request before sending.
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

import com.nd.moyubox.R;
import com.nd.moyubox.model.MoyuRankRoseModelList;
import com.nd.moyubox.request.GameRankRequest;
import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;
import com.nd.moyubox.ui.adapter.GcRankAdapter;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.GameSelectLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 鲜花榜
 */
public class RoseFragment extends BaseFragment implements View.OnClickListener, GameSelectLayout.GameSelectListener, XListView.XListViewListener {
    private View selectedView;
    TextView selectedText;
    private LinearLayout selectedLayout;
    private DropDownPopupWindow typePopup;
    private CacheDataDao cacheDao;
    private GameSelectLayout gameSelect;
    /**
     * Rows for tabs 0, 1 and 2; the shared adapter is pointed at the list matching tabIndex, and
     * each list's size gives the paging offset.
     */
    ArrayList<MoyuRankRoseModelList.MoyuRankRoseModel> rankListFirst;
    ArrayList<MoyuRankRoseModelList.MoyuRankRoseModel> rankListSecond;
    ArrayList<MoyuRankRoseModelList.MoyuRankRoseModel> rankListThird;
    ProgressBar progressBar;
    XListView listView;
    private RadioButton radioFirst;
    private RadioButton radioSecond;
    private RadioButton radioThird;
    int tabIndex = 0;
    GcRankAdapter adapter;
    /**
     * Static, so shared by every RoseFragment instance. When set for a tab, loadData also sends a
     * request alongside the cached rows, and the callback skips that response's rows and then
     * clears the flag.
     */
    public static boolean needRefreshFirst = false;
    public static boolean needRefreshSecond = false;
    public static boolean needRefreshThird = false;
    /**
     * Flower type per tab: -1 for none, otherwise the popup index, with 0 shown as 红玫瑰 and 1 as
     * 白玫瑰 by updateSelectedText. reloadData sends it as both type and id.
     */
    int selectedFirst = -1;
    int selectedSecond = -1;
    int selectedThird = -1;
    private int selectedGameId = 0;
    private int selectedAreaId = 0;
    private int selectedServerId = 0;

    private GameRankRequest request;
    /**
     * True while a refresh or new search is pending: requestList then pages from 0 and the
     * callback empties the list before adding rows. The callback resets it.
     */
    boolean isRefresh;
    /**
     * Time of the last counted list tap; RoseItemClickListener uses it to detect a second tap
     * within 500 ms.
     */
    long lastClickTime;
    /**
     * Written by RoseScrollListener on every scroll; decides whether the page is reported ready
     * once scrolling stops.
     */
    int firstVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the cache DAO and the starting game id come from the host activity, so this
        // fragment works only inside MoyuRankingListActivity; the casts fail otherwise.
        cacheDao = ((MoyuRankingListActivity) getActivity()).startPageStatistics();
        View root = inflater.inflate(R.layout.fragment_rose, null);
        gameSelect = (GameSelectLayout) root.findViewById(R.id.game_select);
        gameSelect.setGameId(((MoyuRankingListActivity) activity).registerMoyuReceiver());
        gameSelect.setSearchListener(this);
        selectedView = inflater.inflate(R.layout.other_selected, null);
        selectedText = (TextView) selectedView.findViewById(R.id.tvselected);
        selectedText.setHint("玫瑰花种类");
        selectedText.setText("红玫瑰");
        selectedLayout = (LinearLayout) selectedView.findViewById(R.id.lyselected);
        selectedLayout.setOnClickListener(this);
        gameSelect.addFilterView(selectedView);
        // bindViews needs gameSelect to be set, because it reads the selector and may issue the
        // first load.
        bindViews(root);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Each tab switch runs in the same order: set tabIndex, clear that tab's type choice,
        // rebind the adapter to its list, drop the in-flight request (whose callback would
        // otherwise file rows under the new tabIndex), then adjust the selector.
        switch (v.getId()) {
            case R.id.rd01:
                tabIndex = 0;
                resetSelection();
                refreshAdapter();
                cancelRequest();
                updateTabVisibility();
                break;
            case R.id.rd02:
                tabIndex = 1;
                resetSelection();
                refreshAdapter();
                cancelRequest();
                updateTabVisibility();
                gameSelect.showAreaSelect();
                // Tabs 1 and 2 load only on a visit where their list is still empty; later visits
                // reuse the rows already held.
                if (rankListSecond.size() == 0) {
                    int gameId = gameSelect.getGameId();
                    int areaId = gameSelect.getAreaId();
                    int serverId = gameSelect.getServerId();
                    progressBar.setVisibility(View.VISIBLE);
                    // Only the label is set to 红玫瑰; selectedSecond stays -1 from resetSelection,
                    // so the request carries -1 as the type.
                    selectedText.setText("红玫瑰");
                    loadData(gameId, areaId, serverId, 2);
                }
                break;
            case R.id.rd03:
                tabIndex = 2;
                resetSelection();
                refreshAdapter();
                cancelRequest();
                updateTabVisibility();
                gameSelect.showServerSelect();
                if (rankListThird.size() == 0) {
                    selectedGameId = gameSelect.getGameId();
                    selectedAreaId = gameSelect.getAreaId();
                    selectedServerId = gameSelect.getServerId();
                    progressBar.setVisibility(View.VISIBLE);
                    selectedText.setText("红玫瑰");
                    loadData(selectedGameId, selectedAreaId, selectedServerId, 3);
                }
                break;
            case R.id.lyselected:
                showTypePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Wires the tabs and the list, creates the three empty lists and binds the adapter to the
     * current tab's list. initLists must run before the adapter is built and before loadData,
     * which appends to those lists.
     */
    public void bindViews(View root) {
        progressBar = (ProgressBar) root.findViewById(R.id.pb_achieve);
        radioFirst = (RadioButton) root.findViewById(R.id.rd01);
        radioFirst.setOnClickListener(this);
        radioSecond = (RadioButton) root.findViewById(R.id.rd02);
        radioSecond.setOnClickListener(this);
        radioThird = (RadioButton) root.findViewById(R.id.rd03);
        radioThird.setOnClickListener(this);
        listView = (XListView) root.findViewById(R.id.rank_list);
        listView.setPullLoadEnable(true);
        listView.setOnScrollListener(new RoseScrollListener(this));
        listView.setOnItemClickListener(new RoseItemClickListener(this));
        initLists();
        listView.setXListViewListener(this);
        updateTabVisibility();
        gameSelect.initSelection();
        selectedGameId = gameSelect.getGameId();
        selectedAreaId = gameSelect.getAreaId();
        selectedServerId = gameSelect.getServerId();
        if (tabIndex == 0) {
            // The adapter is created before loadData so cached rows and callback rows can be
            // appended to it; listView receives it only afterwards.
            adapter = new GcRankAdapter(getActivity(), rankListFirst, 3);
            loadData(selectedGameId, selectedAreaId, selectedServerId, 1);
        } else if (tabIndex == 1) {
            adapter = new GcRankAdapter(getActivity(), rankListSecond, 3);
            loadData(selectedGameId, selectedAreaId, selectedServerId, 2);
        } else if (tabIndex == 2) {
            adapter = new GcRankAdapter(getActivity(), rankListThird, 3);
            loadData(selectedGameId, selectedAreaId, selectedServerId, 3);
        }
        listView.setAdapter(adapter);
    }

    /**
     * index 1 to 3 picks the cache slot. With no cached entry, the tab's needRefresh flag is
     * cleared and a network load runs. Otherwise the first entry is parsed and shown at once, and
     * a network load is also sent if the flag is set. An index outside 1 to 3 finds no entry and
     * takes the network path.
     */
    public void loadData(int gameId, int areaId, int serverId, int index) {
        List<CacheEntry> cacheEntrys = null;
        switch (index) {
            case 1:
                cacheEntrys = cacheDao.getList(getActivity(), "1-1", "rose_rank_one");
                break;
            case 2:
                cacheEntrys = cacheDao.getList(getActivity(), "1-1", "rose_rank_second");
                break;
            case 3:
                cacheEntrys = cacheDao.getList(getActivity(), "1-1", "rose_rank_third");
                break;
            default:
                break;
        }
        if (cacheEntrys == null || cacheEntrys.size() == 0) {
            if (tabIndex == 0) {
                needRefreshFirst = false;
            } else if (tabIndex == 1) {
                needRefreshSecond = false;
            } else if (tabIndex == 2) {
                needRefreshThird = false;
            }
            reloadData(gameId, areaId, serverId);
            return;
        }
        CacheEntry cacheEntry = cacheEntrys.get(0);
        MoyuRankRoseModelList responseList = (MoyuRankRoseModelList) JsonUtils.fromJson(cacheEntry.data, MoyuRankRoseModelList.class);
        switch (index) {
            case 1:
                // The request is sent before the cached rows are appended; its callback will not
                // add its own rows while this flag is set.
                if (needRefreshFirst) {
                    reloadData(gameId, areaId, serverId);
                }
                rankListFirst.addAll(responseList.list);
                break;
            case 2:
                if (needRefreshSecond) {
                    reloadData(gameId, areaId, serverId);
                }
                rankListSecond.addAll(responseList.list);
                break;
            case 3:
                if (needRefreshThird) {
                    reloadData(gameId, areaId, serverId);
                }
                rankListThird.addAll(responseList.list);
                break;
            default:
                break;
        }
        adapter.appendItems((ArrayList) responseList.list);
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Writes a raw response string to slot 1, 2 or 3 under the same keys loadData reads; other
     * types write nothing.
     */
    public void saveRankCache(int type, String responseStr) {
        switch (type) {
            case 1:
                cacheDao.saveOrUpdate(getActivity(), "1-1", "rose_rank_one", responseStr);
                break;
            case 2:
                cacheDao.saveOrUpdate(getActivity(), "1-1", "rose_rank_second", responseStr);
                break;
            case 3:
                cacheDao.saveOrUpdate(getActivity(), "1-1", "rose_rank_third", responseStr);
                break;
            default:
                break;
        }
    }

    public void updateTabVisibility() {
        if (tabIndex == 0) {
            gameSelect.setAreaVisibility(View.GONE);
            gameSelect.setServerVisibility(View.GONE);
        } else if (tabIndex == 1) {
            gameSelect.setAreaVisibility(View.VISIBLE);
            gameSelect.setServerVisibility(View.GONE);
        } else if (tabIndex == 2) {
            gameSelect.setAreaVisibility(View.VISIBLE);
            gameSelect.setServerVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        selectedGameId = gameSelect.getGameId();
        selectedAreaId = gameSelect.getAreaId();
        selectedServerId = gameSelect.getServerId();
        isRefresh = true;
        reloadData(selectedGameId, selectedAreaId, selectedServerId);
    }

    @Override
    public void onLoadMore() {
        //判断是否已经达到最大
        if (tabIndex == 0) {
            if (rankListFirst.size() >= 100) {
                ToastUtils2.showToast(getActivity(), "已无更多数据");
                listView.stopLoadMore();
                return;
            }
        } else if (tabIndex == 1) {
            if (rankListSecond.size() >= 100) {
                ToastUtils2.showToast(getActivity(), "已无更多数据");
                listView.stopLoadMore();
                return;
            }
        } else if (tabIndex == 2) {
            if (rankListThird.size() >= 100) {
                ToastUtils2.showToast(getActivity(), "已无更多数据");
                listView.stopLoadMore();
                return;
            }
        }
        // Load more uses the stored selector fields, not the live selector, and pages from the
        // current list size.
        reloadData(selectedGameId, selectedAreaId, selectedServerId);
    }

    public void initLists() {
        rankListFirst = new ArrayList<MoyuRankRoseModelList.MoyuRankRoseModel>();
        rankListSecond = new ArrayList<MoyuRankRoseModelList.MoyuRankRoseModel>();
        rankListThird = new ArrayList<MoyuRankRoseModelList.MoyuRankRoseModel>();
    }

    public void refreshAdapter() {
        if (tabIndex == 0) {
            if (rankListFirst.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(rankListFirst);
        } else if (tabIndex == 1) {
            if (rankListSecond.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(rankListSecond);
        } else if (tabIndex == 2) {
            if (rankListThird.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(rankListThird);
        }
    }

    /**
     * Turns selector ids into request arguments: 0 becomes -1 for game, area and server; area is
     * also -1 on tab 0, and server is -1 on any tab but 2. For example, tab 1 with game 5, area 0
     * and server 7 yields rank 5, area -1, server -1.
     */
    public void reloadData(int gameId, int areaId, int serverId) {
        int rank = -1;
        if (gameId != 0) {
            rank = gameId;
        }
        if (areaId == 0) {
            areaId = -1;
        }
        if (serverId == 0 || tabIndex != 2) {
            serverId = -1;
        }
        if (tabIndex == 0) {
            areaId = -1;
            serverId = -1;
        } else if (tabIndex == 1) {
            serverId = -1;
        }
        int stype = -1;
        if (tabIndex == 0) {
            stype = selectedFirst;
        } else if (tabIndex == 1) {
            stype = selectedSecond;
        } else if (tabIndex == 2) {
            stype = selectedThird;
        }
        requestList(rank, stype, areaId, serverId, stype);
    }

    /**
     * Does nothing when no request is pending or the view is not built; otherwise it cancels,
     * stops both list indicators and forgets the request.
     */
    public void cancelRequest() {
        if (request != null && listView != null) {
            request.cancel();
            listView.stopRefresh();
            listView.stopLoadMore();
            request = null;
        }
    }

    /**
     * The offset is the current tab's row count, or 0 when isRefresh is set; with 20 rows held, a
     * load more asks from 20. The callback gets rank as its type, so it caches a response only
     * when rank is 1.
     */
    public void requestList(int rank, int stype, int areaId, int serverId, int id) {
        int from = 0;
        if (!isRefresh) {
            if (tabIndex == 0) {
                from = rankListFirst.size();
            } else if (tabIndex == 1) {
                from = rankListSecond.size();
            } else if (tabIndex == 2) {
                from = rankListThird.size();
            }
        }
        cancelRequest();
        request = new GameRankRequest(getActivity(), rank, id, areaId, serverId, from);
        request.execute(new RoseRequestCallback(this, getActivity(), rank));
    }

    public void updateSelectedText() {
        if (tabIndex == 0) {
            if (selectedFirst == -1) {
                selectedText.setText("");
            } else {
                selectedText.setText(selectedFirst == 0 ? "红玫瑰" : "白玫瑰");
            }
        } else if (tabIndex == 1) {
            if (selectedSecond == -1) {
                selectedText.setText("");
            } else {
                selectedText.setText(selectedSecond == 0 ? "红玫瑰" : "白玫瑰");
            }
        } else if (tabIndex == 2) {
            if (selectedThird == -1) {
                selectedText.setText("");
            } else {
                selectedText.setText(selectedThird == 0 ? "红玫瑰" : "白玫瑰");
            }
        }
    }

    public void showTypePopup() {
        // The popup is built on first use, sized to the filter view's width at that moment, and
        // reused afterwards.
        if (typePopup == null) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("红玫瑰");
            list.add("白玫瑰");
            typePopup = new DropDownPopupWindow(getActivity(), list, false, selectedLayout.getWidth(), 2);
            typePopup.setOnDropDownListener(new RoseTypeSelectListener(this));
        }
        typePopup.showAsDropDown(selectedLayout);
    }

    @Override
    public boolean onSearch(int gameId, int areaId, int serverId) {
        isRefresh = true;
        progressBar.setVisibility(View.VISIBLE);
        selectedGameId = gameId;
        selectedAreaId = areaId;
        selectedServerId = serverId;
        if (tabIndex == 0) {
            needRefreshFirst = false;
        } else if (tabIndex == 1) {
            needRefreshSecond = false;
        } else if (tabIndex == 2) {
            needRefreshThird = false;
        }
        reloadData(gameId, areaId, serverId);
        return true;
    }

    public void resetSelection() {
        selectedText.setText("");
        if (tabIndex == 0) {
            selectedFirst = -1;
        } else if (tabIndex == 1) {
            selectedSecond = -1;
        } else if (tabIndex == 2) {
            selectedThird = -1;
        }
    }

    @Override
    public void onPause() {
        cancelRequest();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        gameSelect.release();
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return "成就排行";
    }
}
