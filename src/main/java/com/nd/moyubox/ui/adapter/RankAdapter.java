/*
 * Shows a ranking table in which each row is a list of strings and the column titles come from the
 * attrs list. Index 7 of a row is the name, and indexes 0 to 6 are seven values labelled by attrs
 * 0 to 6. rankType picks between each attr's initname and rankname as the label. getView inflates
 * the 4x2 layout once per recycled view and keeps a RankViewHolder as its tag. setRows swaps rows
 * and rankType together, while attrs stays the list given to the constructor.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MagicBeastConfig.Attr;

import java.util.ArrayList;

public class RankAdapter extends BaseContextAdapter {

	private ArrayList<ArrayList<String>> rows;
	private ArrayList<Attr> attrs;
	/**
	 * TYPE_INIT selects initname labels and TYPE_RANK selects rankname labels. Any other value
	 * leaves everything but the badge unfilled.
	 */
	private int rankType;

	public static final int TYPE_INIT = 0;
	public static final int TYPE_RANK = 1;

	public RankAdapter(Context context, ArrayList<ArrayList<String>> rows,
			ArrayList<Attr> attrs, int rankType) {
		super(context);
		this.rows = rows;
		this.rankType = rankType;
		this.attrs = attrs;
	}

	public void setRows(ArrayList<ArrayList<String>> rows, int rankType) {
		// Null is ignored, keeping both the previous rows and the previous rankType.
		if (rows != null) {
			this.rows = rows;
			this.rankType = rankType;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (rows != null) {
			return rows.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = null;
		// The holder takes rankType when it is created. A recycled row takes the current rankType
		// before it is bound.
		if (convertView == null) {
			retView = inflater.inflate(R.layout.widget_gc_4x2_list_item,
					parent, false);
			RankViewHolder holder = new RankViewHolder(retView, rankType);
			holder.bind(rows.get(position), position);
			retView.setTag(holder);
		} else {
			retView = convertView;
			RankViewHolder holder = (RankViewHolder) convertView.getTag();
			holder.type = rankType;
			holder.bind(rows.get(position), position);
		}

		return retView;
	}

	public class RankViewHolder {
		TextView nameView;
		TextView rankView;
		TextView title01View;
		TextView content01View;
		TextView title02View;
		TextView content02View;
		TextView title03View;
		TextView content03View;
		TextView title04View;
		TextView content04View;
		TextView title05View;
		TextView content05View;
		TextView title06View;
		TextView content06View;
		TextView title07View;
		TextView content07View;
		int type;

		public RankViewHolder(View view, int type) {
			this.type = type;
			nameView = (TextView) view.findViewById(R.id.tvname);
			rankView = (TextView) view.findViewById(R.id.tvrank);
			title01View = (TextView) view.findViewById(R.id.tvtitle01);
			content01View = (TextView) view.findViewById(R.id.tvcontent01);
			title02View = (TextView) view.findViewById(R.id.tvtitle02);
			content02View = (TextView) view.findViewById(R.id.tvcontent02);
			title03View = (TextView) view.findViewById(R.id.tvtitle03);
			content03View = (TextView) view.findViewById(R.id.tvcontent03);
			title04View = (TextView) view.findViewById(R.id.tvtitle04);
			content04View = (TextView) view.findViewById(R.id.tvcontent04);
			title05View = (TextView) view.findViewById(R.id.tvtitle05);
			content05View = (TextView) view.findViewById(R.id.tvcontent05);
			title06View = (TextView) view.findViewById(R.id.tvtitle06);
			content06View = (TextView) view.findViewById(R.id.tvcontent06);
			title07View = (TextView) view.findViewById(R.id.tvtitle07);
			content07View = (TextView) view.findViewById(R.id.tvcontent07);
		}

		public void bind(ArrayList<String> arrInfo, int position) {
			// With no attributes nothing is bound, not even the rank badge, so a recycled row
			// keeps what it showed before.
			if (attrs.size() == 0) {
				return;
			}
			setRankBadge(position);
			// A row with fewer than eight strings, or fewer than seven attrs, throws inside the
			// switch. The exception is caught, and the views after that point keep their old text.
			try {
				switch (type) {
				case TYPE_INIT:
					// For a row [v0, v1, ..., v6, name], name goes to the top and v0 sits under
					// the first attr's label, v1 under the second, and so on.
					nameView.setText(arrInfo.get(7));
					title01View.setText(attrs.get(0).initname);
					content01View.setText(arrInfo.get(0));
					title02View.setText(attrs.get(1).initname);
					content02View.setText(arrInfo.get(1));
					title03View.setText(attrs.get(2).initname);
					content03View.setText(arrInfo.get(2));
					title04View.setText(attrs.get(3).initname);
					content04View.setText(arrInfo.get(3));
					title05View.setText(attrs.get(4).initname);
					content05View.setText(arrInfo.get(4));
					title06View.setText(attrs.get(5).initname);
					content06View.setText(arrInfo.get(5));
					title07View.setText(attrs.get(6).initname);
					content07View.setText(arrInfo.get(6));
					break;
				case TYPE_RANK:
					nameView.setText(arrInfo.get(7));
					title01View.setText(attrs.get(0).rankname);
					content01View.setText(arrInfo.get(0));
					title02View.setText(attrs.get(1).rankname);
					content02View.setText(arrInfo.get(1));
					title03View.setText(attrs.get(2).rankname);
					content03View.setText(arrInfo.get(2));
					title04View.setText(attrs.get(3).rankname);
					content04View.setText(arrInfo.get(3));
					title05View.setText(attrs.get(4).rankname);
					content05View.setText(arrInfo.get(4));
					title06View.setText(attrs.get(5).rankname);
					content06View.setText(arrInfo.get(5));
					title07View.setText(attrs.get(6).rankname);
					content07View.setText(arrInfo.get(6));
					break;
				default:
					break;
				}

			} catch (Exception e) {

			}
		}

		/** 设置排行标记 */
		private void setRankBadge(int index) {
			// Rows 0, 1 and 2 show the first, second and third drawables with empty text. From row
			// 3 the text is index + 1, so row 9 reads 10.
			switch (index) {
			case 0:
				rankView.setText("");
				rankView.setBackgroundResource(R.drawable.icon_gc_first);
				break;

			case 1:
				rankView.setText("");
				rankView.setBackgroundResource(R.drawable.icon_gc_second);
				break;
			case 2:
				rankView.setText("");
				rankView.setBackgroundResource(R.drawable.icon_gc_third);
				break;
			default:
				rankView.setText(String.valueOf(index + 1));
				rankView.setBackgroundResource(R.drawable.bg_other_rank);
				break;
			}
		}

	}

}
