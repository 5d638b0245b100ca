/*
 * List adapter that draws one MGCaseModel as a column of message cells, laid out according to the
 * model's stype. For types 1 and 2, setCaseModel parses the JSON array in extra "list" into weibo
 * entries. Type 2 also puts a profile header row in front, filled from extra's roler, sign, avtar
 * and bgimg. Type 3 shows a single cell holding extra "msg". getCount sizes the list by these
 * rules, and each row's ItemViewHolder clears and rebuilds its content layout on every bind.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MGCaseModel;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

public class MGCaseAdapter extends BaseAdapter {

	private Context context;

	private MGCaseModel caseModel;

	private ArrayList<MGCaseModel.MGWeiboModel> weiboList;

	/**
	 * Only the context is stored; it is used for inflating layouts and building views. The
	 * listView argument is not kept.
	 */
	public MGCaseAdapter(Context context, XListView listView) {
		this.context = context;
	}
	public void setCaseModel(MGCaseModel caseModel)
	{
		try {
			this.caseModel = caseModel;
			// Type 3 needs no parsed list, so weiboList keeps whatever it held before.
			if( caseModel.stype != 3)
			{
				Type listStatusType = new WeiboListTypeToken(this).getType();
				weiboList = (ArrayList<MGCaseModel.MGWeiboModel>) JsonUtils.fromJson(caseModel.extra.get("list").toString(), listStatusType);
			}
		    notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		int iCount=0;
		if(caseModel != null)
		{
			// Until a list has been parsed, only type 3 produces rows. Example: type 2 with 4
			// entries gives 5 rows, with the header at position 0 and the entries at 1 to 4. Any
			// other stype gives 0.
			if(weiboList != null || caseModel.stype == 3)
			{
		        if( caseModel.stype == 1)
		        {
		        	iCount =  weiboList.size();
		        }
		        else if( caseModel.stype == 2)
		        {
		        	iCount = weiboList.size() + 1;
		        }
		        else if( caseModel.stype == 3)
		        {
		        	iCount =  1;
		        }
			}
		}
		return iCount;
	}
	@Override
	public Object getItem(int arg0) {
		// Items are identified only by their position; the real data is read during bind.
		return arg0;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ItemViewHolder itemViewHolder;
		if (arg1 == null) {
			// Each row is inflated once and its holder is stored in the view tag, so a recycled
			// row skips the findViewById lookups.
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.adapter_task_detial_item, null);
			itemViewHolder = new ItemViewHolder(arg1);
			arg1.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) arg1.getTag();
		}
		try {
			itemViewHolder.bind(arg0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arg1;
	}

	private class ItemViewHolder {
		public LinearLayout contentLayout;

		public ImageView decorImage;

		public ItemViewHolder(View view) {
			contentLayout = (LinearLayout) view
					.findViewById(R.id.layout_content);
			decorImage = (ImageView) view.findViewById(R.id.image);
		}

		public void bind(int index) throws JSONException {
			// Clearing the children and resetting the decoration and background first removes
			// whatever an earlier position left on a recycled row.
			contentLayout.removeAllViews();
			decorImage.setVisibility(View.VISIBLE);
			contentLayout
					.setBackgroundResource(R.drawable.icon_mg_content_center);
			/**
			 * 处理顶部项
			 */
		   if( caseModel.stype == 2 && index == 0 )
			{
				View weiBoTop = LayoutInflater.from(context).inflate(R.layout.weibo_per_top, null);
				ImageView img_avtar = (ImageView) weiBoTop.findViewById(R.id.img_avtar);
				ImageView img_bg = (ImageView) weiBoTop.findViewById(R.id.img_item);
				((Button) weiBoTop.findViewById(R.id.btn_modify)).setVisibility(View.GONE);
				weiBoTop.findViewById(R.id.ivleft).setVisibility(View.VISIBLE);
				weiBoTop.findViewById(R.id.ivright).setVisibility(View.VISIBLE);
				TextView tvName = (TextView) weiBoTop.findViewById(R.id.tv_name);
				TextView tvSign = (TextView) weiBoTop.findViewById(R.id.tv_sign);
				tvName.setText((String) caseModel.extra.get("roler"));
				tvSign.setText((String) caseModel.extra.get("sign"));
				// Each image URL is the app-loading staticurl followed by the relative path stored
				// in extra.
				ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl+(String) caseModel.extra.get("avtar"),img_avtar);
				ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl+(String) caseModel.extra.get("bgimg"),img_bg);
				decorImage.setVisibility(View.GONE);
				contentLayout.addView(weiBoTop);
			}
			if (caseModel.stype == 1) {
				// The first and last entries hide the decoration image and use the bottom
				// background. Example: with 3 entries, positions 0 and 2 do this, while position 1
				// keeps the center style.
				if (index == 0 || index == weiboList.size() - 1) {
					decorImage.setVisibility(View.GONE);
				    contentLayout.setBackgroundResource(R.drawable.icon_mg_content_bottom);
				}
				addTextView(weiboList.get(index).msg);
			// attachs holds comma-separated image URLs, which are shown in a grid below the text.
			if (!StringUtils.isBlank(weiboList.get(index).attachs)) {
					ImageContainerGrid imoContainer = new ImageContainerGrid(
							context, 
							splitAttachs(weiboList.get(index).attachs),
							false);
					imoContainer.setPadding(
							DensityUtils.dipToPx(context, 10), 0, 0, 0);
					contentLayout.addView(imoContainer);
				}
			} else if (caseModel.stype == 2 && index > 0) {
				// The header shifts every position by one, so the last entry sits at index
				// weiboList.size() and is read with weiboList.get(index - 1).
				if (index == weiboList.size()) {
					decorImage.setVisibility(View.GONE);
					contentLayout
					.setBackgroundResource(R.drawable.icon_mg_content_bottom);
				}
				addTextView(weiboList.get(index - 1).msg);
				if (!StringUtils.isBlank(weiboList.get(index - 1).attachs)) {
					ImageContainerGrid imoContainer = new ImageContainerGrid(
							context, 
							splitAttachs(weiboList.get(index -1 ).attachs),
							false);
					imoContainer.setPadding(
							DensityUtils.dipToPx(context, 10), 0, 0, 0);
					contentLayout.addView(imoContainer);
				}
			}
			else if ( caseModel.stype == 3) {
				contentLayout.setBackgroundResource(R.drawable.icon_mg_content_bottom);
				decorImage.setVisibility(View.GONE);
				addTextView((String) caseModel.extra.get("msg"));
				contentLayout.setMinimumHeight(DensityUtils.dipToPx(context, 280));
			}
			contentLayout.setPadding(DensityUtils.dipToPx(context, 10),
					DensityUtils.dipToPx(context, 10), DensityUtils.dipToPx(context, 10),
					DensityUtils.dipToPx(context, 5));
		}
		private void addTextView(String text) {
			TextView textView = new TextView(context);
			textView.setTextColor(context.getResources().getColor(
					R.color.black));
			textView.setPadding(
					DensityUtils.dipToPx(context, 10), 0,
					0, 0);
			textView.setTextSize(DensityUtils.dipToPx(context, 7));
			textView.setLineSpacing(DensityUtils.dipToPx(context, 3), 1);
			textView.setText(EmojiManager.getInstance().toSpannable(context, text));
			contentLayout.addView(textView);
		}
		
		private ArrayList<String> splitAttachs(String attachs)
		{
				ArrayList<String> data = new ArrayList<String>();
				// String.split drops trailing empty pieces but keeps inner ones: "a,,b" gives [a,
				// "", b], and "a,b," gives [a, b].
				String[] dataArray = attachs.split(",");
				for (String imageUrl : dataArray) {
					data.add(imageUrl);
				}
				return data;
		}
		
		
	}


}
