/*
 * Shows Theme entries in an Android list, one theme_list_item row each, reusing rows the list
 * hands back and filling in title, author, time and visit count. The position doubles as the item
 * id.
 */
package com.garvovio.englishlearn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.vo.Theme;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
	private List<Theme> themes;
	private LayoutInflater inflater;
	
	public ThemeListAdapter(Context context, List<Theme> themes) {
		this.themes = themes;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a new row is inflated and given a holder; a recycled convertView already carries
		// its holder as its tag, which the cast below relies on.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.theme_list_item, null,false);
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Each field gets a fixed Chinese label in front, and the value is concatenated as-is, so
		// a null title shows as the text null.
		holder.title.setText("标题: "+themes.get(position).getTitle());
		holder.who.setText("作者: "+themes.get(position).getUser());
		holder.time.setText("发表时期: "+themes.get(position).getTime());
		holder.visit.setText("访问: "+themes.get(position).getVisit());
		return convertView;
	}
	private class ViewHolder{
		TextView title;
		TextView who;
		TextView time;
		TextView visit;
		public void init(View view) {
			title = (TextView) view.findViewById(R.id.text_title);
			who = (TextView) view.findViewById(R.id.text_who);
			time = (TextView) view.findViewById(R.id.createTime);
			visit = (TextView) view.findViewById(R.id.visit);
		}
		
	}

}
