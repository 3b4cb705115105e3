/*
 * Shows ExerciseIndex entries as list_item rows carrying their titles. A row is inflated only when
 * the ListView offers none to recycle, and its TextView is then cached in a ViewHolder stored as
 * the row's tag, so a reused row is rebound without findViewById.
 */
package com.garvovio.englishlearn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.vo.ExerciseIndex;

import java.util.List;

/**
 * Lists the exercise sets by title.
 */
public class ExamListAdapter extends BaseAdapter {
	private List<ExerciseIndex> indexs;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list itself, so edits to it appear once the caller calls
	 * notifyDataSetChanged.
	 */
	public ExamListAdapter(Context context, List<ExerciseIndex> indexs) {
		this.indexs = indexs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return indexs.size();
	}

	@Override
	public Object getItem(int position) {
		return indexs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows the slot, not the exercise set.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing no parent means layout_ attributes on the row's root are ignored.
			convertView = inflater.inflate(R.layout.list_item, null, false);
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.title.setText(indexs.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		public void init(View view) {
			title = (TextView) view.findViewById(R.id.item_title);
		}
	}
}
