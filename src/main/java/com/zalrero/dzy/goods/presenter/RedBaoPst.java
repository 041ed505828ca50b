/*
 * Converts a JSON array of coupon or red-envelope records into RedEnvelopeBean objects, copying
 * each listed key as text. Parsing is self-contained: nothing here performs a request or reports
 * through a handler, so errors show up only as a shorter returned list.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.util.Log;

import com.zalrero.dzy.bean.RedEnvelopeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the context held from construction; getListPs can be called any number of
 * times.
 */
public class RedBaoPst {

    private Context context;

    public RedBaoPst(Context context) {
        this.context = context;
    }


    /**
     * Unlike the cart parser, the input must be a top-level JSON array of records, not an object.
     * The returned list is never null. Parsing stops at the first bad record. Example: in an array
     * of four records where the third lacks "scope_name", two beans are returned.
     */
    public List<RedEnvelopeBean> getListPs(String jsonStr) {
        // The raw input is logged before parsing and outside the try block, so it is written even
        // when parsing later fails.
        Log.e("jsonStrjsonStr", jsonStr);
        List<RedEnvelopeBean> resultcouponList = null;
        try {
            resultcouponList = new ArrayList<RedEnvelopeBean>();

            // Throws when the text is not a JSON array, which leaves the list empty.
            JSONArray couponArray = new JSONArray(jsonStr);
            for (int i = 0; i < couponArray.length(); i++) {

                JSONObject couponObj = couponArray.getJSONObject(i);
                RedEnvelopeBean redEnvelopeBean = new RedEnvelopeBean();
                // Every key is required and read with getString, so numeric values become text.
                // Flags such as "state" and "can_use" stay strings here; none are read as
                // booleans.
                redEnvelopeBean.setCid(couponObj.getString("cid"));
                redEnvelopeBean.setCname(couponObj.getString("cname"));
                redEnvelopeBean.setFillPrice(couponObj.getString("fill_price"));
                redEnvelopeBean.setMinusPrice(couponObj.getString("minus_price"));
                redEnvelopeBean.setStartDate(couponObj.getString("start_date"));
                redEnvelopeBean.setEndDate(couponObj.getString("end_date"));
                redEnvelopeBean.setStartShowDate(couponObj.getString("start_show_date"));
                redEnvelopeBean.setStopShowDate(couponObj.getString("stop_show_date"));
                redEnvelopeBean.setAddTime(couponObj.getString("addtime"));
                redEnvelopeBean.setTotalNums(couponObj.getString("total_nums"));
                redEnvelopeBean.setCtype(couponObj.getString("ctype"));
                redEnvelopeBean.setCnum(couponObj.getString("cnum"));
                redEnvelopeBean.setOdPrice(couponObj.getString("od_price"));
                redEnvelopeBean.setStoreId(couponObj.getString("store_id"));
                redEnvelopeBean.setPresentLimitDay(couponObj.getString("present_limit_day"));
                redEnvelopeBean.setPresentLimitNum(couponObj.getString("present_limit_num"));
                redEnvelopeBean.setCanCollectCoupon(couponObj.getString("can_collect_coupon"));
                redEnvelopeBean.setCollectCouponNum(couponObj.getString("collect_coupon_num"));
                redEnvelopeBean.setHadCollectedNum(couponObj.getString("had_collected_num"));
                redEnvelopeBean.setLimitCouponNum(couponObj.getString("limit_coupon_num"));
                redEnvelopeBean.setLimitCouponDay(couponObj.getString("limit_coupon_day"));
                redEnvelopeBean.setCollectCashCouponMoney(couponObj.getString("collect_cash_coupon_money"));
                redEnvelopeBean.setCashCouponTotalMoney(couponObj.getString("cash_coupon_total_money"));
                redEnvelopeBean.setDeleteState(couponObj.getString("delete_state"));
                redEnvelopeBean.setStopUseState(couponObj.getString("stop_use_state"));
                redEnvelopeBean.setDetailType(couponObj.getString("detail_type"));
                redEnvelopeBean.setActivityTypeIds(couponObj.getString("activity_type_ids"));
                redEnvelopeBean.setIfGetSalesman(couponObj.getString("if_get_salesman"));
                redEnvelopeBean.setUseStartDate(couponObj.getString("use_start_date"));
                redEnvelopeBean.setUseEndDate(couponObj.getString("use_end_date"));
                redEnvelopeBean.setCouponUseUrl(couponObj.getString("coupon_use_url"));
                redEnvelopeBean.setCouponShow(couponObj.getString("coupon_show"));
                redEnvelopeBean.setShowDetailType(couponObj.getString("show_detail_type"));
                redEnvelopeBean.setSort(couponObj.getString("sort"));
                redEnvelopeBean.setRedPacketStyle(couponObj.getString("red_packet_style"));
                redEnvelopeBean.setCashCouponAmount(couponObj.getString("cash_coupon_amount"));
                redEnvelopeBean.setMemberid(couponObj.getString("memberid"));
                redEnvelopeBean.setMembername(couponObj.getString("membername"));
                redEnvelopeBean.setOrderId(couponObj.getString("order_id"));
                redEnvelopeBean.setOrderSn(couponObj.getString("order_sn"));
                redEnvelopeBean.setState(couponObj.getString("state"));
                redEnvelopeBean.setGiveTime(couponObj.getString("givetime"));
                redEnvelopeBean.setEndTime(couponObj.getString("endtime"));
                redEnvelopeBean.setUseTime(couponObj.getString("usetime"));
                redEnvelopeBean.setPreOrderSn(couponObj.getString("pre_order_sn"));
                redEnvelopeBean.setOldMemberid(couponObj.getString("old_memberid"));
                redEnvelopeBean.setOldGivetime(couponObj.getString("old_givetime"));
                redEnvelopeBean.setIsCollect(couponObj.getString("is_collect"));
                redEnvelopeBean.setLuckKing(couponObj.getString("luck_king"));
                redEnvelopeBean.setCouponFillPrice(couponObj.getString("coupon_fill_price"));
                redEnvelopeBean.setCanUse(couponObj.getString("can_use"));
                redEnvelopeBean.setCouponId(couponObj.getString("coupon_id"));
                redEnvelopeBean.setDayNum(couponObj.getString("day_num"));
                redEnvelopeBean.setScopeName(couponObj.getString("scope_name"));

                // A bean is added only after all its fields are read, so the list never holds a
                // partly filled record.
                resultcouponList.add(redEnvelopeBean);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed; callers see only the records parsed before
            // it.
            e.printStackTrace();
        }
        return resultcouponList;
    }


}
