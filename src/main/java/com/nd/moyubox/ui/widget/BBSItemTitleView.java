/*
 * Header view for a forum post. The constructor inflates a title, an HTML body and a tag icon into
 * this LinearLayout once. setContent later fills them from a BBSItem and the body string and
 * reveals the tag icon.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BBSItem;

public class BBSItemTitleView extends LinearLayout
{
	private Context context;
	
	private TextView titleView;
	private HTMLContentShow contentView;
	
	public BBSItemTitleView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView()
	{
		// Inflating with a null root drops the root's layout_ attributes; the inflated tree is
		// then added as this layout's only child, which is where later findViewById calls look.
		View v = LayoutInflater.from(context).inflate(R.layout.widget_detial_title, null);
		titleView = (TextView) v.findViewById(R.id.tv_title);
		contentView = (HTMLContentShow) v.findViewById(R.id.tv_content);
		addView(v);
	}
	
	public void setContent(BBSItem item, DisplayImageOptions options, String content)
	{
		titleView.setText(item.title);
		// Every "&nbsp;" is removed from the body before rendering, so the content must not be
		// null.
		contentView.setHtml(content.replace("&nbsp;", ""), options, false);
		contentView.setTextMinHeight(100);
		findViewById(R.id.iv_tag).setVisibility(View.VISIBLE);
	}
}
