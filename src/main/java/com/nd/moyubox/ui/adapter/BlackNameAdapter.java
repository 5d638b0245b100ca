/*
 * Shows a blacklist as rows of role and area, where tapping the text opens that user's profile and
 * a button removes the entry. Each getView inflates or reuses a row, keeps a BlackNameViewHolder
 * in the view's tag and rebinds it, so the row's two click listeners carry its current position.
 * The listeners reach back through the holder to this adapter's package-visible context and items.
 * Removal goes through removeBlackName to send the request, and the listener then edits items
 * directly.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.UserKeyRequest2;
import com.nd.moyubox.model.BlackNameModelList;

import java.util.List;

/**
 * 
 * @ClassName: BlackNameAdapter
 * @Description: 设置 黑名单
 * 
 */
public class BlackNameAdapter extends BaseAdapter {

	Context context;

	List<BlackNameModelList.BlackNameMode> items;

	public BlackNameAdapter(Context context, List<BlackNameModelList.BlackNameMode> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.avtivity_setting_blackname_item,
					null);
			BlackNameViewHolder viewHolder = new BlackNameViewHolder(view);
			view.setTag(viewHolder);
			viewHolder.bind(position);
		} else {
			BlackNameViewHolder viewHolder = (BlackNameViewHolder) convertView
					.getTag();
			view = convertView;
			viewHolder.bind(position);
		}
		return view;
	}

	/**
	 * Inner class so its adapter field can capture the enclosing adapter for the click listeners,
	 * which are separate top-level classes.
	 */
	public class BlackNameViewHolder {

		final BlackNameAdapter adapter = BlackNameAdapter.this;

		public TextView infoText;

		public Button removeButton;

		public BlackNameViewHolder(View view) {
			infoText = (TextView) view.findViewById(R.id.tvgameinfo);
			removeButton = (Button) view.findViewById(R.id.tvremove);
		}

		public void bind(int position) {
			// For example, role "Mage" and area "S1" give "Mage  (S1)", with two spaces before the
			// bracket.
			infoText.setText(items.get(position).role + "  ("
					+ items.get(position).area + ")");
			// New listeners on each bind replace those from the row's earlier position, so a
			// recycled view acts on the entry it now shows.
			infoText.setOnClickListener(new OpenUserProfileClickListener(this,
					position));
			removeButton.setOnClickListener(new RemoveBlackNameClickListener(
					this, position));
		}

	}

	/**
	 * Sends the removal request for one user key, with the reply going to BlackNameRemoveCallback.
	 * The list itself is not touched here; the caller removes the row.
	 */
	final void removeBlackName(String userkey) {
		UserKeyRequest2 request = new UserKeyRequest2(context, userkey);
		request.execute(new BlackNameRemoveCallback(this, context));
	}
}
