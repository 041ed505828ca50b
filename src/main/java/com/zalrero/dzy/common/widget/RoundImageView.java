/*
 * Sets a default corner radius of DEFAULT_RADIUS_DP (5) through the superclass's setRadius in both
 * constructors, so views built in code and views inflated from XML start with the same radius.
 */
package com.zalrero.dzy.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角的ImageView(商家页轮播和活动图片),画法与com.zalrero.view.RoundImageView相同,
 * 只是默认画成5dp圆角的矩形而不是圆形;setRadius可以改圆角半径。
 */
public class RoundImageView extends com.zalrero.view.RoundImageView {
    private static final int DEFAULT_RADIUS_DP = 5;

    public RoundImageView(Context context) {
        super(context);
        setRadius(DEFAULT_RADIUS_DP);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(DEFAULT_RADIUS_DP);
    }
}
