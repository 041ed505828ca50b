/*
 * Counts down on a TextView, showing the remaining whole seconds each tick, then restores its
 * fixed label and makes it clickable again.
 */
package com.zalrero.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public   class CountTimer extends CountDownTimer {

        private TextView tv_time;

        public CountTimer(long millisInFuture, long countDownInterval, TextView tv_time) {
        super(millisInFuture, countDownInterval);
        this.tv_time = tv_time;
        }

@Override
        public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 59500 ms shows as 59s.
        tv_time.setText(String.valueOf((millisUntilFinished / 1000)+"s"));
        }

@Override
        public void onFinish() {
        tv_time.setText("获取验证码");
        tv_time.setClickable(true);
        }

        }
