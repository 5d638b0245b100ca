/*
 * Lists forum posts with pull-to-refresh and load-more, starting from posts stored in BBSMainDao
 * and then paging from the network through PageRequest2. Results go to a callback holding this
 * view, and addItems replaces the stored posts with a newly loaded list. The items list is shared
 * with the adapter, so changes to it need notifyDataSetChanged.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ItemLoadTask;
import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.model.BBSItemList;
import com.nd.moyubox.request.PageRequest2;
import com.nd.moyubox.ui.adapter.BbsAdapter;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.BBSMainDao;

import java.util.List;

public class BBSshowTitle extends LinearLayout {
    XListView listView;

    Handler loadHandler;

    public BBSMainDao itemStore;

    Handler messageHandler;

    BbsAdapter adapter;

    /**
     * Page requested next by loadItems; reset to 1 when a clean reload is asked for.
     */
    int page = 1;

    BBSItemList itemList;
    List<BBSItem> items;

    BBSMainDao cacheManager = new BBSMainDao();

    private XListView.XListViewListener loadMoreListener = new RefreshLoadListener(this);

    ItemLoadTask loadTask;

    Context context;

    private DisplayImageOptions displayOptions;

    public BBSshowTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        itemStore = new BBSMainDao();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_default)
                .showImageOnFail(R.drawable.pic_default).cacheInMemory().cacheOnDisk(true).build();
        initViews();
    }

    private void initViews() {
        loadHandler = new TitleRefreshHandler(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View newsshow = inflater.inflate(R.layout.bbs_show, null);
        listView = (XListView) newsshow.findViewById(R.id.show_list);
        listView.setXListViewListener(loadMoreListener);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setCanPull(true);
        listView.setOnItemClickListener(new BBSItemClickListener(this));

        // The list first shows whatever BBSMainDao returns, so stored posts appear before any
        // network load.
        items = itemStore.findAll(context, 19);
        adapter = new BbsAdapter(context, items, displayOptions);
        listView.setAdapter(adapter);

        addView(newsshow);
    }

    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setHandler(Handler updateHandler) {
        this.messageHandler = updateHandler;
    }

    public void loadItems(Boolean withClean) {

        // Cancels any previous task before a new request is started.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (withClean)
            page = 1;
        // 判断网络是否可用
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // When offline, both handlers are told and the list's refresh and load-more indicators
            // are stopped; messageHandler must have been set through setHandler first.
            messageHandler.sendEmptyMessage(1);
            listView.stopRefresh();
            listView.stopLoadMore();
            loadHandler.sendEmptyMessage(3);
        }

        new PageRequest2(getContext(), page).execute(new BBSListLoadCallback(BBSshowTitle.this, context,
                withClean));
    }

    public void addItems(BBSItemList items) {
        // Replaces the whole store: all stored posts are deleted, then each new one is saved in
        // list order. The adapter is not updated here.
        itemStore.deleteAll(context);
        for (int i = 0; i < items.list.size(); i++) {
            itemStore.saveItem(context, items.list.get(i));
        }
    }
}
