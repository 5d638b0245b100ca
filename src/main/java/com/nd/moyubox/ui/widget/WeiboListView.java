package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 微博详情列表：列表头部是微博正文（WeiboHeader），收起时高度为 0，showWeibo 绑定正文后展开。
 */
public class WeiboListView extends ListView {

	private WeiboHeader headerView;
	View headerContentView;
	int headerHeight;

	public WeiboListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		headerView = new WeiboHeader(context);
		// headerContentView and headerHeight are package-visible so HeaderHeightListener, which
		// receives this list, can reach them.
		headerContentView = headerView.findViewById(R.id.weibo_header_content);
		// The header is added in the constructor, before any adapter is set, as older ListView
		// versions require.
		addHeaderView(headerView);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	/**
	 * Binds the post into the header and opens the header to the post's full height.
	 */
	public void showWeibo(WeiboListItem item, DisplayImageOptions imageOptions) {
		// The post is bound first, so the wrap_content below measures the filled header.
		headerView.bind(item, imageOptions);
		// The header's only child is the 0-high root; wrap_content lets it take the post's height.
		View root = headerView.getChildAt(0);
		ViewGroup.LayoutParams lp = root.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		root.setLayoutParams(lp);
	}
}
