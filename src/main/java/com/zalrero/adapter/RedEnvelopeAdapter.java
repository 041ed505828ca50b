/*
 * Feeds a list view with red-envelope rows, one row per packet bean. getView inflates
 * item_red_envelope only when no recycled row is offered and keeps the child views in a ViewHolder
 * tag. It then styles the row by the entry's state and fills in its amounts and validity dates.
 * Tapping the action text does one of three things, chosen by state and then by type: it shows a
 * toast, starts another screen, or hands off to the ClickListenerInterface supplied by the host.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.KXY.SecondKillActivity;
import com.zalrero.bean.RedEnvelopeBean;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.mine.RedEnvelopeActivity;

import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colours and start screens. For type 1 entries it is cast to
     * RedEnvelopeActivity, so the adapter must be built with that activity whenever such entries
     * can occur.
     */
    private Context mContext;

    /**
     * Held as passed rather than copied, so changes the caller makes to this list appear on the
     * next bind. It may be null, which the count treats as empty.
     */
    private List<RedEnvelopeBean.DataBean.PacketListBean> DataList;

    private ClickListenerInterface clickListenerInterface;

    public RedEnvelopeAdapter(Context context, List<RedEnvelopeBean.DataBean.PacketListBean> dataList,ClickListenerInterface clickListenerInterface) {
        mContext = context;
        DataList = dataList;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in that case.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A view is inflated and its children looked up only when there is
        // nothing to reuse; otherwise the holder stored as the tag is taken back.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_red_envelope, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.tv_end_day = (TextView) convertView.findViewById(R.id.tv_end_day);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.tv_go_buy = (TextView) convertView.findViewById(R.id.tv_go_buy);
            holder.img_flag = (ImageView) convertView.findViewById(R.id.img_flag);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.lly_end_time = (LinearLayout) convertView.findViewById(R.id.lly_end_time);
            holder.tv_scope_name = (TextView) convertView.findViewById(R.id.tv_scope_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_scope_name.setText(DataList.get(position).getScope_name());
        // Each branch sets the flag visibility, envelope image, end-time block, action text and
        // both price colours, so a recycled row never keeps styling from the entry it showed
        // before. State "2" is drawn as used, "3" as expired, and any other value as usable.
        // getState() must be non-null for this comparison.
        if (DataList.get(position).getState().equals("2")){
            holder.img_flag.setVisibility(View.VISIBLE);
            holder.img_photo.setImageResource(R.mipmap.gray_envelope);
            holder.img_flag.setImageResource(R.mipmap.is_used);
            holder.lly_end_time.setVisibility(View.GONE);
            holder.tv_go_buy.setText("  已使用");
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color1));
        }else if (DataList.get(position).getState().equals("3")){
            holder.img_flag.setVisibility(View.VISIBLE);
            holder.tv_go_buy.setText("  已过期");
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.img_photo.setImageResource(R.mipmap.gray_envelope);
            holder.img_flag.setImageResource(R.mipmap.gray_expired);
            holder.lly_end_time.setVisibility(View.GONE);
        }else {
            holder.lly_end_time.setVisibility(View.VISIBLE);
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.img_photo.setImageResource(R.mipmap.red_envelope);
            holder.img_flag.setVisibility(View.GONE);
            holder.tv_go_buy.setText("去使用");
        }

        holder.tv_title.setText("满"+DataList.get(position).getFill_price()+"可用");
        // When use_start_date is empty, the period starts from givetime instead. For example, an
        // empty start date, givetime A and endtime B give "有效时间:A至B".
        if (DataList.get(position).getUse_start_date().length()>0){
            holder.tv_end_time.setText("有效时间:" + DataList.get(position).getUse_start_date() + "至" + DataList.get(position).getEndtime());
        }else {
            holder.tv_end_time.setText("有效时间:" + DataList.get(position).getGivetime() + "至" + DataList.get(position).getEndtime());
        }
        // Concatenating with "" turns the day count into text, so setText receives a CharSequence
        // whatever type the count has.
        holder.tv_end_day.setText(""+DataList.get(position).getDay_num());
        holder.tv_price.setText(DataList.get(position).getMinus_price());

        // A new listener replaces the previous one on every bind. It reads DataList at click time,
        // so it acts on whatever entry is at this position when tapped.
        holder.tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataList.get(position).getState().equals("2")){
                    Toast.makeText(mContext,"红包已经使用了哦",Toast.LENGTH_SHORT).show();
                }else if (DataList.get(position).getState().equals("3")){
                    Toast.makeText(mContext,"红包已经过期了哦",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    // Type 1 opens MerchantHomeAct for a result with request code 6. Type 2 opens
                    // SecondKillActivity, types 3 and 0 defer to the host callback, and any other
                    // type does nothing.
                    if (DataList.get(position).getType() == 1) {
                        ((RedEnvelopeActivity) mContext).startActivityForResult(intent.setClass(mContext, MerchantHomeAct.class),6);
                    } else if (DataList.get(position).getType() == 2) {
                        mContext.startActivity(intent.setClass(mContext, SecondKillActivity.class));
                    } else if (DataList.get(position).getType() == 3) {
                        clickListenerInterface.goUse();
                    } else if (DataList.get(position).getType() == 0) {
                        clickListenerInterface.goUse();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_end_time;
        private TextView tv_end_day;
        private TextView tv_price;
        private TextView tv_unit;
        private ImageView img_photo;
        private TextView tv_go_buy;
        private ImageView img_flag;
        private LinearLayout lly_end_time;
        private TextView tv_scope_name;
    }


    /**
     * Lets the host screen decide what using a type 3 or type 0 envelope does.
     */
    public interface ClickListenerInterface {
        void goUse();
    }

}
