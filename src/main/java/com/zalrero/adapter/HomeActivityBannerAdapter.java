/*
 * Supplies banner pages to a looping RollPagerView through LoopPagerAdapter. getRealCount reports
 * the actual number of entries, and getView builds one image page per entry. The page shows a
 * preheat or a live activity image depending on begin_time_rest. A tap opens
 * AggregationVenueActivity or SecondKillActivity with the entry's activity_id.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.AggregationVenueActivity;
import com.zalrero.KXY.R;
import com.zalrero.KXY.SecondKillActivity;
import com.zalrero.dzy.bean.IndexDataBean;
import com.zalrero.rollviewpager.LoopPagerAdapter;
import com.zalrero.rollviewpager.RollPagerView;

import java.util.List;

public class HomeActivityBannerAdapter extends LoopPagerAdapter {
    private List<IndexDataBean.DataBean.DealerInfoBean> DataList;
    private Context context;

    public HomeActivityBannerAdapter(Context context, RollPagerView viewPager, List<IndexDataBean.DataBean.DealerInfoBean> DataList) {
        super(viewPager);
        this.DataList = DataList;
        this.context = context;
    }

    /**
     * Returns the size of the underlying list. LoopPagerAdapter builds its looping on this number.
     */
    @Override
    public int getRealCount() {
        return DataList.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A new page is inflated on every call, because this method is given no view to reuse.
        View view = View.inflate(context, R.layout.item_img2, null);
        ImageView img_photo = (ImageView) view.findViewById(R.id.img_photo);

        // A positive begin_time_rest selects the preheat image, and zero or a negative value
        // selects the regular activity image. Both loads skip Glide's memory cache and fall back
        // to error_logo.
        if (DataList.get(position).getBegin_time_rest()>0){
            Glide.with(context).load(DataList.get(position).getActivity_index_preheat_img()).error(R.mipmap.error_logo).skipMemoryCache(true).dontAnimate().into(img_photo);
        }else {
            Glide.with(context).load(DataList.get(position).getActivity_index_img()).error(R.mipmap.error_logo).skipMemoryCache(true).dontAnimate().into(img_photo);
        }

        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                // An is_type of exactly "90" opens AggregationVenueActivity. Any other value opens
                // SecondKillActivity. Both send the same activity_id extra.
                if (DataList.get(position).getIs_type().equals("90")){
                    intent.putExtra("activity_id",DataList.get(position).getActivity_id());
                    context.startActivity(intent.setClass(context, AggregationVenueActivity.class));
                }else {
                    intent.putExtra("activity_id",DataList.get(position).getActivity_id());
                    context.startActivity(intent.setClass(context, SecondKillActivity.class));
                }
            }
        });
        return view;
    }
}
