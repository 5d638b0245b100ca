/*
 * Lists achievement rankings of one of three kinds (hero, army or equipment), chosen by the type
 * field. getView inflates the layout that getLayoutId picks for the current type and wraps it in
 * an AchieveViewHolder that remembers that type. The holder casts each item to the model class for
 * its type and fills the row's title and value pairs. setData swaps the list and the type
 * together, while setItems keeps the type. The items passed in must match the class the current
 * type casts to, or bind throws a ClassCastException.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BaseBean;
import com.nd.moyubox.model.MRAchieveArmy;
import com.nd.moyubox.model.MRAchieveEqui;
import com.nd.moyubox.model.MRAchieveHero;

import java.util.ArrayList;
import java.util.List;

public class AchieveAdapter<T extends BaseBean> extends BaseContextAdapter {

	private List<T> items;
	/**
	 * One of TYPE_HERO, TYPE_ARMY or TYPE_EQUIP. Any other value inflates the shared hero/army
	 * layout, and bind then fills only the rank badge.
	 */
	private int type;

	public static final int TYPE_HERO = 0;
	public static final int TYPE_ARMY = 1;
	public static final int TYPE_EQUIP = 2;

	public AchieveAdapter(Context context, int type, ArrayList<T> items) {
		super(context);
		this.items = items;
		this.type = type;
	}

	public void setData(int type, ArrayList<T> items) {
		this.items = items;
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so getView and getItem are not reached with it.
		return items == null ? 0 : items.size();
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
		View view;
		// The holder keeps the type from when the row was inflated. After setData changes the
		// type, a recycled row whose holder has another type is inflated again.
		if (convertView == null || (convertView.getTag() != null
				&& ((AchieveViewHolder) convertView.getTag()).type != type)) {
			view = LayoutInflater.from(context).inflate(getLayoutId(), null);
			AchieveViewHolder holder = new AchieveViewHolder(view, type);
			// Each freshly inflated view gets its own holder, built and bound before it is stored
			// as the tag that later recycled calls read back.
			holder.bind(items.get(position), position);
			view.setTag(holder);
		} else if (convertView.getTag() == null) {
			view = convertView;
		} else {
			view = convertView;
			AchieveViewHolder holder = (AchieveViewHolder) view.getTag();
			holder.bind(items.get(position), position);
		}
		return view;
	}

	/**
	 * Replaces only the list. The current type stays, so the new items must be of the class that
	 * type casts to in bind.
	 */
	public void setItems(ArrayList<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/** 根据type获取相应布局文件 */
	private int getLayoutId() {
		int layoutId;
		switch (type) {
		// Equipment rows have five title/value pairs and use their own layout, while hero and army
		// rows share the four-pair one.
		case TYPE_EQUIP:
			layoutId = R.layout.widget_gc_x6_list_item;
			break;
		case TYPE_ARMY:
		case TYPE_HERO:
		default:
			layoutId = R.layout.widget_gc_list_item;
			break;
		}
		return layoutId;

	}

	public class AchieveViewHolder {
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
		/**
		 * Type this holder was built for. It decides which layout its views came from and which
		 * cast bind applies, and getView compares it with the adapter's type to decide whether to
		 * re-inflate.
		 */
		int type;

		public AchieveViewHolder(View view, int type) {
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

			// Only equipment rows look up a fifth pair, so for other types these fields stay null.
			// bind reads them only in the TYPE_EQUIP branch, and getView never reuses a holder
			// under a different type.
			if (type == TYPE_EQUIP) {
				title05View = (TextView) view.findViewById(R.id.tvtitle05);
				content05View = (TextView) view.findViewById(R.id.tvcontent05);
			}
		}

		/**
		 * The badge is set first for every type, then the switch casts the item. Appending ""
		 * turns a value into text, which keeps a numeric field away from the setText(int) overload
		 * that treats its argument as a resource id.
		 */
		public void bind(T object, int position) {
			setRankBadge(position);
			switch (type) {
			case TYPE_ARMY:
				MRAchieveArmy achieveArmy = (MRAchieveArmy) object;
				nameView.setText(achieveArmy.name);
				title01View.setText(R.string.achieve_hero_point);
				content01View.setText(achieveArmy.credits + "");
				title02View.setText(R.string.achieve_army_score);
				content02View.setText(achieveArmy.record + "");
				title03View.setText(R.string.achieve_army_wealth);
				content03View.setText(achieveArmy.attribute + "");
				title04View.setText(R.string.achieve_army_server);
				content04View.setText(achieveArmy.asinfo);
				break;
			case TYPE_HERO:
				MRAchieveHero mrHero = (MRAchieveHero) object;
				nameView.setText(mrHero.role);
				title01View.setText(R.string.achieve_hero_point);
				content01View.setText(mrHero.credits + "");
				title02View.setText(R.string.achieve_hero_attr);
				content02View.setText(mrHero.attribute + "");
				title03View.setText(R.string.achieve_hero_job);
				content03View.setText(mrHero.professor);
				title04View.setText(R.string.achieve_hero_server);
				content04View.setText(mrHero.asinfo);
				break;
			case TYPE_EQUIP:
				MRAchieveEqui mrEquip = (MRAchieveEqui) object;
				nameView.setText(mrEquip.role);
				title01View.setText(R.string.achieve_equipment_name);
				content01View.setText(mrEquip.name);
				title02View.setText(R.string.achieve_equipment_water);
				// Labels map to fields as water to attr_1, fire to attr_0, wind to attr_3 and
				// earth to attr_2.
				content02View.setText(mrEquip.attr_1 + "");
				title03View.setText(R.string.achieve_equipment_fire);
				content03View.setText(mrEquip.attr_0 + "");
				title04View.setText(R.string.achieve_equipment_wind);
				content04View.setText(mrEquip.attr_3 + "");
				title05View.setText(R.string.achieve_equipment_earth);
				content05View.setText(mrEquip.attr_2 + "");
				break;
			default:
				break;
			}
		}

		/** 设置排行标记 */
		private void setRankBadge(int index) {
			// Positions are 0-based. Rows 0 to 2 get medal drawables with their text cleared, so a
			// recycled row drops any old number. From position 3 on, the text is the 1-based rank,
			// so position 3 reads 4 on the plain background.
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
