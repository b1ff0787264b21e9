/*
 * Fills each row from a News entry through a ViewHolder cached in the row's tag, so a recycled row
 * only has its values reset. Every call sets all three texts and the dot, so a recycled row never
 * keeps the state of the entry it showed before.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.global.News;

import java.util.List;

/**
 * 系统消息列表：投诉内容、处理结果、时间；状态为 0 的消息未读，带红点。
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<News> list;

	public NewsAdapter(Context context, List<News> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
			holder.content = (TextView) convertView.findViewById(R.id.news_content);
			holder.handleres = (TextView) convertView.findViewById(R.id.news_handleres);
			holder.time = (TextView) convertView.findViewById(R.id.news_time);
			holder.unread = convertView.findViewById(R.id.news_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News news = list.get(position);
		holder.content.setText(news.getContent());
		// A null result is shown as blank rather than leaving the old row's text.
		holder.handleres.setText(news.getHandleres() == null ? "" : news.getHandleres());
		String time = news.getCreatedate();
		// Keeps the first ten characters: a value such as yyyy-MM-dd HH:mm:ss shows only
		// yyyy-MM-dd. Null values and values of ten characters or fewer are passed through
		// unchanged.
		holder.time.setText(time != null && time.length() > 10 ? time.substring(0, 10) : time);
		// INVISIBLE rather than GONE keeps the dot's space in the layout, whether the message has
		// been read or not.
		holder.unread.setVisibility(news.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		TextView content, handleres, time;
		View unread;
	}
}
