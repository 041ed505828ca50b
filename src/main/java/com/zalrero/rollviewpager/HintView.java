package com.zalrero.rollviewpager;

public interface HintView {
	/**
	 * 初始化HintView
	 * @param length 显示的点数量
	 * @param gravity 点显示的位置
	 */
	void initView(int length, int gravity);
	
	/**
	 * 当RollViewPage滚动时回调
	 * @param position 当然滚动的position
	 */
	void setCurrent(int position);
}
