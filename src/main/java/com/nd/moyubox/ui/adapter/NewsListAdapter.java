/*
 * Lists News entries with a category icon, title, relative time and HTML summary. Title and
 * summary turn gray once the item is marked read. Any exception during binding is caught, and the
 * row is returned with whatever was set before it.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.News;
import com.nd.moyubox.ui.misc.NewsHtmlHelper;
import com.nd.moyubox.utils.CalendarUtils;

import java.util.List;

public class NewsListAdapter extends BaseContextAdapter {
	private List<News> newsList;
	
	public NewsListAdapter(Context context, List<News> newsList){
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
	 * A null argument is ignored and the current rows stay. Otherwise the list is swapped and the
	 * view refreshed.
	 */
	public synchronized void setNewsList(List<News> newsList){
		if(newsList!=null){
			this.newsList = newsList;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ori_news_words_item, parent, false);
		}
		// Views set before an exception keep their new values. Views after it keep what the
		// recycled row showed before.
		try {
			ImageView category_Iv =  (ImageView) ViewUtil.findView(convertView, R.id.tv_tag);
			TextView title_tv =  (TextView) ViewUtil.findView(convertView, R.id.tv_title);
			TextView abs_tv =  (TextView) ViewUtil.findView(convertView, R.id.tv_abs);
			News news = newsList.get(position);
			// Any nonzero isread counts as read. For example, isread 1 or 2 both give gray text
			// and the read variant of the icon.
			Boolean isRead = news.isread != 0;
			// 阅读状态改变
			if (isRead) {
				title_tv.setTextColor(context.getResources().getColor(
						R.color.tv_grayb));
				abs_tv.setTextColor(context.getResources().getColor(
						R.color.tv_grayb));
			} else {
				title_tv.setTextColor(Color.BLACK);
				abs_tv.setTextColor(Color.BLACK);
			}
			category_Iv.setImageResource(NewsHtmlHelper.getIconRes(news.signid, isRead));
			title_tv.setText(news.title);
			String time = CalendarUtils.formatRelativeTime(news.ctime);
			((TextView) ViewUtil.findView(convertView, R.id.tv_time)).setText(time);
			abs_tv.setText(Html.fromHtml(newsList.get(position).info));
		} catch (Exception e) {
		}
		
		return convertView;
	}
}
