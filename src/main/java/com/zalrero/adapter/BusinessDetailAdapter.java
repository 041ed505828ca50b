/*
 * Drives an expandable list of goods categories, where each group is a category and its children
 * are the subcategories from get_child. Selection and open state live on the beans as flag,
 * open_flag and each child's flag. getGroupView expands or collapses the passed ExpandableListView
 * to match open_flag every time a group is drawn. Group and child taps update those flags, redraw
 * through notifyDataSetChanged and ask the hosting BusinessActivity to switch the shown goods,
 * passing the api, category id and type, so the context must be a BusinessActivity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalrero.KXY.BusinessActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.BusinessClassBean;

import java.util.List;
import java.util.zip.Inflater;

public class BusinessDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<BusinessClassBean.DataBean.GoodsClassListBean.ChildBeanX> DataList;
    private boolean Flag = false;
    private ExpandableListView expandableListView;
    private Inflater inflater;

    public BusinessDetailAdapter(Context context, List<BusinessClassBean.DataBean.GoodsClassListBean.ChildBeanX> DataList, ExpandableListView expandableListView) {
        this.context = context;
        this.DataList = DataList;
        this.expandableListView = expandableListView;
    }

    //组元素的个数
    @Override
    public int getGroupCount() {
        return DataList.size();
    }

    //子元素的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's get_child list must be non-null, since its size is read directly.
        return DataList.get(groupPosition).get_child().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is its boxed position, not the bean.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return DataList.get(groupPosition).get_child().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, so they follow the position rather than the
        // bean at it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //组元素的布局
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        if (convertView == null) {
            holder1 = new ViewHolder1();
            convertView = View.inflate(context, R.layout.item_business_detail, null);
            holder1.view = convertView.findViewById(R.id.view);

            holder1.tv_content1 = (TextView) convertView.findViewById(R.id.group_textview);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }


        // Any failure while setting the name is ignored, which leaves whatever text a recycled
        // view already had.
        try {
            holder1.tv_content1.setText(DataList.get(groupPosition).getGc_name());
        } catch (Exception E) {
        }
        // A group takes one of three looks. A selected group shows the marker and red text. An
        // unselected group of type "3" hides the marker with GONE but keeps red text. Any other
        // group uses INVISIBLE, which keeps the marker's space, along with text_color. For
        // example, type "3" with flag false gives red text and no marker.
        if (DataList.get(groupPosition).isFlag() || (DataList.get(groupPosition).getType() != null && DataList.get(groupPosition).getType().equals("3"))) {
            if (DataList.get(groupPosition).isFlag()) {
                holder1.view.setVisibility(View.VISIBLE);
                holder1.tv_content1.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder1.view.setVisibility(View.GONE);
                holder1.tv_content1.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            holder1.view.setVisibility(View.INVISIBLE);
            holder1.tv_content1.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        // Drawing a group syncs the widget with open_flag, so after notifyDataSetChanged any group
        // whose flag was cleared by a click collapses here.
        if (DataList.get(groupPosition).isOpen_flag()) {
            expandableListView.expandGroup(groupPosition);
        } else {
            expandableListView.collapseGroup(groupPosition);
        }

        holder1.tv_content1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check below reads the tapped group's open_flag, which changes when the loop
                // reaches it. If the tapped group was open, every group up to and including it is
                // collapsed and its flag turns false, so later groups are left alone. If it was
                // closed, nothing before it is collapsed, it expands at its own index, and every
                // later group is collapsed. All other groups lose both flags either way.
                for (int i = 0; i < DataList.size(); i++) {
                    if (DataList.get(groupPosition).isOpen_flag()) {
                        expandableListView.collapseGroup(i);
                    }
                    if (groupPosition == i) {
                        DataList.get(i).setFlag(true);
                        if (DataList.get(i).isOpen_flag()) {
                            DataList.get(i).setOpen_flag(false);
                            expandableListView.collapseGroup(i);

                        } else {
                            DataList.get(i).setOpen_flag(true);
                            expandableListView.expandGroup(i);
                        }
                    } else {
                        DataList.get(i).setFlag(false);
                        DataList.get(i).setOpen_flag(false);
                    }

                }
                // The activity is told to switch only when the group has an api value. Without
                // one, the tap still changes the selection and open state.
                if (DataList.get(groupPosition).getApi() != null) {
                    ((BusinessActivity) context).switchClass(DataList.get(groupPosition).getApi() + "", DataList.get(groupPosition).getGc_id(), DataList.get(groupPosition).getType());
                }

                // Redrawing runs getGroupView for the visible groups, which expands or collapses
                // each one to match the open_flag values just set.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    //子元素布局
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Only a fresh child row inflates item_business_child; recycled rows reuse the tagged
        // holder.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_business_child, null);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_content.setText(DataList.get(groupPosition).get_child().get(childPosition).getGc_name());
        // Both branches set the color, so a recycled child row never keeps an old highlight.
        if (DataList.get(groupPosition).get_child().get(childPosition).isFlag()) {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.default_bg));
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selection is single only within the tapped child's own group; children of other
                // groups keep their flags.
                for (int i = 0; i < DataList.get(groupPosition).get_child().size(); i++) {
                    DataList.get(groupPosition).get_child().get(i).setFlag(false);
                }
                DataList.get(groupPosition).get_child().get(childPosition).setFlag(true);
                // After the redraw, the activity gets the parent group's api, the child's category
                // id and an empty type. The api is joined with "", so a null api arrives as the
                // text "null".
                notifyDataSetChanged();
                ((BusinessActivity) context).switchClass(DataList.get(groupPosition).getApi() + "", DataList.get(groupPosition).get_child().get(childPosition).getGc_id(), "");
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for child rows, caching the one text view.
     */
    class ViewHolder {
        private TextView tv_content;
    }

    /**
     * Holder for group rows, caching the name text and the selection marker view.
     */
    class ViewHolder1 {
        private TextView tv_content1;
        private View view;
    }

}
