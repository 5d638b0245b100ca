/*
 * List adapter for flower notices. Each row shows a notice's message and time and has a send
 * button. The button's background reflects the notice's ischeck flag, and a
 * FlowerNoticeSendListener is given the notice and its row position. Rows reuse recycled views
 * through a ViewHolder stored in the view tag. setNotices swaps the whole list and triggers a
 * redraw.
 */
package com.nd.moyubox.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerNoticeModel;

import java.util.List;

public class FlowerNoticeAdapter extends BaseAdapter {

	private List<FlowerNoticeModel> notices;
	Activity activity;
	public FlowerNoticeAdapter(List<FlowerNoticeModel> notices,Activity activity) {
		this.notices = notices;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		return notices == null ? 0 : notices.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	public FlowerNoticeModel getNotice(int position) {
		// Returns null when the list is null; otherwise an out-of-range position is passed
		// straight to List.get.
		return notices == null ? null : notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// get current view's notice
		final FlowerNoticeModel notice = getNotice(position);
		ViewHolder holder = null;
		// A new row is inflated and its three child views looked up only once; recycled rows get
		// them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.flower_notice_item, null);
			holder = new ViewHolder();
			holder.messageView = (TextView) convertView
					.findViewById(R.id.flower_msg);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.flower_time);
			holder.sendButton = (Button) convertView
					.findViewById(R.id.flower_send_btn);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.messageView.setText(notice.getMsg());
		holder.timeView.setText(notice.getTime());

		
		// ischeck 0 shows the "send" background; any other value shows the "sent" one.
		if(notice.getIscheck()==0)
		{
			holder.sendButton.setBackgroundResource(R.drawable.flower_send);
		}
		else
		{
			holder.sendButton.setBackgroundResource(R.drawable.flower_sended);
		}

		// set onclick listener
		holder.sendButton
				.setOnClickListener(new FlowerNoticeSendListener(this,notice,position));
		return convertView;
	}

	public void setNotices(List<FlowerNoticeModel> notices) {
		this.notices = notices;
		// Replaces the reference rather than copying, then asks the list to redraw.
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView messageView;
		public TextView timeView;
		public Button sendButton;
	}
}
