/*
 * Shows a fixed set of setting rows, each a checkbox drawn with its own icon beside a label. The
 * row at selectedPosition is checked and highlighted. labels and icons are parallel arrays indexed
 * by position, and labels sets the row count. Each row is 55 dp tall, converted to pixels once in
 * the constructor.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.DensityUtils;

public class SettingItemAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;
	private int[] icons;
	private AbsListView.LayoutParams layoutParams;
	/**
	 * Defaults to 0, so the first row starts out selected.
	 */
	private int selectedPosition ;
	
	class SettingItemViewHolder{
		private LinearLayout container;
		private CheckBox checkBox;
		private TextView label;
		public SettingItemViewHolder(View view){
			container = (LinearLayout)view.findViewById(R.id.ly_out);
			checkBox = (CheckBox)view.findViewById(R.id.cb_photo);
			label = (TextView)view.findViewById(R.id.tv_content);
		}
		
		public void bind(int position,int selectedPosition){
			if(position == selectedPosition){
				checkBox.setChecked(true);
				container.setBackgroundResource(R.color.setting_selected);
			}else{
				checkBox.setChecked(false);
				container.setBackgroundResource(R.color.setting_unselected);
			}
			// icons needs at least as many entries as labels, since every position shown indexes
			// both arrays.
			checkBox.setButtonDrawable(icons[position]);
			label.setText(labels[position]);
		}
		
	}
	
	public SettingItemAdapter(Context context,String[] lables,int[] icons){
		this.context = context;
		this.labels = lables;
		this.icons = icons;
		
		this.layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 55.0F));
	}
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, because a row has no item object beyond the two arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Stores the value without a redraw; the caller must call notifyDataSetChanged for rows to
	 * update.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			 view = inflater.inflate(R.layout.activity_setting_items,null);
			SettingItemViewHolder viewHolder =  new SettingItemViewHolder(view);
			viewHolder.bind(position,selectedPosition);
			// Layout params are set only on newly inflated rows; recycled rows keep theirs.
			view.setLayoutParams(layoutParams);
			view.setTag(viewHolder);
		}else{
			SettingItemViewHolder viewHolder =  (SettingItemViewHolder) view.getTag();
			viewHolder.bind(position,selectedPosition);
		}
		return view;
	}
}
