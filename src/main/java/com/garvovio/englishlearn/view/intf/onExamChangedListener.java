package com.garvovio.englishlearn.view.intf;

import com.garvovio.englishlearn.vo.Exercises;

/**
 * The choice is the selected option as a string, passed with the page count.
 */
public interface onExamChangedListener {
	/**
	 * 
	 * @param pageCounts 页面总数
	 * @param exercises Exercises数据实体
	 * @param choice 被选中的选项
	 */
	public void onExamChanged(int pageCounts,Exercises exercises,String choice);
}
