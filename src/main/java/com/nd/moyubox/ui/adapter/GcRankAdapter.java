/*
 * Shows one of four group ranking lists through a single row layout. Source items of four model
 * types are converted into shared MoyuGcRankModel rows, each with a name, a rank and four content
 * strings. rankType, fixed at construction, decides which converter runs and which four column
 * titles from the gc_names array head every row. setItems replaces the rows and appendItems adds
 * to them, both notifying the list; RankViewHolder, kept in each row view's tag, binds one row and
 * gives the top three places their own backgrounds.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MoyuGcRankModel;
import com.nd.moyubox.model.MoyuRankBossModelList.MoyuRankBossModel;
import com.nd.moyubox.model.MoyuRankImageBeastModelList.MoyuRankImageBeastModel;
import com.nd.moyubox.model.MoyuRankRoseModelList.MoyuRankRoseModel;
import com.nd.moyubox.model.MoyuRankVallinModelList.MoyuRankVallinModel;
import com.nd.moyubox.ui.fragment.RankImageBeastFragment;
import com.nd.moyubox.utils.AppLoadingLoader;

import java.util.ArrayList;

/** 
 * 类说明：排行列表
 */

public class GcRankAdapter extends BaseAdapter {

	/**
	 * Last list given to the constructor or setItems; rows are drawn from rankModels.
	 */
	private ArrayList sourceItems = null;
	/**
	 * Converted rows read by getView; the four add methods append to it and setItems clears it.
	 */
	private ArrayList<MoyuGcRankModel> rankModels = null;

	private Context context = null;
	public String title;
	/**
	 * 0 to 3 choose the converter and the block of column titles; any other value makes
	 * convertRanks add nothing.
	 */
	private int rankType;

	/**
	 * 构造方法
	 * @param context 上下文
	 * @param sourceItems    数据源
	 * @param type 0，军团魔兽排行 1，集团boss排行 2，集团弗林利亚排行 3，集团玫瑰排行
	 */
	public GcRankAdapter(Context context, ArrayList sourceItems, int type) {
		this.context = context;
		this.sourceItems = sourceItems;
		rankModels = new ArrayList<MoyuGcRankModel>();
		// The array must hold four titles per rankType, so rankType 3 reads indices 12 to 15.
		titles = context.getResources().getStringArray(R.array.gc_names);
		this.rankType = type;

		// rankType is assigned above because convertRanks switches on it; converting first would
		// always take the rankType 0 branch.
		convertRanks(sourceItems);
	}

	@Override
	public int getCount() {
		return rankModels.size();
	}

	@Override
	public Object getItem(int position) {
		return rankModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	String[] titles;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout parameters are not
			// applied.
			convertView = (View) LayoutInflater.from(context).inflate(R.layout.widget_gc_list_item, null);
			// The holder caches the row's ten TextViews once; recycled views fetch it back from
			// the tag.
			RankViewHolder holder = new RankViewHolder(convertView);
			holder.bind(position);
			convertView.setTag(holder);
		} else {
			RankViewHolder holder = (RankViewHolder) convertView.getTag();
			holder.bind(position);
		}

		return convertView;
	}

	/**
	 * 设置数据
	 * @param items
	 */
	public void setItems(ArrayList items) {
		this.sourceItems = items;
		// Clearing before converting makes this a full replace, so an empty or unrecognised list
		// leaves the adapter empty.
		this.rankModels.clear();
		convertRanks(items);
		notifyDataSetChanged();
	}

	/**
	 * 追加数据
	 * @param items
	 */
	public void appendItems(ArrayList items) {
		// New rows go after existing ones; with position-based badges they continue the numbering,
		// so after 20 rows the first new one shows 21.
		convertRanks(items);
		notifyDataSetChanged();
	}

	/**
	 * 加入排行信息至数据集
	 * @param items
	 */
	public void addImageBeastRanks(ArrayList items) {
		// Every element must be a MoyuRankImageBeastModel or the cast throws; the fourth column is
		// derived from shid by RankImageBeastFragment.getClassName.
		for (int i = 0; i < items.size(); i++) {
			MoyuGcRankModel model = new MoyuGcRankModel();
			MoyuRankImageBeastModel mModel = (MoyuRankImageBeastModel) items.get(i);
			model.name = mModel.nickname;
			model.rank = mModel.rank;
			model.firstContent = mModel.role;
			model.secContent = mModel.start;
			model.thrdContent = mModel.asinfo;
			model.firthContent = RankImageBeastFragment.getClassName(mModel.shid);

			rankModels.add(model);
		}
	}

	/**
	 * 加入排行信息至数据集
	 * @param items
	 */
	public void addBossRanks(ArrayList items) {
		for (int i = 0; i < items.size(); i++) {
			MoyuGcRankModel model = new MoyuGcRankModel();
			MoyuRankBossModel mModel = (MoyuRankBossModel) items.get(i);
			model.name = mModel.role;
			model.rank = mModel.rank;
			// stime gets a seconds suffix, so 45 becomes 45秒.
			model.firstContent = mModel.stime + "秒";
			model.secContent = mModel.asinfo;
			model.thrdContent = mModel.name;
			model.firthContent = mModel.lv + "";

			rankModels.add(model);
		}
	}

	/**
	 * 加入排行信息至数据集
	 * @param items
	 */
	public void addVallinRanks(ArrayList items) {
		for (int i = 0; i < items.size(); i++) {
			MoyuGcRankModel model = new MoyuGcRankModel();
			MoyuRankVallinModel mModel = (MoyuRankVallinModel) items.get(i);
			model.name = mModel.role;
			model.rank = mModel.rank;
			// A professor value that is not a whole number leaves -1, which is still passed to
			// getProfessionName.
			int professorid = -1;
			try {
				professorid = Integer.parseInt(mModel.professor);
			} catch (Exception e) {

			}
			model.firstContent = AppLoadingLoader.getProfessionName(professorid);
			model.secContent = mModel.pk + "";
			model.thrdContent = mModel.asinfo;
			model.firthContent = mModel.lv + "";

			rankModels.add(model);
		}
	}

	/**
	 * 加入排行信息至数据集
	 * @param items
	 */
	public void addRoseRanks(ArrayList items) {
		for (int i = 0; i < items.size(); i++) {
			MoyuGcRankModel model = new MoyuGcRankModel();
			MoyuRankRoseModel mModel = (MoyuRankRoseModel) items.get(i);
			model.name = mModel.role;
			model.rank = mModel.rank;
			int professorid = -1;
			try {
				professorid = Integer.parseInt(mModel.professor);
			} catch (Exception e) {

			}
			model.firstContent = AppLoadingLoader.getProfessionName(professorid);
			// The two counts are shown as decimal text in the second and fourth columns.
			model.secContent = mModel.rflower + "";
			model.thrdContent = mModel.asinfo;
			model.firthContent = mModel.bflower + "";

			rankModels.add(model);
		}
	}

	/**
	 * 转换为排行数据
	 */
	public void convertRanks(ArrayList items) {
		// Null or empty input adds no rows.
		if (items == null || items.size() == 0)
			return;

		Object firstObj = items.get(0);

		// Only the first element's class is checked, and any of the four types passes; the method
		// chosen by rankType then casts every element, so rankType 1, for example, needs
		// MoyuRankBossModel throughout.
		if (!(firstObj instanceof MoyuRankRoseModel || firstObj instanceof MoyuRankBossModel
				|| firstObj instanceof MoyuRankVallinModel || firstObj instanceof MoyuRankImageBeastModel))
			return;

		switch (rankType) {
		case 0:
			addImageBeastRanks(items);
			break;
		case 1:
			addBossRanks(items);
			break;
		case 2:
			addVallinRanks(items);
			break;
		case 3:
			addRoseRanks(items);
			break;
		default:
			break;
		}
	}

	/**
	 * Switches the badge between the model's rank and the list position; it does not redraw, so it
	 * applies to rows bound afterwards.
	 */
	public void setUseModelRank(boolean useModelRank) {
		this.useModelRank = useModelRank;
	}

	private boolean useModelRank = false;

	/**
	 * 排行列表项的视图
	 */
	class RankViewHolder {

		public TextView title1;
		public TextView title2;
		public TextView title3;
		public TextView title4;
		public TextView content1;
		public TextView content2;
		public TextView content3;
		public TextView content4;
		public TextView nameView;
		public TextView rankView;

		public RankViewHolder(View view) {
			title1 = (TextView) view.findViewById(R.id.tvtitle01);
			title2 = (TextView) view.findViewById(R.id.tvtitle02);
			title3 = (TextView) view.findViewById(R.id.tvtitle03);
			title4 = (TextView) view.findViewById(R.id.tvtitle04);
			content1 = (TextView) view.findViewById(R.id.tvcontent01);
			content2 = (TextView) view.findViewById(R.id.tvcontent02);
			content3 = (TextView) view.findViewById(R.id.tvcontent03);
			content4 = (TextView) view.findViewById(R.id.tvcontent04);
			nameView = (TextView) view.findViewById(R.id.tvname);
			rankView = (TextView) view.findViewById(R.id.tvrank);
		}

		public void bind(int position) {
			// Titles are read in blocks of four per rankType, so rankType 1 uses titles[4] to
			// titles[7].
			title1.setText(titles[rankType * 4]);
			title2.setText(titles[rankType * 4 + 1]);
			title3.setText(titles[rankType * 4 + 2]);
			title4.setText(titles[rankType * 4 + 3]);
			
			MoyuGcRankModel model = rankModels.get(position);
			// 排名特殊化
			if (useModelRank) {
				// Badge from the model's own rank: ranks 1 to 3 get image backgrounds with no
				// text, and any other value, including 0 or negative, is written as a number.
				switch (model.rank) {
				case 1:
					rankView.setBackgroundResource(R.drawable.icon_gc_first);
					rankView.setText("");
					break;
				case 2:
					rankView.setBackgroundResource(R.drawable.icon_gc_second);
					rankView.setText("");
					break;
				case 3:
					rankView.setBackgroundResource(R.drawable.icon_gc_third);
					rankView.setText("");
					break;
				default:
					rankView.setBackgroundResource(R.drawable.bg_other_rank);
					rankView.setText(model.rank + "");
					break;
				}
			} else {
				// Badge from the one-based list position: position 0 gets the first-place
				// background and position 7 shows 8.
				switch (position) {
				case 0:
					rankView.setBackgroundResource(R.drawable.icon_gc_first);
					rankView.setText("");
					break;
				case 1:
					rankView.setBackgroundResource(R.drawable.icon_gc_second);
					rankView.setText("");
					break;
				case 2:
					rankView.setBackgroundResource(R.drawable.icon_gc_third);
					rankView.setText("");
					break;
				default:
					rankView.setBackgroundResource(R.drawable.bg_other_rank);
					rankView.setText((position + 1) + "");
					break;
				}
			}

			nameView.setText(model.name);
			content1.setText(model.firstContent);
			content2.setText(model.secContent);
			content3.setText(model.thrdContent);
			content4.setText(model.firthContent);
		}

	}
}
