/*
 * Lists poll results, showing each message and a marker on the ones the user has voted in. Rows
 * are inflated through the inherited inflater or reused when given. setPolls replaces the list and
 * redraws.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.PollResultModel;

import java.util.ArrayList;

public class PollResultAdapter extends BaseContextAdapter
{
	private ArrayList<PollResultModel>	polls;
	public  PollResultAdapter(Context context, ArrayList<PollResultModel> polls)
	{
		super(context);
		this.polls = polls;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return polls != null ? polls.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return polls.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	public void setPolls(ArrayList<PollResultModel> polls){
		this.polls = polls;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(R.layout.pollpost_by_me_item, parent, false);
		PollResultModel module = polls.get(position);
		TextView title = ViewUtil.findView(convertView, R.id.tv_title);
		ImageView isRead = ViewUtil.findView(convertView, R.id.iv_isread);
		title.setText(module.msg);
		// isvote 1 shows the vote marker; any other value sets a transparent background, so a
		// recycled row loses the marker.
		if(module.isvote == 1)
			isRead.setBackgroundResource(R.drawable.icon_mg_vote_read);
		else
			isRead.setBackgroundResource(R.drawable.transparent);
		return convertView;
	}

}
