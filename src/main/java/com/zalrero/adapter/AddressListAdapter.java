/*
 * Shows a list of saved addresses, each with name, phone, area plus detail text, and a default
 * marker. The remove_gone argument picks the mode: when it is non-null, tapping a row hands that
 * address back to the calling activity through setResult and finishes it, and the delete icon is
 * hidden. When it is null, the delete icon shows and row taps do nothing. The checkbox, edit and
 * delete icons forward to methods of AddressListActivity, so the context passed in must be that
 * activity, or the casts fail.
 */
package com.zalrero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.AddressBean;
import com.zalrero.mine.AddAddressActivity;
import com.zalrero.mine.AddressListActivity;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddressBean.DataBean.ListBean> DataList;
    /**
     * Only checked against null; its content is never read.
     */
    private String remove_gone;
    private String address;
    private boolean isShowEmpty = false; // 默认不显示
    public AddressListAdapter(Context context,List<AddressBean.DataBean.ListBean> list,String remove_gone,String address) {
        this.mContext=context;
        this.DataList=list;
        this.address=address;
        this.remove_gone=remove_gone;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached for it.
        return DataList == null ? 0 : DataList.size();
    }

    @Override
    public Object getItem(int position) {
        return DataList == null ? null : DataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return DataList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered and caches its child views in the
        // tag, so later binds skip findViewById.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(mContext, R.layout.item_address,null);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_mobile=(TextView)convertView.findViewById(R.id.tv_mobile);
            holder.address_default=(TextView)convertView.findViewById(R.id.address_default);
            holder.tv_address=(TextView)convertView.findViewById(R.id.tv_address);
            holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkbox);
            holder.img_edit=(ImageView) convertView.findViewById(R.id.img_edit);
            holder.img_delete=(ImageView)convertView.findViewById(R.id.img_delete);
            holder.lly_address=(LinearLayout)convertView.findViewById(R.id.lly_address);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // 赋值
        holder.tv_name.setText(DataList.get(position).getTrue_name());
        holder.tv_mobile.setText(DataList.get(position).getMob_phone());
        // Area and detail address are joined without a separator, so "AreaX" and "Road 1" show as
        // "AreaXRoad 1".
        holder.tv_address.setText(DataList.get(position).getArea_info()+DataList.get(position).getAddress());


        // Both branches set the label and the box, so a recycled row never keeps the default state
        // of the address it showed before.
        if (DataList.get(position).isCheck()){
            holder.address_default.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);

        }else {
            holder.address_default.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }

        // Listeners are reattached on every bind, and each captures the final position of this
        // bind.
        holder.lly_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remove_gone!=null){
                    Intent intent=new Intent();
                    intent.putExtra("name", DataList.get(position).getTrue_name());
                    intent.putExtra("address",DataList.get(position).getAddress());
                    intent.putExtra("mobile",DataList.get(position).getMob_phone());
                    intent.putExtra("area_info",DataList.get(position).getArea_info());
                    // In this returned intent "address" holds the detail address and "area_info"
                    // the area, the reverse of the edit intent below.
                    intent.putExtra("addressID",DataList.get(position).getAddress_id());
                    // 设置结果，并进行传送
                    ((AddressListActivity)mContext).setResult(Activity.RESULT_OK, intent);
                    ((AddressListActivity)mContext).finish();
                }
            }
        });

        if (remove_gone==null){
            holder.img_delete.setVisibility(View.VISIBLE);
        }else {
            holder.img_delete.setVisibility(View.GONE);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this address is already the default, the box is checked again, since the
                // click has just toggled it off, so a default cannot be cleared here. Otherwise
                // the activity is asked to make it the default by id and position, and the item's
                // isCheck is left unchanged.
                if (DataList.get(position).isCheck()){
                    DataList.get(position).setCheck(true);
                    ((CheckBox) v).setChecked(true);
                }else {

                    ((AddressListActivity)mContext).Set_Default_Address(DataList.get(position).getAddress_id(),position);
                }
            }
        });


        // Opens the editor in "update" mode; here "address" carries the area and "detail_address"
        // the street detail.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("flag", "update");
                intent.putExtra("name", DataList.get(position).getTrue_name());
                intent.putExtra("mobile",DataList.get(position).getMob_phone());
                intent.putExtra("detail_address",DataList.get(position).getAddress());
                intent.putExtra("address",DataList.get(position).getArea_info());
                intent.putExtra("is_default",DataList.get(position).getIs_default());
                intent.putExtra("address_id",DataList.get(position).getAddress_id());
                mContext.startActivity(intent.setClass(mContext,AddAddressActivity.class));
            }
        });


        // Deletion goes through the activity's dialog with just the address id.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressListActivity)mContext).showNormalDialog(DataList.get(position).getAddress_id());
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name,tv_mobile,tv_address,address_default;
        private LinearLayout lly_address;
        private ImageView img_edit,img_delete;
        private CheckBox checkBox;
    }
}
