/*
 * Shows Video entries in an Android list with a title, a description and a thumbnail fetched over
 * the network, reusing rows handed back by the list. One xUtils BitmapUtils instance, built with
 * the adapter's context, serves every row's image.
 */
package com.garvovio.englishlearn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.Video;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Video> videos;
	private BitmapUtils bitmapUtils;
	
	public VideoListAdapter(Context context,List<Video> videos) {
		this.videos = videos;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}
	
	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows get a holder stored as their tag; recycled rows already have one, which the
		// cast below reads back.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.video_list_item, null,false);
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.videoTitle.setText(videos.get(position).getTitle());
		holder.videoDesc.setText(videos.get(position).getDetails());
		// The image address is WEB_ROOT followed directly by the video's image value, so that
		// value must be a path relative to WEB_ROOT; display then loads that address into the
		// row's ImageView.
		bitmapUtils.display(holder.videoImage, Constants.Net.WEB_ROOT+videos.get(position).getImage());
		return convertView;
	}

	private class ViewHolder{
		TextView videoTitle;
		TextView videoDesc;
		ImageView videoImage;
		public void init(View view){
			videoTitle = (TextView) view.findViewById(R.id.videoTitle);
			videoDesc = (TextView) view.findViewById(R.id.videoDesc);
			videoImage = (ImageView) view.findViewById(R.id.videoImage);
		}
	}
}
