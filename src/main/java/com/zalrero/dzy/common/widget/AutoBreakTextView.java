/*
 * Lays out and draws text that wraps at any character instead of at word boundaries. breakLines
 * splits the text on '\n' and then into width-limited lines stored in mLines. onMeasure sizes the
 * view from those lines, and onDraw breaks the text again at the final width before drawing each
 * line. Both rely on mLines holding the lines of the most recent break.
 */
package com.zalrero.dzy.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字符自动换行的TextView:一行放不下时在任意字符处换行(不按英文单词断行),
 * 中英文、数字混排的店铺简介也能把每行排满。'\n'仍然强制换行。
 */
public class AutoBreakTextView extends TextView {
    /**
     * This list is shared by measuring and drawing and is rebuilt by every breakLines call, so it
     * always reflects the last width used.
     */
    private final List<String> mLines = new ArrayList<>();

    public AutoBreakTextView(Context context) {
        super(context);
    }

    public AutoBreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色,如"#99000000"
     */
    public void setPaintColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // caller must pass a valid color such as "#99000000".
        setTextColor(Color.parseColor(color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // With no width limit, each paragraph becomes a single line; otherwise the padding is
        // taken off before breaking.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - horizontalPadding;
        float widest = breakLines(available);

        int width;
        // An exact width is used as given. Otherwise the widest line plus the padding is used,
        // capped at the limit for AT_MOST: widest 120.3 with padding 20 gives 141, or 100 under
        // AT_MOST 100.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (int) Math.ceil(widest) + horizontalPadding;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        // Each line takes one getLineHeight(): 3 lines at 40px with 8px top and bottom padding
        // give 136px, which resolveSize then fits to the height spec.
        int height = mLines.size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text may have changed without a new measure (fixed size), so break it again here.
        breakLines(getWidth() - getPaddingLeft() - getPaddingRight());
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The ascent is negative, so subtracting it puts the first baseline low enough for the
        // glyph tops to start at the top padding.
        float y = getPaddingTop() - fm.ascent;
        int lineHeight = getLineHeight();
        for (String line : mLines) {
            canvas.drawText(line, getPaddingLeft(), y, paint);
            y += lineHeight;
        }
    }

    /**
     * 把文字按可用宽度分成行,返回最宽一行的宽度
     */
    private float breakLines(int available) {
        mLines.clear();
        float widest = 0;
        TextPaint paint = getPaint();
        String text = getText().toString();
        // The -1 limit keeps trailing empty strings, so "a\n" yields an empty second line and the
        // height counts it.
        for (String paragraph : text.split("\n", -1)) {
            if (paragraph.length() == 0) {
                mLines.add("");
                continue;
            }
            while (paragraph.length() > 0) {
                // breakText returns how many characters fit in the available width. A width of
                // zero or less puts the whole paragraph on one line.
                int count = available > 0 ? paint.breakText(paragraph, true, available, null) : paragraph.length();
                // A single character wider than the line would give 0. Forcing 1 keeps the loop
                // advancing, so it cannot spin forever.
                if (count <= 0) {
                    count = 1;
                }
                String line = paragraph.substring(0, count);
                widest = Math.max(widest, paint.measureText(line));
                mLines.add(line);
                paragraph = paragraph.substring(count);
            }
        }
        return widest;
    }
}
