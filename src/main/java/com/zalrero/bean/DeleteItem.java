/*
 * Holds one shopping-cart row as public String fields with matching getters and setters, plus a
 * SlideView reference and a text string. Because every field is public, code can read or write
 * either directly or through the accessors, and both reach the same storage. No value is parsed,
 * checked or derived here; prices, counts and flags all stay as text.
 */
package com.zalrero.bean;

import com.zalrero.view.SlideView;

/**
 * 
 * 购物车bean类
 *
 */
public class DeleteItem {
	/**
	 * Keeps a view object next to the row's data, so the item holds whatever SlideView instance
	 * was set; it stays null until setSlideView or a direct assignment.
	 */
	public SlideView slideView;
	public String text;
    
	public String fid;//购物车id
	public String img_mall;
    public String bar_code;
    public String goods_name;
    public String new_price;
    public String goods_id;
    public String activity_id;


    // 购物车单元模块
    public String store_id;
    public String unit_price;// 普通购买
    public String unit_name;
    /**
     * A String like the other numeric-looking fields, so a caller must parse it before arithmetic
     * and handle null or non-numeric text itself.
     */
    public String minnum;
    public String activity_price;// 活动价格（已参加限时折扣的活动）
    public String unit_price_act;// 活动商品规格的原价（已参加限时折扣的活动）


    // 活动标签
    public String activity_lable;
    public String activity_color;
    public String old_price;//原价
    /**
     * Stored as text rather than boolean, so checks compare strings and an unset value reads as
     * null, not false.
     */
    public String is_valid;//商品是否可用
    
    
	public SlideView getSlideView() {
		return slideView;
	}
	
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getImg_mall() {
		return img_mall;
	}

	public void setImg_mall(String img_mall) {
		this.img_mall = img_mall;
	}

	public String getBar_code() {
		return bar_code;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getNew_price() {
		return new_price;
	}

	public void setNew_price(String new_price) {
		this.new_price = new_price;
	}
	
	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	
	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	
	public String getMinnum() {
		return minnum;
	}

	public void setMinnum(String minnum) {
		this.minnum = minnum;
	}

	public String getActivity_price() {
		return activity_price;
	}

	public void setActivity_price(String activity_price) {
		this.activity_price = activity_price;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public String getUnit_price_act() {
		return unit_price_act;
	}

	public void setUnit_price_act(String unit_price_act) {
		this.unit_price_act = unit_price_act;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_lable() {
		return activity_lable;
	}

	public void setActivity_lable(String activity_lable) {
		this.activity_lable = activity_lable;
	}

	public String getActivity_color() {
		return activity_color;
	}

	public void setActivity_color(String activity_color) {
		this.activity_color = activity_color;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public String getText() {
		return text;
	}

	/**
	 * Assigns the public text field; writing item.text directly has the same effect.
	 */
	public void setText(String text) {
		this.text = text;
	}

	
	
}
