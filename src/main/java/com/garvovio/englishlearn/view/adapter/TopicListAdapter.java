/*
 * Binds Topic titles into list_item rows. A new row is inflated only when there is none to reuse,
 * and a ViewHolder kept in the row's tag keeps the title view, so rebinding a recycled row only
 * sets its text.
 */
package com.garvovio.englishlearn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.vo.Topic;

import java.util.List;

/**
 * Lists topics by title.
 */
public class TopicListAdapter extends BaseAdapter {
	private List<Topic> topics;
	private LayoutInflater inflater;

	/**
	 * Holds the same list object the caller passed; a change to it shows after
	 * notifyDataSetChanged.
	 */
	public TopicListAdapter(Context context, List<Topic> topics) {
		this.topics = topics;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not Topic.getId.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null, false);
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.title.setText(topics.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		public void init(View view) {
			title = (TextView) view.findViewById(R.id.item_title);
		}
	}
}
