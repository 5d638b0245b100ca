package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.nd.moyubox.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。下拉超过头部高度松手时进入刷新状态并回调 onRefresh，
 * 到底后上拉、点击尾部或调用 startLoadMore 时进入加载状态并回调 onLoadMore；
 * 调用方在数据返回后用 stopRefresh / stopLoadMore 结束状态。同一时刻只会有一次刷新和一次加载。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新、加载回调
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int SCROLL_DURATION = 400;
	/** Pull-up distance in px past the last row that arms load-more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** The header moves the finger's travel divided by this ratio. */
	private static final float OFFSET_RATIO = 1.8f;

	private XListViewHeader headerView;
	/** Content part of the header; its height is the height a refresh holds the header at. */
	View headerContentView;
	int headerHeight;
	private XListViewFooter footerView;
	private boolean footerAdded = false;

	private boolean pullRefreshEnabled = true;
	private boolean pullRefreshing = false;
	private boolean pullLoadEnabled = false;
	private boolean pullLoading = false;
	private boolean canPull = true;
	private float pullUpDistance = 0;

	private float lastY = -1;
	private Scroller scroller;
	private XListViewListener listViewListener;
	private OnScrollListener scrollListener;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// super is called directly because the override below only stores the caller's listener.
		// This view stays registered and forwards every event.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		headerContentView = headerView.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Load-more starts disabled, so the footer takes no room until setPullLoadEnable(true).
		footerView.hide();

		getViewTreeObserver().addOnGlobalLayoutListener(new XListHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, after any header views the caller added.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// INVISIBLE, unlike GONE, keeps the content's layout space, so its height stays
		// measurable.
		headerContentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Enabling clears a stale loading flag, so the next pull or tap can start a load.
			pullLoading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
		} else {
			footerView.hide();
		}
		// A disabled footer ignores taps, and startLoadMore would return anyway.
		footerView.setClickable(enable);
	}

	/**
	 * Turns the pull gestures on or off; startRefresh and startLoadMore still work.
	 */
	public void setCanPull(boolean canPull) {
		this.canPull = canPull;
	}

	public XListViewFooter getmFooterView() {
		return footerView;
	}

	/**
	 * Shows the header in its refreshing state and asks the listener for fresh data. A refresh
	 * already running is left alone.
	 */
	public void startRefresh() {
		if (pullRefreshing)
			return;
		pullRefreshing = true;
		headerView.setState(XListViewHeader.STATE_REFRESHING);
		// The header opens at once, without animation, to the refreshing height.
		headerView.setVisibleHeight(getRefreshingHeight());
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	/**
	 * Starts a load-more when load-more is enabled and none is running, so scroll listeners may
	 * call it on every scroll event at the bottom.
	 */
	public void startLoadMore() {
		if (!pullLoadEnabled || pullLoading)
			return;
		pullLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	/**
	 * Ends the refresh, and a load-more still running, so a listener that gives up early can
	 * stop either spinner with this call.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
		stopLoadMore();
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * No more pages: ends a running load-more and turns load-more off.
	 */
	public void disableLoadMore() {
		stopLoadMore();
		setPullLoadEnable(false);
	}

	public void hideFooter() {
		footerView.hide();
	}

	/**
	 * Puts the footer back in its normal, shown state.
	 */
	public void initFooter() {
		pullLoading = false;
		footerView.show();
		footerView.setState(XListViewFooter.STATE_NORMAL);
	}

	/**
	 * Drops any refresh or load-more state without calling the listener.
	 */
	public void resetState() {
		pullRefreshing = false;
		pullLoading = false;
		headerView.setState(XListViewHeader.STATE_NORMAL);
		headerView.setVisibleHeight(0);
		footerView.setState(XListViewFooter.STATE_NORMAL);
	}

	public void scrollToLast() {
		// getCount includes header and footer rows, so once an adapter is set this selects the
		// footer row.
		setSelection(getCount() - 1);
	}

	/**
	 * Refresh height in px, in order: headerHeight once layout has set it, then an exact layout
	 * height, then the measured height.
	 */
	private int getRefreshingHeight() {
		if (headerHeight > 0)
			return headerHeight;
		// Before the first layout the content's own height is used.
		ViewGroup.LayoutParams lp = headerContentView.getLayoutParams();
		if (lp != null && lp.height > 0)
			return lp.height;
		// UNSPECIFIED lets the content report its natural height, free of the list's constraints.
		headerContentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return headerContentView.getMeasuredHeight();
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		// While a refresh runs, the state stays REFRESHING and the pull only changes the height.
		if (pullRefreshEnabled && !pullRefreshing) {
			if (headerView.getVisibleHeight() > getRefreshingHeight()) {
				headerView.setState(XListViewHeader.STATE_READY);
			} else {
				headerView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// This keeps the header row at the top while it grows.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: fully closed, or to its content height while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0)
			return;
		// While refreshing, a header at or below the refresh height is left as it is; only extra
		// pull is scrolled back.
		if (pullRefreshing && height <= getRefreshingHeight())
			return;
		int finalHeight = pullRefreshing ? getRefreshingHeight() : 0;
		// Example: released at 200 px during a refresh with 120 px content, the header scrolls by
		// -80 to 120.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's height until it finishes.
		if (scroller.computeScrollOffset()) {
			headerView.setVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// lastY is -1 between gestures, so a move arriving without a DOWN starts with a delta of
		// 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// lastY is still updated above, so turning pull back on mid-gesture causes no jump.
			if (!canPull)
				break;
			// Pull-down has priority. The header only follows the finger at the top, when it is
			// already open or the finger moves down.
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (pullLoadEnabled && !pullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				pullUpDistance -= deltaY;
				footerView.setState(pullUpDistance > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY
						: XListViewFooter.STATE_NORMAL);
			}
			break;
		// UP, CANCEL and any other action end the gesture and reset lastY for the next one.
		default:
			lastY = -1;
			// The header can only be open when the top row is visible, so only then is it armed or
			// closed.
			if (getFirstVisiblePosition() == 0) {
				// A READY header starts the refresh only if pulling is still allowed and no
				// refresh is running.
				if (canPull && pullRefreshEnabled && !pullRefreshing
						&& headerView.getState() == XListViewHeader.STATE_READY) {
					pullRefreshing = true;
					headerView.setState(XListViewHeader.STATE_REFRESHING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// A READY footer loads on release; startLoadMore still checks that load-more is
			// enabled and idle.
			if (footerView.getState() == XListViewFooter.STATE_READY) {
				startLoadMore();
			}
			// The pull-up count starts fresh with the next gesture.
			pullUpDistance = 0;
			break;
		}
		// Every event still reaches ListView, so normal scrolling works alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			// The caller's listener gets every scroll event, because this view keeps the real
			// registration.
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
