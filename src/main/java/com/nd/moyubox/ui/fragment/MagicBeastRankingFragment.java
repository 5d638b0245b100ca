/*
 * Shows a paged beast ranking that can be switched between two category modes, sorted by a chosen
 * attribute and flipped between two orders. Mode, attribute id and order are kept on the hosting
 * MagicBeastActivity, not in fields here, so the getters and setters read and write that shared
 * state. loadConfig must run before initViews, because it fills attrs and sets the defaults the
 * first load reads. Every load goes through loadData, which first shows a cached page and then
 * sends one FriendListRequest at a time. RankingCallback then fills items, installs or refreshes
 * the adapter and clears request.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MBRankingBean;
import com.nd.moyubox.model.MagicBeastConfig;
import com.nd.moyubox.request.FriendListRequest;
import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.ui.adapter.BaseContextAdapter;
import com.nd.moyubox.ui.adapter.RankAdapter;
import com.nd.moyubox.ui.adapter.ViewUtil;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MagicBeastRankingFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Lists attribute names as white 14sp text and paints the checked row's background blue. Rows
     * are recycled, so unchecked rows must be reset to a transparent background, or they keep the
     * colour of an earlier attribute.
     */
    public class AttrAdapter extends BaseContextAdapter {
        private ArrayList<com.nd.moyubox.model.MagicBeastConfig.Attr> attrs;

        /**
         * Callers pass the same list after changing its isCheck flags, so notifyDataSetChanged is
         * what makes the new highlight appear.
         */
        public void setAttrs(ArrayList<com.nd.moyubox.model.MagicBeastConfig.Attr> arraylist) {
            attrs = arraylist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows zero rows instead of throwing.
            return attrs != null ? attrs.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return attrs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        @SuppressLint({"ResourceAsColor"})
        public View getView(int i, View view, ViewGroup viewgroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_simple_text, viewgroup, false);
            }
            // Any exception while binding, such as a row layout without text1, is caught and the
            // row is returned as it stands.
            try {
                TextView textview = (TextView) ViewUtil.findView(view, R.id.text1);
                com.nd.moyubox.model.MagicBeastConfig.Attr attr = (com.nd.moyubox.model.MagicBeastConfig.Attr) attrs.get(i);
                textview.setText(attr.name);
                // -1 is the ARGB value 0xFFFFFFFF, opaque white.
                textview.setTextColor(-1);
                textview.setTextSize(14F);
                if (attr.isCheck) {
                    // This resolves the colour resource to the colour value it names.
                    view.setBackgroundColor(view.getResources().getColor(R.color.blue));
                } else {
                    view.setBackgroundColor(0);
                }
            } catch (Exception exception) {
            }
            return view;
        }
        
        public AttrAdapter(Context context, ArrayList<com.nd.moyubox.model.MagicBeastConfig.Attr> attrs) {
            super(context);
            this.attrs = attrs;
        }
    }

    AttrAdapter attrAdapter;
    ArrayList<com.nd.moyubox.model.MagicBeastConfig.Attr> attrs;
    CacheDataDao cache;
    private MagicBeastConfig config;
    private RadioGroup categoryGroup;
    /**
     * Ranking rows, each a list of strings. setItems clears and refills this one list object
     * instead of replacing it, so the adapter built on it in initViews sees the changes.
     */
    private ArrayList<ArrayList<String>> items;
    XListView rankList;
    RankAdapter rankingAdapter;
    /**
     * Non-null while a ranking request is pending. loadData and attribute taps do nothing until
     * RankingCallback sets it back to null.
     */
    FriendListRequest request;
    private ListView sortListView;
    private ImageView orderView;
    private ProgressBar progressBar;
    final int pageSize = 10;
    /**
     * Whether the pending request should append a page. loadData sets it and RankingCallback reads
     * it to choose between addItems and setItems.
     */
    boolean loadMore;

    public MagicBeastRankingFragment() {
        attrs = new ArrayList();
        loadMore = false;
        request = null;
        cache = new CacheDataDao();
        items = new ArrayList();
    }

    // Lets the listener and callback classes reach the private loader.
    static void loadData(MagicBeastRankingFragment magicbeastrankingfragment,boolean flag, boolean flag1, int i, String s, int j) {
        magicbeastrankingfragment.loadData(flag, flag1, i, s, j);
    }

    static void showLoading(MagicBeastRankingFragment magicbeastrankingfragment, boolean flag) {
        magicbeastrankingfragment.showLoading(flag);
    }

    /**
     * Takes the attribute list from the activity's config, checks only its first entry and sets
     * the defaults: that entry's id as query id, order 0 and mode 0. With no attributes the query
     * id becomes "-1", which loadData treats as nothing to load. The flags are set on the config's
     * own list object.
     */
    private void loadConfig() {
        config = ((MagicBeastActivity) activity).getConfig();
        attrs = config.attr;
        if (attrs == null || attrs.size() == 0) {
            attrs = new ArrayList();
        } else {
            for (Iterator iterator = attrs.iterator(); iterator.hasNext();) {
                ((com.nd.moyubox.model.MagicBeastConfig.Attr) iterator.next()).isCheck = false;
            }

            ((com.nd.moyubox.model.MagicBeastConfig.Attr) attrs.get(0)).isCheck = true;
        }
        String s;
        if (attrs.size() > 0) {
            s = (new StringBuilder(String.valueOf(((com.nd.moyubox.model.MagicBeastConfig.Attr) attrs.get(0)).id))).toString();
        } else {
            s = "-1";
        }
        setQueryId(s);
        setOrder(0);
        setMode(0);
    }

    /**
     * flag asks the callback to build a new adapter, flag1 asks for an appended page, i is the
     * mode, s the attribute id and j the order. A pending request makes the call a no-op, and an
     * id of "-1" only stops the loading indicators.
     */
    private void loadData(boolean flag, boolean flag1, int i, String s, int j) {
        if (request == null) {
            if ("-1".equals(s)) {
                showLoading(false);
            } else {
                String s1 = "temp";
                if (CommonApplication.getInstance().personalMsg != null && CommonApplication.getInstance().personalMsg.ukey != null) {
                    s1 = CommonApplication.getInstance().personalMsg.ukey;
                }
                // The cache key is the user's ukey, or "temp" with no user, plus
                // "MODULE_BEAST_RANKING" and the mode; for example, mode 1 gives
                // "MODULE_BEAST_RANKING1".
                List list = cache.getList(activity, s1, (new StringBuilder("MODULE_BEAST_RANKING")).append(i).toString());
                // Cached rows are shown only while the list is still empty, so they fill the
                // screen while the network call runs and never overwrite loaded rows.
                if (list != null && list.size() > 0 && items.size() == 0) {
                    MBRankingBean mbrankingbean1 = (MBRankingBean) JsonUtils.fromJson(((CacheEntry) list.get(0)).data, MBRankingBean.class);
                    RankAdapter rankadapter = rankingAdapter;
                    ArrayList arraylist;
                    if (mbrankingbean1 != null) {
                        arraylist = mbrankingbean1.list;
                    } else {
                        arraylist = null;
                    }
                    rankadapter.setRows(arraylist, i);
                }
                showLoading(true);
                loadMore = flag1;
                // The fifth argument is the current row count when appending and 0 otherwise, and
                // the sixth is 10; for example, with 20 rows loaded a load-more passes 20.
                request = new FriendListRequest(activity, (new StringBuilder(String.valueOf(i))).toString(), s, (new StringBuilder(String.valueOf(j))).toString(), loadMore ? getItems().size() : 0, 10);
                // Argument order matters: the callback receives s as queryId, the order j as page
                // and the mode i as rankType.
                request.send(new RankingCallback(this,activity,s,j, i, flag));
            }
        }
    }

    /**
     * The ranking adapter is built on the shared items list. The first load runs only when the
     * config gave attributes; otherwise a toast is shown and the spinner is stopped.
     */
    private void initViews(View view) {
        sortListView = (ListView) view.findViewById(R.id.lv_sort);
        orderView = (ImageView) view.findViewById(R.id.iv_order);
        categoryGroup = (RadioGroup) view.findViewById(R.id.rg_category);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_achieve);
        rankList = (XListView) view.findViewById(R.id.rank_list);
        orderView.setOnClickListener(this);
        categoryGroup.setOnCheckedChangeListener(this);
        attrAdapter = new AttrAdapter(activity, attrs);
        sortListView.setAdapter(attrAdapter);
        sortListView.setOnItemClickListener(new AttrItemClickListener(this));
        rankingAdapter = new RankAdapter(activity, getItems(), attrs, getCategoryId());
        rankList.setAdapter(rankingAdapter);
        rankList.setXListViewListener(new RankingRefreshListener(this));
        rankList.setPullLoadEnable(true);
        rankList.setOnScrollListener(new RankingScrollListener(this));
        if (attrs != null && attrs.size() > 0) {
            loadData(true, false, getCategoryId(), getQueryId(), getOrder());
        } else {
            ToastUtils2.showToast(activity, "\u914d\u7f6e\u4fe1\u606f\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\uff0c\u91cd\u65b0\u8fdb\u5165\u8be5\u9875\u9762");
            showLoading(false);
        }
    }

    /**
     * In both cases it ends the list's pull-to-refresh and load-more indicators, so rankList must
     * already exist. A call with true at the start of a load also ends those indicators.
     */
    private void showLoading(boolean flag) {
        if (flag) {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        rankList.stopRefresh();
        rankList.stopLoadMore();
    }

    public void addItems(ArrayList<ArrayList<String>> arraylist) {
        items.addAll(arraylist);
    }

    /**
     * Mode, order and query id live on the activity, so this fragment needs a MagicBeastActivity
     * host or these casts throw ClassCastException.
     */
    public int getCategoryId() {
        return ((MagicBeastActivity) activity).getPageIndex();
    }

    public ArrayList<ArrayList<String>> getItems() {
        return items;
    }

    public int getOrder() {
        return ((MagicBeastActivity) activity).getOrder();
    }

    @Override
    public String getPageName() {
        return "幻兽排行";
    }

    public String getQueryId() {
        return ((MagicBeastActivity) activity).getKeyword();
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_magicbeast_ranking, null);
        loadConfig();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The two radio buttons set mode 0 or 1 and reload with a new adapter. Any other id does
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
            case R.id.radio_init: 
                setMode(0);
                loadData(true, false, getCategoryId(), getQueryId(), getOrder());
                break;
            case R.id.radio_attr: 
                setMode(1);
                loadData(true, false, getCategoryId(), getQueryId(), getOrder());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_order:
                int i;
                // Flips the order between 0 and 1; 0 shows the down icon and 1 the up icon, then
                // the list reloads with a new adapter.
                if (getOrder() == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                setOrder(i);
                ImageView imageview = orderView;
                int k;
                if (getOrder() == 0) {
                    k = R.drawable.moyu_beast_query_order_down;
                } else {
                    k = R.drawable.moyu_beast_query_order_up;
                }
                imageview.setImageResource(k);
                loadData(true, false, getCategoryId(), getQueryId(), getOrder());
                break;
            default:
                break;
        }
    }

    public void setItems(ArrayList<ArrayList<String>> arraylist) {
        // A null list is ignored, so the old rows stay on screen.
        if (arraylist != null) {
            items.clear();
            items.addAll(arraylist);
        }
    }

    public void setMode(int i) {
        ((MagicBeastActivity) activity).setPageIndex(i);
    }

    public void setOrder(int i) {
        ((MagicBeastActivity) activity).setOrder(i);
    }

    public void setQueryId(String s) {
        ((MagicBeastActivity) activity).setKeyword(s);
    }
}
