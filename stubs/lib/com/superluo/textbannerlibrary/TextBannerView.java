// Stand-in for the TextBannerView library: a one-line text view that shows the given strings one
// at a time, moving to the next every 3 seconds while attached, and reports clicks on the shown one.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates TextBannerView as a plain TextView that swaps its text with no animation, on a fixed 3
 * second interval. The library flips between child views with an animation and takes its interval
 * and text style from its own XML attributes, which this stub does not read.
 */
public class TextBannerView extends TextView {
    private static final long INTERVAL = 3000;
    private final List<String> datas = new ArrayList<>();
    private int position;
    private ITextBannerItemClickListener itemClickListener;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                show((position + 1) % datas.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && position < datas.size()) {
                    itemClickListener.onItemClick(datas.get(position), position);
                }
            }
        });
    }

    public void setDatas(List<String> list) {
        removeCallbacks(showNext);
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        show(0);
        if (datas.size() > 1) {
            postDelayed(showNext, INTERVAL);
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    private void show(int index) {
        position = index;
        setText(index < datas.size() ? datas.get(index) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(showNext);
        if (datas.size() > 1) {
            postDelayed(showNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }
}
