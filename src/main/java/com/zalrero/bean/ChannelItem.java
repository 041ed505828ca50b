package com.zalrero.bean;

//频道item分类  
public class ChannelItem {

	/**
	 * Leaves catId and catName null and isSelect false.
	 */
	public ChannelItem() {
		
	}
	
	/** 栏目对应ID */
	public String catId;
	/** 栏目对应NAME */
	public String catName;
	/** 是否为选中 */
	public boolean isSelect;
}
