package com.nd.moyubox.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 幻兽对比的选择面板：幻兽分页排成网格，点一只就放进（或移出）selected 里的 "one"、"two" 两个位置，
 * 每次变动给 handler 发 what 2。releasable 时每只幻兽下面还有放生按钮。
 */
public class BeastListPanel {

	/**
	 * Beasts per grid page; 13 beasts make pages of 6, 6 and 1.
	 */
	private static final int PAGE_SIZE = 6;

	final Context context;
	final Handler handler;
	/**
	 * Stored as passed, so the panel and the caller share one map object.
	 */
	final HashMap<String, BeastsBean> selected;
	final boolean releasable;
	/** One adapter per page of the last view made by createView. */
	public List<BeastAdapter> adapters = new ArrayList<BeastAdapter>();

	public BeastListPanel(Activity activity, Handler handler, HashMap<String, BeastsBean> selected, boolean releasable) {
		this.context = activity;
		this.handler = handler;
		this.selected = selected;
		this.releasable = releasable;
	}

	/**
	 * Builds the paged grid of the beasts; call adapters.clear() first when the view is made
	 * again.
	 */
	public View createView(ArrayList<BeastsBean> beasts) {
		LayoutInflater inflater = LayoutInflater.from(context);
		BeastContrastView view = (BeastContrastView) inflater.inflate(R.layout.part_mb_contrast_viewpager, null);
		List<View> pages = new ArrayList<View>();
		// An empty list makes no pages, and the returned view then holds none.
		for (int start = 0; start < beasts.size(); start += PAGE_SIZE) {
			LinearLayout page = (LinearLayout) inflater.inflate(R.layout.part_mb_contrast_gridview, null);
			GridView gridView = (GridView) page.findViewById(R.id.gridview);
			// Each page's adapter works on a view of the same list, so a flag set here shows in
			// the caller's list too.
			BeastAdapter adapter = new BeastAdapter(this, beasts.subList(start, Math.min(start + PAGE_SIZE, beasts.size())));
			gridView.setAdapter(adapter);
			// Kept across calls; without a clear, a second createView leaves the old pages'
			// adapters in front.
			adapters.add(adapter);
			pages.add(page);
		}
		view.setPages(pages);
		return view;
	}

	/**
	 * A page of the panel; beasts is the page's share of the list.
	 */
	public static class BeastAdapter extends BeastContrastView.ContrastAdapter {
		public final List<BeastsBean> beasts;

		BeastAdapter(BeastListPanel owner, List<BeastsBean> beasts) {
			super(owner, beasts);
			this.beasts = beasts;
		}
	}
}
