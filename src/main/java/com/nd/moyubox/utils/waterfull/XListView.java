/*
 * Keeps the parent list view as it is and adds an overload that wraps an IXListViewLoadMore in the
 * parent's listener type, forwarding each event to it.
 */
package com.nd.moyubox.utils.waterfull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片墙列表：刷新和加载更多由 IXListViewLoadMore 处理，其余同 ui.widget.XListView。
 */
public class XListView extends com.nd.moyubox.ui.widget.XListView {

	/**
	 * 下拉刷新时调用 onStopped，上拉或点尾部加载更多时调用 registerMoyuReceiver。
	 */
	public interface IXListViewLoadMore {
		void onStopped();

		void registerMoyuReceiver();
	}

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any listener set before. The wrapper calls the given object on every event, so it
	 * must not be null.
	 */
	public void setXListViewListener(final IXListViewLoadMore listener) {
		setXListViewListener(new XListViewListener() {
			@Override
			public void onRefresh() {
				listener.onStopped();
			}

			@Override
			public void onLoadMore() {
				listener.registerMoyuReceiver();
			}
		});
	}
}
