/*
 * Provides wheel items from a list of date strings, drawing each as a centered TextView. Views are
 * reused when the wheel passes back a TextView; otherwise a new one is built with fixed styling.
 * Observers are kept in a list that register and unregister change.
 */
package com.zalrero.dzy.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.dzy.riqi.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items of TimeChoose: one date text per item, drawn as a centred TextView.
 */
public class TimeChooseAdapter implements WheelViewAdapter {
    private Context mContext;
    private List<String> mEntityList;
    /**
     * Observers are added as given, so registering the same observer twice stores it twice, and a
     * remove takes out only one copy.
     */
    private List<DataSetObserver> observers = new ArrayList<>();

    public TimeChooseAdapter(Context context, List<String> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    /**
     * Text of the item at index, or null when index is out of range.
     */
    public CharSequence getItemText(int index) {
        // A null list or an index outside 0..size-1 returns null instead of throwing.
        if (mEntityList == null || index < 0 || index >= mEntityList.size()) {
            return null;
        }
        return mEntityList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mEntityList != null ? mEntityList.size() : 0;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The wheel may ask for positions outside the list; null tells it there is no item at that
        // index.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Only a TextView can be reused. Any other recycled view is dropped and a new styled
        // TextView is built.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
        // An empty item reuses the same TextView styling with blank text, so empty slots keep the
        // height of real rows.
        textView.setText("");
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private TextView newTextView() {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        // Without a unit, setTextSize treats 18 as scaled pixels, so the text follows the user's
        // font size setting.
        textView.setTextSize(18);
        // This converts 10dp to pixels: at density 3.0 it gives 30px above and below the text.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
