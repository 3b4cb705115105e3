/*
 * Renders Word entries in word_list_item rows: the first line holds the word with its phonetic
 * symbol, the second holds the explanation. Rows are reused when the ListView offers one, and the
 * two TextViews are found once and cached in a ViewHolder tag.
 */
package com.garvovio.englishlearn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.vo.Word;

import java.util.List;

/**
 * Lists words, each with its phonetic symbol and explanation.
 */
public class WordListAdapter extends BaseAdapter {
	private List<Word> words;
	private LayoutInflater inflater;

	/**
	 * Stores the caller's list by reference, so later changes show after notifyDataSetChanged.
	 */
	public WordListAdapter(Context context, List<Word> words) {
		this.words = words;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.word_list_item, null, false);
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The word and symbol are joined by two spaces, e.g. "apple  [ap]"; a null symbol prints
		// as "null".
		holder.word.setText(words.get(position).getWord() + "  " + words.get(position).getSymbol());
		holder.explanation.setText(words.get(position).getExplanation());
		return convertView;
	}

	/**
	 * Caches both text views so a recycled row needs no lookup.
	 */
	private class ViewHolder {
		TextView word;
		TextView explanation;
		public void init(View view) {
			word = (TextView) view.findViewById(R.id.word_item_word);
			explanation = (TextView) view.findViewById(R.id.word_item_explanation);
		}
	}
}
