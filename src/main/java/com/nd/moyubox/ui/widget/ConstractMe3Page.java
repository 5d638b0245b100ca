/*
 * Builds a page by inflating widget_me_page into itself and placing an UpListComponent in the
 * layout's ly_up container. It keeps the layout's vf_content ViewFlipper so showPage can switch
 * between its children. Both constructors run the same steps in the same order: create the empty
 * item list, build the views, then call setup.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MyUpmodel;

import java.util.ArrayList;
import java.util.List;

public class ConstractMe3Page extends RelativeLayout {
	
	private List<MyUpmodel.UpmeItem> upItems;
	private LinearLayout container;
	private AbsListView.LayoutParams listLayoutParams;
	private DisplayImageOptions dataHolder;

	private UpListComponent upListComponent;	
	private ViewFlipper contentFlipper;
	
	private Context hostContext;

	public ConstractMe3Page(Context context, DisplayImageOptions dataHolder) {
		super(context);
		this.hostContext = context;
		// dataHolder must be set before initViews, which passes it to the UpListComponent; the
		// attribute constructor never sets it, so that path passes null.
		this.dataHolder = dataHolder;
		initItems();
		initViews();
		setup();
	}

	public ConstractMe3Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.hostContext = context;
		initItems();
		initViews();
		setup();
	}
	
	private void initItems() {
		upItems = new ArrayList<MyUpmodel.UpmeItem>();
	}

	private void initViews() {
		// With a null root the layout's own root params are not applied, so addView supplies
		// MATCH_PARENT params; the cast needs the layout root to be a RelativeLayout.
		View v = (RelativeLayout) LayoutInflater.from(hostContext).inflate(
				R.layout.widget_me_page, null);
		contentFlipper = (ViewFlipper) v.findViewById(R.id.vf_content);
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		upListComponent = new UpListComponent(hostContext, this.dataHolder);
		container = (LinearLayout) v.findViewById(R.id.ly_up);
		container.addView(upListComponent);
		listLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		// These are AbsListView params, the type a list parent expects on its children.
		this.setLayoutParams(listLayoutParams);
	}
	
	private void setup() {
		
	}
	
	public void showPage(int index) {
		contentFlipper.setDisplayedChild(index);
	}
}
