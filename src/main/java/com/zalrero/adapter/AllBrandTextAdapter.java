/*
 * Shows brand names from BigClassBean as text cells in a grid, styling each cell as selected or
 * not from the brand's flag. getView recycles cells through a ViewHolder tag and rebinds text and
 * styling from the list entry at the position.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.BigClassBean;

import java.util.List;

public class AllBrandTextAdapter extends BaseAdapter {
	/**
	 * Backing list read live; a null list gives zero cells.
	 */
	private List<BigClassBean.DataBean.BrandBean> DataList;
	private Context mContext;

	public AllBrandTextAdapter(Context context, List<BigClassBean.DataBean.BrandBean> DataList) {
		this.mContext = context;
		this.DataList = DataList;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_gridview_text, null);
			holder.tv_content = convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set background and text color, so a recycled cell never keeps the look of
		// the brand it showed before; flagged brands get the yellow background with default_bg
		// text.
		if (DataList.get(position).isFlag()){
            holder.tv_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_yellow7));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.default_bg));
		}else{
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tv_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_all_business_gray));
		}
        holder.tv_content.setText(DataList.get(position).getBrand_name());

		return convertView;
	}

	class ViewHolder {
		private TextView tv_content;

	}
}
