/*
 * Shows a paged ranking list in three categories (hero, army, equipment), chosen with a radio
 * group and kept in category. Each category has its own list, adapter, request field and cache
 * key. onCreateView builds the profession menu data first, then the views and filter bar, then
 * wires the listeners and shows cached hero rows, and last starts a request through loadData.
 * loadData reads the sort tag, the profession tag and the game filter values, then starts the
 * request for the current category; the separate callback classes fill the shared list, write the
 * cache and clear the request field. Switching category cancels the requests of the other two
 * categories and resets the sort and profession choices.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.MRAchieveArmy;
import com.nd.moyubox.model.MRAchieveArmyResponse;
import com.nd.moyubox.model.MRAchieveEqui;
import com.nd.moyubox.model.MRAchieveEquiResponse;
import com.nd.moyubox.model.MRAchieveHero;
import com.nd.moyubox.model.MRAchieveHeroResponse;
import com.nd.moyubox.request.ProfessorRankRequest;
import com.nd.moyubox.request.ServerListRequest;
import com.nd.moyubox.request.ServerRankRequest;
import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.AchieveAdapter;
import com.nd.moyubox.ui.widget.GameSelectLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 成就排行榜
 */
public class AchieveRankingFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewClickCallbacks {

    /**
     * Filter bar whose search callback sets filterFirst, filterSecond and filterThird; it also
     * holds the sort and profession menu row built by createArgsMenuView.
     */
    GameSelectLayout gameSelectLayout;
    /**
     * One list view shared by all three categories; only its adapter is swapped when the category
     * changes or a search runs.
     */
    XListView listView;
    /**
     * Adapters per category, created with type 0, 1 and 2 to match category. They can be replaced
     * by adapters built from cached rows, so the request callbacks always update whichever adapter
     * the field holds at that moment.
     */
    AchieveAdapter<MRAchieveHero> heroAdapter;
    AchieveAdapter<MRAchieveArmy> armyAdapter;
    AchieveAdapter<MRAchieveEqui> equipmentAdapter;

    /** 英雄榜职业菜单 */
    PopupWindow argsPopup;
    /** 排序方式菜单 */
    PopupWindow orderPopup;

    /** 排序方式 */
    LinearLayout orderLayout;
    /**
     * Shows the chosen sort label; its tag holds the sort value as an Integer equal to the option
     * index minus one, so -1 means the first option.
     */
    TextView orderText;
    /** 英雄榜职业 */
    LinearLayout argsLayout;
    /**
     * Shows the chosen profession; its tag holds the profession id, which loadData casts to
     * Integer for the hero category only.
     */
    TextView argsText;

    /**
     * Profession menu rows as maps with the keys name and id; after loadProfessions, index 0 is
     * the placeholder entry with id 0.
     */
    ArrayList<HashMap<String, Object>> professionList;

    /**
     * Rows loaded from the server for each category, shared with the request callbacks. A refresh
     * replaces them and load more appends to them, and their size becomes the next page offset.
     */
    ArrayList<MRAchieveArmy> armyList = new ArrayList<MRAchieveArmy>();
    ArrayList<MRAchieveHero> heroList = new ArrayList<MRAchieveHero>();
    ArrayList<MRAchieveEqui> equipmentList = new ArrayList<MRAchieveEqui>();

    /**
     * Shown for first loads and searches, and hidden again by resetListState.
     */
    private ProgressBar progressBar;

    /** 当前选中排行榜，0- 英雄榜，1-军队榜，2-装备榜 */
    int category = 0;
    /** 是否是上拉加载 */
    boolean loadingMore = false;
    /** 每页请求条数 */
    private int pageSize = 10;

    /**
     * In-flight request per category, or null when idle. The start methods create no new request
     * while the field is set; the callbacks and releaseTasks set it back to null.
     */
    ProfessorRankRequest heroTask;
    ServerRankRequest armyTask;
    ServerListRequest equipmentTask;
    /**
     * Time of the last counted row tap, read and written by ListItemClickListener to spot a second
     * tap within 500 ms.
     */
    long lastClickTime;

    /** 游戏筛选器的第一级选项 */
    int filterFirst = 0;
    /** 游戏筛选器的第二级选项 */
    int filterSecond = 0;
    /** 游戏筛选器的第三级选项 */
    int filterThird = 0;

    /**
     * Local cache that stores the raw JSON of the latest first page under the keys
     * MODULE_ACHIEVE_HERO, MODULE_ACHIEVE_ARMY and MODULE_ACHIEVE_EQUI.
     */
    CacheDataDao dataCache = new CacheDataDao();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_flobal_achievement, null);
        // Order matters: onCancel fills professionList, which createArgsMenuView (called from
        // onConfirm) reads at index 0. onConfirm finds listView and gameSelectLayout, which
        // onOther then configures. loadData needs the sort tag set by createArgsMenuView.
        onCancel();
        /** 初始化游戏筛选器 */
        onConfirm(v);
        /** 初始化事件响应器 */
        onOther(v);
        /** 加载榜单数据 */
        loadData(true);

        return v;
    }

    /**
     * 加载排行榜缓存数据
     *
     * @Title: loadCachedHeroes
     * @return: void
     */
    private void loadCachedHeroes() {
        // Only the first cache entry is used. With no entry, the adapter made in onConfirm over
        // heroList stays attached.
        List<CacheEntry> cacheList = dataCache.getList(activity, "", "MODULE_ACHIEVE_HERO");
        if (cacheList.size() > 0) {
            MRAchieveHeroResponse response = (MRAchieveHeroResponse) JsonUtils.fromJson(cacheList.get(0).data, MRAchieveHeroResponse.class);
            // The new adapter wraps the cached rows, not heroList, so the cached page is what
            // shows until the hero callback passes fresh rows to setData.
            heroAdapter = new AchieveAdapter<MRAchieveHero>(activity, 0, response.list);
            listView.setAdapter(heroAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three requests, whichever are still running, before the filter bar is
        // released.
        releaseTasks(true, true, true);
        gameSelectLayout.release();
    }

    /**
     * Changes visibility only when it differs from the wanted state: true shows the progress bar,
     * false hides it with GONE.
     */
    void setLoading(boolean isloading) {
        if (isloading) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public void onCancel() {
        loadProfessions();
    }

    /**
     * 加载职业数据
     *
     * @Title: loadProfessions
     * @return: void
     */
    private void loadProfessions() {
        // Rebuilt on each call. The placeholder with id 0 is added first, so index 0 exists even
        // when the app data has no profession list.
        professionList = new ArrayList<HashMap<String, Object>>();
        List<AppLoading.professionModel> data = CommonApplication.getInstance()
                .getAppLoading().profession;
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("name", "请选择职业");
        map.put("id", 0);
        professionList.add(map);

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {

                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("name", data.get(i).name);
                item.put("id", data.get(i).id);
                professionList.add(item);
            }
        }
    }

    /**
     * 获取排序选项
     *
     * @Title: getOrderOptions
     * @return
     * @return: String[]
     */
    final String[] getOrderOptions() {
        String[] options;
        // Each category has its own array of sort labels; any other category value gives an empty
        // array.
        switch (category) {
            case 0:
                options = getResources().getStringArray(R.array.achieve_hero_order);
                break;
            case 1:
                options = getResources().getStringArray(R.array.achieve_army_order);
                break;
            case 2:
                options = getResources().getStringArray(R.array.achieve_equipment_order);
                break;
            default:
                options = new String[0];
                break;
        }
        return options;
    }

    /**
     * 生成排序职业菜单
     *
     * @Title: createArgsMenuView
     * @return
     * @return: View
     */
    @SuppressLint("InflateParams")
    private View createArgsMenuView() {
        LinearLayout args = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.mr_achieve_selmenu_bottom, null);
        orderText = (TextView) args.findViewById(R.id.tv_order);
        argsText = (TextView) args.findViewById(R.id.tv_args);
        argsLayout = (LinearLayout) args.findViewById(R.id.ll_args);
        orderLayout = (LinearLayout) args.findViewById(R.id.ll_order);

        // 设置排序选项
        orderText.setText(getOrderOptions()[1]);
        // The default is label 1 with tag 0, which keeps the rule that the tag equals the option
        // index minus one, the same rule OrderItemClickListener uses.
        orderText.setTag(0);
        // 设置职业选项
        argsText.setText(professionList.size() > 0 ? (String) professionList.get(0).get("name") : "请选择职业");
        // professionList already holds the placeholder at index 0, so the first tag is its id 0.
        argsText.setTag(professionList.get(0).get("id"));

        // 点击后职业弹框显示
        argsLayout.setOnClickListener(new ProfessionFilterClickListener(this));
        // 点击后排序弹框显示
        orderLayout.setOnClickListener(new OrderFilterClickListener(this));

        return args;
    }

    @Override
    public void onConfirm(View view) {
        // 配置筛选器
        gameSelectLayout = (GameSelectLayout) view.findViewById(R.id.gsl);

        // 找到视图，配置视图
        ((RadioButton) view.findViewById(R.id.radio_hero)).setChecked(true);
        ((RadioGroup) view.findViewById(R.id.rg_category)).setOnCheckedChangeListener(this);
        // The hero button is checked before the change listener is attached, so no
        // onCheckedChanged call runs for it and category stays 0. createArgsMenuView also assigns
        // orderText, argsText and both layouts used from here on.
        gameSelectLayout.addFilterView(createArgsMenuView());
        listView = (XListView) view.findViewById(R.id.listView);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_achieve);
        // These adapters wrap the shared lists directly; the hero adapter is attached first to
        // match category 0.
        heroAdapter = new AchieveAdapter<MRAchieveHero>(activity, 0, heroList);
        armyAdapter = new AchieveAdapter<MRAchieveArmy>(activity, 1, armyList);
        equipmentAdapter = new AchieveAdapter<MRAchieveEqui>(activity, 2, equipmentList);
        listView.setAdapter(heroAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 重置列表状态并提示信息
     *
     * @param errorCode
     */
    void showMessage(String errorCode) {
        // Stops the list's refresh and load more and hides the progress bar, then shows the given
        // text as a toast.
        resetListState();
        ToastUtils2.showToast(activity, errorCode);
    }

    /**
     * 列表控件的滑动状态重置
     *
     * @Title: resetListState
     * @return: void
     */
    final void resetListState() {
        // Called after each request outcome so the pull header, the load-more footer and the
        // progress bar do not stay active.
        listView.stopRefresh();
        listView.stopLoadMore();
        setLoading(false);
    }

    /**
     * 加载榜单数据
     *
     * @param isRefresh
     */
    void loadData(boolean isRefresh) {

        if (isRefresh) {
            // Only first loads and searches show the progress bar; pull refresh and load more pass
            // false and rely on the list's own indicators.
            setLoading(true);
        }

        // -1 is kept when the tag is missing or is not an Integer.
        int orderBy = -1;
        try {
            orderBy = (Integer) orderText.getTag();
        } catch (Exception e) {
        }

        switch (category) {
            case 0:
                int professor = -1;
                try {
                    professor = (Integer) argsText.getTag();
                } catch (Exception e) {
                }
                // The offset is the list size only in load-more mode. For example, with 20 heroes
                // loaded and pageSize 10, the next request asks for 10 rows from offset 20, while
                // a refresh asks from offset 0.
                startHeroTask(orderBy, professor, filterFirst, filterSecond, filterThird, pageSize, loadingMore ? heroList.size() : 0);
                break;
            case 1:
                startArmyTask(orderBy, filterFirst, filterSecond, filterThird, pageSize, loadingMore ? armyList.size() : 0);
                break;
            case 2:
                startEquipmentTask(orderBy, filterFirst, filterSecond, filterThird, pageSize, loadingMore ? equipmentList.size() : 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOther(View view) {
        // The game id comes from the hosting activity, so this fragment must sit in
        // MoyuRankingListActivity or the cast fails.
        gameSelectLayout.setGameId(((MoyuRankingListActivity) activity).registerMoyuReceiver());
        gameSelectLayout.resetFilter();

        // The footer stays hidden until a callback receives a non-empty page.
        listView.getmFooterView().setVisibility(View.INVISIBLE);
        gameSelectLayout.initSelection();
        gameSelectLayout.setSearchListener(new SearchListener(this));
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));

        // 加载本地缓存数据
        loadCachedHeroes();
    }

    /**
     * 取消各排行榜的数据请求
     *
     * @param heroFlag
     * @param armyFlag
     * @param equiFlag
     * @Title: releaseTasks
     * @return: void
     */
    private void releaseTasks(boolean heroFlag, boolean armyFlag, boolean equiFlag) {
        // Each flag selects one request to cancel. The field is cleared so the matching start
        // method can create a new request.
        if (heroFlag && heroTask != null) {
            heroTask.cancel();
            heroTask = null;
        }
        if (armyFlag && armyTask != null) {
            armyTask.cancel();
            armyTask = null;
        }
        if (equiFlag && equipmentTask != null) {
            equipmentTask.cancel();
            equipmentTask = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Every tab change closes the menus, stops the list indicators, resets the game filter and
        // leaves load-more mode before the category-specific steps run.
        listView.getmFooterView().setVisibility(View.INVISIBLE);
        gameSelectLayout.closeMenus();
        resetListState();
        gameSelectLayout.resetFilter();
        loadingMore = false;

        switch (checkId) {
            // 英雄排行榜
            case R.id.radio_hero:
                // Only the army and equipment requests are cancelled; a running hero request is
                // kept.
                releaseTasks(false, true, true);
                // The adapter and cache are reloaded only when the category really changes.
                // Tapping the hero tab again still resets the sort and profession below.
                if (category != 0) {
                    category = 0;
                    List<CacheEntry> cacheList = dataCache.getList(activity, "", "MODULE_ACHIEVE_HERO");
                    if (cacheList.size() > 0) {
                        MRAchieveHeroResponse response = (MRAchieveHeroResponse) JsonUtils.fromJson(cacheList.get(0).data, MRAchieveHeroResponse.class);
                        heroAdapter = new AchieveAdapter<MRAchieveHero>(activity, 0, response.list);
                    } else {
                        heroAdapter = new AchieveAdapter<MRAchieveHero>(activity, 0, heroList);
                    }
                    listView.setAdapter(heroAdapter);
                }
                // 设置排序选项
                orderText.setText(getOrderOptions()[1]);
                // The sort goes back to label 1 with tag 0, and the profession goes back to the
                // placeholder entry.
                orderText.setTag(0);
                // 设置职业选项
                argsText.setText(professionList.size() > 0 ? (String) professionList.get(0).get("name") : "请选择职业");
                argsText.setTag(professionList.size() > 0 ? professionList.get(0).get("id") : "-1");
                // 设置被选中，可以显示职业选择器
                argsLayout.setVisibility(View.VISIBLE);
                // A new request runs only when heroList is still empty, so rows loaded earlier are
                // kept when switching back.
                if (heroList != null && heroList.size() == 0) {
                    loadData(true);
                }
                break;
            // 军队排行榜
            case R.id.radio_army:
                // Cancels the hero and equipment requests. Everything else runs only when coming
                // from another category, so tapping the army tab again changes nothing more.
                releaseTasks(true, false, true);
                if (category != 1) {
                    category = 1;
                    // 设置排序选项
                    orderText.setText(getOrderOptions()[1]);
                    orderText.setTag(0);
                    // 设置职业选项
                    argsText.setText("");
                    // loadData reads the profession tag only for category 0, so -1 here simply
                    // clears the hero choice while the menu is hidden.
                    argsText.setTag(-1);
                    // 隐藏职业选择器
                    argsLayout.setVisibility(View.GONE);
                    // 加载缓存数据
                    List<CacheEntry> cacheList = dataCache.getList(activity, "", "MODULE_ACHIEVE_ARMY");
                    // Cached rows are shown when an entry exists; otherwise the adapter wraps the
                    // live armyList.
                    if (cacheList.size() > 0) {
                        MRAchieveArmyResponse response = (MRAchieveArmyResponse) JsonUtils.fromJson(cacheList.get(0).data, MRAchieveArmyResponse.class);
                        armyAdapter = new AchieveAdapter<MRAchieveArmy>(activity, 1, response.list);
                    } else {
                        armyAdapter = new AchieveAdapter<MRAchieveArmy>(activity, 1, armyList);
                    }
                    listView.setAdapter(armyAdapter);

                    // Requests the first page only when armyList is empty, even if cached rows are
                    // already on screen.
                    if (armyList != null && armyList.size() == 0) {
                        loadData(true);
                    }
                }
                break;
            // 装备排行榜
            case R.id.radio_equipmet:
                // Same steps as the army tab, with the equipment cache key and adapter type 2.
                releaseTasks(true, true, false);
                if (category != 2) {
                    category = 2;
                    // 设置排序选项
                    orderText.setText(getOrderOptions()[1]);
                    orderText.setTag(0);
                    // 设置职业选项
                    argsText.setText("");
                    argsText.setTag(-1);
                    // 隐藏职业选择器
                    argsLayout.setVisibility(View.GONE);

                    // 加载缓存数据
                    List<CacheEntry> cacheList = dataCache.getList(activity, "", "MODULE_ACHIEVE_EQUI");
                    if (cacheList.size() > 0) {
                        MRAchieveEquiResponse response = (MRAchieveEquiResponse) JsonUtils.fromJson(cacheList.get(0).data, MRAchieveEquiResponse.class);
                        equipmentAdapter = new AchieveAdapter<MRAchieveEqui>(activity, 2, response.list);
                    } else {
                        equipmentAdapter = new AchieveAdapter<MRAchieveEqui>(activity, 2, equipmentList);
                    }
                    listView.setAdapter(equipmentAdapter);

                    if (equipmentList != null && equipmentList.size() == 0) {
                        loadData(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求英雄榜数据
     *
     * @param orderby  排序
     * @param occu     职业
     * @param g_plat   游戏平台
     * @param g_edi    游戏分区
     * @param g_sid    区服ID
     * @param pageSize 每页数量
     * @param offset   分页偏移量
     */
    private void startHeroTask(int orderby, int occu, int g_plat, int g_edi, int g_sid, int pageSize, int offset) {
        // A request is created only when none is in flight for heroes; a call made while one runs
        // is dropped, not queued.
        if (heroTask == null) {
            heroTask = new ProfessorRankRequest(activity, orderby, occu, g_plat, g_edi, g_sid, pageSize, offset);

            // The callback fills heroList and sets heroTask back to null when it finishes.
            heroTask.execute(new HeroRequestCallback(this, activity));
        }
    }

    /**
     * 获取军队榜数据
     *
     * @param sort     排序
     * @param g_plat   游戏平台
     * @param g_edi    游戏分区
     * @param g_sid    区服ID
     * @param pagesize 每页数量
     * @param offset   分页偏移量
     */
    private void startArmyTask(int sort, int g_plat, int g_edi, int g_sid, int pagesize, int offset) {

        // Same single-request rule as startHeroTask, with the army request and its callback.
        if (armyTask == null) {
            armyTask = new ServerRankRequest(activity, sort, g_plat, g_edi, g_sid, pagesize, offset);

            armyTask.execute(new ArmyRequestCallback(this, activity));
        }
    }

    /**
     * 请求装备榜数据
     *
     * @param sort     排序
     * @param g_plat   游戏平台
     * @param g_edi    游戏分区
     * @param g_sid    区服ID
     * @param pagesize 每页数量
     * @param offset   分页偏移量
     */
    private void startEquipmentTask(int sort, int g_plat, int g_edi, int g_sid, int pagesize, int offset) {

        // Same single-request rule as startHeroTask, with the equipment request and its callback.
        if (equipmentTask == null) {
            equipmentTask = new ServerListRequest(activity, sort, g_plat, g_edi, g_sid, pagesize, offset);
            equipmentTask.execute(new EquipmentRequestCallback(this, activity));
        }
    }

    @Override
    public String getPageName() {
        return "成就排行榜";
    }

}
