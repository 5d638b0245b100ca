package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.nd.moyubox.R;

/**
 * IPhone样式的TreeView
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	/**
	 * Alpha range is 0 to 255. 255 draws the pinned header fully opaque.
	 */
	private static final int OPAQUE_ALPHA = 255;//头部 透明度

	/**
	 * Tree需要的Adapter
	 * <p>
	 * 需要为IphoneTree提供Group的状态
	 * <p>
	 * 需要提供Group的设置数据的方法
	 * <p>
	 * 需要提供获取Group顶部的状态
	 */
	public interface ExpandableTreeAdapter {
		/**
		 * 状态1：Group为收缩状态
		 */
		static final int STATE_COLLAPSED = 0;
		/**
		 * 状态2：Group为展开状态
		 */
		static final int STATE_EXPANDED = 1;
		/**
		 * 状态3：标题头为Group
		 */
		static final int STATE_HEADER_PINNED = 2;
		
		/**
		 * To let the {@link IphoneTreeView} know the stage of the header, so that it
		 * can draw that particular stage of header.
		 * 
		 * @param groupPosition
		 *            The topmost group
		 * @param childPosition
		 *            The child inside the group
		 * @return One of {@link #STATE_COLLAPSED},
		 *         {@link #STATE_EXPANDED},
		 *         {@link #STATE_HEADER_PINNED}
		 */
		int getHeaderState(int groupPosition, int childPosition);

		/**
		 * To let the {@link IphoneTreeView} know the configuration of the header
		 * that we are pushing up at the top, so that it can draw the exact stage
		 * of the header.
		 * 
		 * @param header
		 * @param groupPosition
		 * @param childPosition
		 * @param alpha
		 */
		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		/**
		 * 获取Group的收缩状态.
		 * 
		 * @param groupPosition
		 * @return
		 */
		int getGroupState(int groupPosition);

		/**
		 * 设置Group的状态
		 * 
		 * @param groupPosition
		 * @param state
		 */
		void setGroupState(int groupPosition, int state);
	}

	/**
	 * 滚动监听
	 */
	public interface OnPullListener {
		public void onPullStateChanged(AbsListView absListView, int scrollState);
	}

	private ExpandableTreeAdapter treeAdapter;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible;
	private float downX;
	private float downY;
	/**
	 * -1 matches no adapter state, so the first onLayout always lays out the header.
	 */
	private int lastHeaderState = -1;
	/** 用户自定义头部 */
	private View headerView;
	/** 滚动监听 */
	OnPullListener pullListener;
	/** 底部视图 */
	private LinearLayout footerView;

	/**
	 * Called by every constructor. The footer starts with the progress bar shown and the hint
	 * hidden.
	 */
	private void initFooter(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		footerView.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.xlistview_footer_hint_textview).setVisibility(View.INVISIBLE);
		this.addFooterView(footerView);
	}

	/**
	 * 显示尾部
	 */
	public void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏尾部
	 */
	public void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	/**
	 * 设置头部
	 * @param headerView
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		// The params are required because onMeasure measures this view with measureChild, which
		// reads them.
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (this.headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * 初始化物体
	 */
	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//注册需要的监听者
		registerListeners();

		initFooter(context);
	}

	/**
	 * 初始化
	 */
	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 注册需要的监听者
		registerListeners();

		initFooter(context);
	}

	/**
	 * 初始化
	 */
	public IphoneTreeView(Context context) {
		super(context);

		registerListeners();

		initFooter(context);
	}

	/**
	 * 注册需要的监听者
	 */
	private void registerListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}



	/**
	 * 组点击
	 */
	private void toggleGroup() {
		// Acts on the group of the first visible row, which is the group whose header is pinned.
		int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		if (treeAdapter.getGroupState(groupPosition) == ExpandableTreeAdapter.STATE_EXPANDED) {
			collapseGroup(groupPosition);
			treeAdapter.setGroupState(groupPosition, ExpandableTreeAdapter.STATE_COLLAPSED);
		} else {
			expandGroup(groupPosition);
			treeAdapter.setGroupState(groupPosition, ExpandableTreeAdapter.STATE_EXPANDED);
		}
		// Scrolls so the toggled group sits at the top.
		setSelectedGroup(groupPosition);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (headerVisible) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();

				// Only inside the pinned header can a down motion be tracked
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float upX = event.getX();
				float upY = event.getY();

				float deltaX = Math.abs(upX - downX);
				float deltaY = Math.abs(upY - downY);

				// If the down and up are in the area of the pinned header, and
				// the motion
				// is very small, then we treat it as a click on the pinned
				// header
				if (upX <= headerWidth && upY <= headerHeight && deltaX <= headerWidth
						&& deltaY <= headerHeight) {
					if (headerView != null) {
						toggleGroup();
					}
					return true;
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 设置Adapter，Adapter需实现ExpandableTreeAdapter
	 */
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter also implements ExpandableTreeAdapter.
		this.treeAdapter = (ExpandableTreeAdapter) adapter;
	}

	/**
	 * 当列表中的组被按下时，则触发
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// The adapter's group state decides expand or collapse. Returning true suppresses the
		// default handling, and any other state value is ignored.
		if (treeAdapter.getGroupState(groupPosition) == ExpandableTreeAdapter.STATE_COLLAPSED) {
			treeAdapter.setGroupState(groupPosition, ExpandableTreeAdapter.STATE_EXPANDED);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		} else if (treeAdapter.getGroupState(groupPosition) == ExpandableTreeAdapter.STATE_EXPANDED) {
			treeAdapter.setGroupState(groupPosition, ExpandableTreeAdapter.STATE_COLLAPSED);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (this.headerView != null) {
			// The header is never added as a child, so it is measured here to give the hit tests
			// and layout headerWidth and headerHeight.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	/**
	 * This the important part, which computes the displacement of the header
	 * because of pushing and record the last state so that when this state
	 * changes we can update the headerView accordingly.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		long packedPos = getExpandableListPosition(getFirstVisiblePosition());
		int firstVisibleGroupPos = ExpandableListView.getPackedPositionGroup(packedPos);
		int firstVisibleChildPos = ExpandableListView.getPackedPositionChild(packedPos);

		if (headerView != null && treeAdapter != null) {
			int state = treeAdapter.getHeaderState(firstVisibleGroupPos, firstVisibleChildPos);
			// The header is laid out again only when the state of the top row changes.
			if (state != lastHeaderState) {
				lastHeaderState = state;
				// 重新布局头部视图
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
		}

		updateHeader(firstVisibleGroupPos, firstVisibleChildPos);
	}

	/**
	 * 更新标题头
	 * @param firstVisibleGroupPos
	 * @param firstVisibleChildPos
	 */
	public void updateHeader(int firstVisibleGroupPos, int firstVisibleChildPos) {
		if (headerView != null && treeAdapter != null) {
			// With no groups, the method returns and headerVisible keeps its previous value.
			if (((ExpandableListAdapter) treeAdapter).getGroupCount() == 0) {
				return;
			}
			int state = treeAdapter.getHeaderState(firstVisibleGroupPos, firstVisibleChildPos);
			switch (state) {
			case ExpandableTreeAdapter.STATE_COLLAPSED:
				headerVisible = false;
				break;

			case ExpandableTreeAdapter.STATE_EXPANDED:
				treeAdapter.configureHeader(headerView, firstVisibleGroupPos, firstVisibleChildPos, OPAQUE_ALPHA);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;

			case ExpandableTreeAdapter.STATE_HEADER_PINNED:
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();
				// This local value is the header's laid-out height. The layout call below uses the
				// measured field this.headerHeight.
				int headerHeight = headerView.getHeight();
				int y;
				int alpha;

				// As the first row scrolls off, the header moves up and fades. Example: header 60,
				// row bottom 45 gives y = -15 and alpha = 255 × 45 / 60 = 191 (integer division).
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
					alpha = OPAQUE_ALPHA * (headerHeight + y) / headerHeight;
				} else {
					y = 0;
					alpha = OPAQUE_ALPHA;
				}

				treeAdapter.configureHeader(headerView, firstVisibleGroupPos, firstVisibleChildPos, alpha);
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, this.headerHeight + y);
				}
				headerVisible = true;
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (headerVisible) {
			// Drawn after the list's children so it covers the top row.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * 滚动时更新组的头部
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recomputes the header from the first visible flat position on every scroll.
		long flatPos = getExpandableListPosition(firstVisibleItem);
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPos = ExpandableListView.getPackedPositionChild(flatPos);
		updateHeader(groupPos, childPos);// 更新组的头部
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (pullListener != null) {
			pullListener.onPullStateChanged(view, scrollState);
		}
	}

	public OnPullListener getiPullListener() {
		return pullListener;
	}

	public void setiPullListener(OnPullListener pullListener) {
		this.pullListener = pullListener;
	}

}
