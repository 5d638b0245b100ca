/*
 * Adapter over a News list that inflates the same row layout as NewsListAdapter but fills every
 * row with one fixed title, time and summary. The list only sets how many rows appear, and its
 * entries are reached only through getItem.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.News;

import java.util.ArrayList;

public class NewsWordsAdapter extends BaseContextAdapter {
	private ArrayList<News> newsList;
	
	public NewsWordsAdapter(Context context, ArrayList<News> newsList){
		super(context);
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return newsList != null ? newsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Unlike NewsListAdapter, this accepts null, which leaves the list with no rows.
	 */
	public void setNewsList(ArrayList<News> newsList){
		this.newsList = newsList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ori_news_words_item, parent, false);
		}
		// The category image is looked up but never changed.
		ImageView category_Iv =  (ImageView) ViewUtil.findView(convertView, R.id.iv_news_category);
		TextView title_tv =  (TextView) ViewUtil.findView(convertView, R.id.tv_title);
		title_tv.setText("你觉得这个ok吗？");
		TextView time_tv =  (TextView) ViewUtil.findView(convertView, R.id.tv_time);
		time_tv.setText("2012-12-3 4:00");
		TextView abs_tv =  (TextView) ViewUtil.findView(convertView, R.id.tv_abs);
		abs_tv.setText("百度MP3,拥有丰富权威的华语音乐排行榜,帮您找到最新、最热的流行歌曲。音乐分类标签帮您挑歌,音乐随心听方便您听歌,更有个性化的私人推荐,音乐专题为您收集经典和..");
		
		return convertView;
	}
}
