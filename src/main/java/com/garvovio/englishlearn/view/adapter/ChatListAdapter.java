/*
 * Shows Reply chat messages in an Android list, picking a right-hand row layout for messages whose
 * user equals the logged-in user name and a left-hand one otherwise. The name is read once from
 * the session at construction, so it stays fixed for this adapter's life.
 */
package com.garvovio.englishlearn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garvovio.framework.cache.SessionManager;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.vo.Reply;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Reply> replies;
	private String self;
	
	public ChatListAdapter(Context context,List<Reply> replies) {
		this.replies = replies;
		inflater = LayoutInflater.from(context);
		//获取用户自己的用户名
		self = SessionManager.getSession().getStringValue(context, "userName");
	
	}
	
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 
		Reply reply = replies.get(position);
		// equals is called on the reply's user, so that user must not be null; a match with self
		// picks the own-message layout.
		if(reply.getUser().equals(self)){
			//加载自己发的聊天信息条目
			convertView = inflater.inflate(R.layout.chat_right, null,false);
			// A fresh row is inflated on every call and convertView is ignored, so a recycled row
			// of the other side's layout is never shown.
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}else{
			//加载别人发的聊天信息条目
			convertView = inflater.inflate(R.layout.chat_left, null,false);
			ViewHolder holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder =(ViewHolder) convertView.getTag();
		holder.title.setText(reply.getUser());
		holder.time.setText(reply.getTime());
		holder.content.setText(reply.getContent());
		return convertView;
	}

	private class ViewHolder{
		TextView title;
		TextView time;
		TextView content;
		/**
		 * Both chat layouts must define these three ids, since one holder class serves both of
		 * them.
		 */
		public void init(View view) {
			title = (TextView) view.findViewById(R.id.chat_other_title);
			content = (TextView) view.findViewById(R.id.chat_other_content);
			time = (TextView) view.findViewById(R.id.chat_time);
		}
	}
}
