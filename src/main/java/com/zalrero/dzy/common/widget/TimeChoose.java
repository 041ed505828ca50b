/*
 * Bottom dialog with a wheel listing seven consecutive dates starting today, formatted yyyy-MM-dd.
 * The constructor builds the date list and then calls init, which inflates the view and binds the
 * wheel through TimeChooseAdapter. dateIndex follows the wheel's settled position, through scroll
 * completion or setCurr, and Yes reads the adapter text at that index and returns it with
 * itemPosition through conFirm.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.riqi.OnWheelScrollListener;
import com.zalrero.dzy.riqi.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeChoose extends Dialog {
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private List<String> dateList;
    private WheelView wheelTime;
    /**
     * Stays 0, meaning today, until a scroll finishes or setCurr matches a date.
     */
    private int dateIndex;
    /**
     * Opaque value from setItemPosition that is passed back unchanged in conFirm.
     */
    private int itemPosition;



    public interface ClickListenerInterface {
        void conFirm(String time, int position);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public TimeChoose(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
        this.context = context;

        // 获取Calendar
        Calendar calendar = Calendar.getInstance();
        // Uses the default locale; setCurr compares against these exact strings, so callers must
        // pass the same pattern.
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        String dayTime = simpleDateFormat.format(calendar.getTime());
        // 从今天起连续7天
        dateList = new ArrayList<>();
        dateList.add(dayTime);
        // i runs from 1 to 6, adding six more days after today for seven entries; Calendar.add
        // carries over month and year ends.
        for (int i = 1; i < 7; i++) {
            calendar.add(Calendar.DATE, 1);// 日期加1
            String dayTimetwo = simpleDateFormat.format(calendar.getTime());
            dateList.add(dayTimetwo);
        }
        // init() reads dateList, so the list must be filled before this call.
        init();
    }

    /**
     * Only delegates; the content view was already set in the constructor through init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.work_time_view, null);
        wheelTime = (WheelView) view.findViewById(R.id.time);
        TextView yes = (TextView) view.findViewById(R.id.yes);
        TextView no = (TextView) view.findViewById(R.id.no);

        // The adapter is built on dateList, so the wheel shows the seven dates in list order.
        TimeChooseAdapter timeChooseAdapter = new TimeChooseAdapter(context,dateList);
        wheelTime.setViewAdapter(timeChooseAdapter);
        // requestWindowFeature has to come before setContentView in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);
        yes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads by dateIndex rather than the wheel, so a scroll still in motion is not
                // picked up until it finishes.
                String resultTime = (String) timeChooseAdapter.getItemText(dateIndex);
                // Expects setClicklistener to have been called before Yes is tapped.
                clickListenerInterface.conFirm(resultTime,itemPosition);
                TimeChoose.this.dismiss();
            }
        });
        no.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeChoose.this.dismiss();
            }
        });
        // 滚动监听
        wheelTime.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A completed scroll updates the index that Yes reads.
                dateIndex = wheel.getCurrentItem();
            }
        });
    }
    public void setItemPosition(int itemPosition){
        // Not read until Yes is tapped, so it can be set before or after show().
        this.itemPosition = itemPosition;
    }
    /**
     * Matches by exact string: if dataTime equals the third entry, the wheel moves to index 2 and
     * dateIndex becomes 2; a date outside the seven-day window leaves both unchanged.
     */
    public void setCurr(String dataTime){
        for (int i = 0; i < dateList.size(); i++) {
            if (dataTime.equals(dateList.get(i))){
                wheelTime.setCurrentItem(i);
                dateIndex = i;
            }
        }
    }
}
