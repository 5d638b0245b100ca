/*
 * Shows one forum thread: a header view plus a pull-to-refresh list of reply floors, filled page
 * by page. Replies come either from the network, keyed by the item's id and post fields, or in
 * local mode from cached page requests keyed by replyId. setDetail switches to local mode and
 * showItem switches back to network. Every fetch uses the current page counter and hands results
 * to a callback that holds this view. The replies list is shared by reference with the adapter, so
 * changes to it need notifyDataSetChanged.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.model.BBSItemDetial.TheBBSReplyList;
import com.nd.moyubox.request.PostListRequest;
import com.nd.moyubox.request.UrlPageRequest;
import com.nd.moyubox.ui.acticity.BBSDetialActivity;
import com.nd.moyubox.ui.acticity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BBSItemMessage extends LinearLayout implements View.OnClickListener {
    XListView listView;
    ReplyAdapter adapter;
    Handler handler;

    Context context;

    List<TheBBSReplyList> replies;
    BBSItemTitleView header;
    int maxPage;
    int pageIndex;

    /**
     * Next page to request; reset to 1 by clearReplies and by loadReplies(true), and set to 2 by
     * setDetail.
     */
    int page = 1;
    boolean pageLoaded = false;
    int lastPage = 0;
    BBSItem item;
    /**
     * Chooses the source loadReplies uses: true for UrlPageRequest with replyId, false for
     * PostListRequest with the item fields.
     */
    boolean localMode = false;

    public XListView.XListViewListener loadMoreListener = new BBSItemMessageLoadMoreListener(this);
    BBSItemDetial detail;

    BBSDetialActivity activity;

    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener gestureListener = new MessageGestureListener(this);

    private PostListRequest request;

    /* 加载图片参数 */
    DisplayImageOptions displayOptions;
    private String replyId;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeds every intercepted event to the gesture detector but returns the default result, so
        // gestures are observed without taking events away from the list.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public BBSItemMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Built before initViews because the adapter created there keeps this options object for
        // its image loads.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_default)
                .showImageOnFail(R.drawable.pic_default).cacheInMemory().cacheOnDisk(true).build();
        initViews();
    }

    private void initViews() {
        handler = new UpdateHandler(this);

        gestureDetector = new GestureDetector(gestureListener);

        LayoutInflater inflater = LayoutInflater.from(context);
        View newsshow = inflater.inflate(R.layout.bbs_detial, null);

        header = new BBSItemTitleView(context);
        listView = (XListView) newsshow.findViewById(R.id.list);
        listView.addHeaderView(header);
        listView.setXListViewListener(loadMoreListener);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnFocusChangeListener(new BBSItemFocusListener(this));
        listView.setCanPull(true);

        replies = new ArrayList<TheBBSReplyList>();
        // activity and item are still null here; setSwitcher and setItem supply them later, so
        // rows bound before then receive nulls.
        adapter = new ReplyAdapter(context, replies, activity, item, displayOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FooterItemClickListener(this));
        addView(newsshow);
    }

    public void setSwitcher(BBSDetialActivity act) {
        activity = act;
        // Passes the activity on so that reply buttons bound from now on can reach it.
        adapter.setActivity(act);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    class ReplyAdapter extends BaseAdapter {
        private List<TheBBSReplyList> replies;

        private Context context;

        /* 加载图片参数 */
        private DisplayImageOptions displayOptions;

        private BaseActivity activity;

        private BBSItem item;

        public ReplyAdapter(Context context, List<TheBBSReplyList> replies, BaseActivity activity,
                BBSItem item, DisplayImageOptions displayOptions) {
            super();
            this.context = context;
            this.replies = replies;
            this.activity = activity;
            this.item = item;
			this.displayOptions = displayOptions;
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setItem(BBSItem item) {
            this.item = item;
            notifyDataSetChanged();
        }

        public void setActivity(BaseActivity activity) {
            this.activity = activity;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ReplyViewHolder viewHolder;

            // Binding runs on both branches, so a recycled row is refilled with the current reply.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.list_bbs_floor, null);
                viewHolder = new ReplyViewHolder(view);

                viewHolder.bind(replies.get(position), position, activity, item);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ReplyViewHolder) view.getTag();
                viewHolder.bind(replies.get(position), position, activity, item);
            }

            return view;
        }

        class ReplyViewHolder {
            private TextView nameView;

            private TextView timeView;

            private HTMLContentShow contentView;

            private HTMLContentShow quoteView;

            private TextView guideButton;

            private TextView replyButton;

            public ReplyViewHolder(View convertView) {
                nameView = (TextView) convertView.findViewById(R.id.tv_name);
                timeView = (TextView) convertView.findViewById(R.id.tv_time);
                contentView = (HTMLContentShow) convertView.findViewById(R.id.user_comment);
                quoteView = (HTMLContentShow) convertView.findViewById(R.id.quotes_comment);
                guideButton = (TextView) convertView.findViewById(R.id.btnguide);
                replyButton = (TextView) convertView.findViewById(R.id.reply);
            }

            public void bind(final TheBBSReplyList reply, int position, final BaseActivity activity,
                    final BBSItem item) {
            	
				nameView.setText(reply.nickname);
                // The time is set as hint text, not as the view's text.
                timeView.setHint(reply.addtime);
                List<String> repliesString = new ArrayList<String>();
                // The quote block is shown when a quote exists and its nickname is not the empty
                // string; a null nickname still passes this check.
                if (reply.quotes != null && !"".equals(reply.quotes.nickname)) {
                    quoteView.setVisibility(View.VISIBLE);
                    quoteView.setHtml("引用于" + reply.quotes.nickname
                            + "   " + reply.quotes.datetime + "\n" + reply.quotes.content, displayOptions); 
                } else
                    quoteView.setVisibility(View.GONE);

                contentView.setHtml(reply.content, displayOptions, false);
                // Listeners are replaced on every bind so that a recycled row's buttons act on the
                // reply now shown.
                guideButton.setOnClickListener(new ReplyEditClickListener(this, activity, reply));
                replyButton.setOnClickListener(new ReplyViewClickListener(this, activity, reply));
            }
        }
    }

    public int getMaxPage() {
        // Integer division plus one; e.g. total 45 with show_num 20 gives 45 / 20 + 1 = 3. Needs
        // detail to be set and show_num to be non-zero.
        return detail.total / detail.show_num + 1;
    }

    public void gotoPage(int p) {
        // Only clamps from above, to the same value getMaxPage returns; a page below 1 is passed
        // through.
        if (p > (detail.total / detail.show_num + 1))
            p = detail.total / detail.show_num + 1;

        page = p;
        lastPage = page;

        pageLoaded = true;
        fetchPage();
    }

    /**
     * Same as gotoPage, but fetches through the cached UrlPageRequest path with replyId.
     */
    public void gotoCachedPage(int p) {
        if (p > (detail.total / detail.show_num + 1))
            p = detail.total / detail.show_num + 1;

        page = p;
        lastPage = page;

        pageLoaded = true;
        fetchCachedPage();
    }

    /**
     * Clears any replies and resets page to 1 before requesting, so a new item never shows the
     * previous thread's floors.
     */
    public void showItem(BBSItem item) {
        localMode = false;
        this.item = item;
        clearReplies();
        adapter.setItem(item);

        loadReplies(false);
    }

    /**
     * withClean resets the counter to page 1 and is also passed to the network callback.
     */
    public void loadReplies(boolean withClean) {
        if (withClean)
            page = 1;
        if (localMode)
            fetchCachedReplies();
        else
            new PostListRequest(context, item.id, item.postdate, page, item.dtbpos, item.hasimg).execute(
                    new DetailReloadCallback(BBSItemMessage.this, context, withClean));
    }

    /**
     * fetchPage and fetchNextPage send the same request for the current page and differ only in
     * the callback that receives it.
     */
    public void fetchPage() {
        new PostListRequest(context, item.id, item.postdate, page, item.dtbpos, item.hasimg)
                .execute(new DetailFirstLoadCallback(this, context));
    }

    public void fetchNextPage() {
        new PostListRequest(context, item.id, item.postdate, page, item.dtbpos, item.hasimg)
                .execute(new DetailAppendCallback(this, context));
    }

    /**
     * The three cached fetches likewise share one UrlPageRequest for page and replyId and differ
     * only in their callback.
     */
    public void fetchCachedReplies() {
        new UrlPageRequest(context, page, replyId).execute(new DetailPageCallback(BBSItemMessage.this, context));
    }

    public void fetchCachedPage() {
        new UrlPageRequest(context, page, replyId).execute(new BBSItemDetailCallback(BBSItemMessage.this, context));
    }

    public void fetchCachedNext() {
        new UrlPageRequest(context, page, replyId).execute(new BBSItemMessageCallback(BBSItemMessage.this, context));
    }

    public void clearReplies() {
        replies.clear();
        adapter.notifyDataSetChanged();
        page = 1;
    }

    /**
     * Loads a thread whose first replies are already known and switches to local mode.
     */
    public void setDetail(BBSItem item, List<TheBBSReplyList> replyList, BBSItemDetial mainDetail, String replyId) {
        this.item = item;
        this.replyId = replyId;
        clearReplies();
        // Must follow clearReplies, which sets page back to 1; the next fetch then asks for page
        // 2.
        page = 2;

        adapter.setItem(item);
        if (replyList != null)
            replies.addAll(replyList);
        localMode = true;
        adapter.notifyDataSetChanged();

        // The header is filled only when both mainDetail and item are present.
        if (mainDetail != null && item != null) {
        	if(header != null)
                header.setContent(item, displayOptions, mainDetail.content);
        }
    }
}
