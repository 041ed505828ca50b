/*
 * Shows a screen whose whole content is the activity_distribution_time layout, with no data or
 * event handling of its own.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.os.Bundle;

import com.zalrero.KXY.R;

/**
 * 配送时间
 */
public class DistributionTimeAct extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_time);
    }
}
