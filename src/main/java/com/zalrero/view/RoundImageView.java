/*
 * Draws the image as usual into an offscreen layer, then erases everything outside a circle or a
 * rounded rectangle. mRadius chooses the shape: the default negative value gives a circle centred
 * in the view whose diameter is the shorter side, and setRadius switches to a rounded rectangle
 * over the whole view.
 */
package com.zalrero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的ImageView(用于头像):图片按原来的scaleType画好后,圆以外的部分被擦掉。
 * setRadius设了圆角半径后改为画成圆角矩形。
 */
public class RoundImageView extends ImageView {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * 圆角半径(px);小于0表示画成圆形
     */
    private float mRadius = -1;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // DST_OUT keeps the image only where the drawn path is transparent, so whatever the mask
        // path covers is removed.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * 改为圆角矩形
     *
     * @param radius 圆角半径(dp)
     */
    public void setRadius(int radius) {
        // Converts dp to px; for example, 8 dp on a density-2 screen gives a 16 px corner.
        mRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A view of zero size has nothing to mask, so the layer is skipped.
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The separate layer makes DST_OUT erase only this view's pixels, and not what the parent
        // has already drawn underneath.
        int saveCount = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The path is filled outside the shape (inverse fill), and DST_OUT erases what lies there.
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
        if (mRadius < 0) {
            // For a 100 x 60 view the circle is centred at (50, 30) with radius 30, and the strips
            // on the left and right are erased.
            mMaskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            mMaskPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        // Restoring composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }
}
