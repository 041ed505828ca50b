package com.zalrero.rollviewpager;

public interface OnItemClickListener{
	/**
	 * @param position 被点击的标签
	 */
	void onItemClick(int position);
}
