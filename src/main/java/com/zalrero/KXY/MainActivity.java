/*
 * Shows a looping image pager on the home layout. onCreate finds the RollPagerView and gives it a
 * LoopAdapter. That adapter builds a full-size ImageView for each position from a fixed array of
 * four drawable ids, all the same image, and reports four as the real page count.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrero.rollviewpager.LoopPagerAdapter;
import com.zalrero.rollviewpager.RollPagerView;

public class MainActivity extends Activity {
    public RollPagerView rollPagerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rollPagerView = (RollPagerView) this.findViewById(R.id.RollPageView);
        rollPagerView.setAdapter(new LoopAdapter(rollPagerView));
    }

    private class LoopAdapter extends LoopPagerAdapter {
        private int imgs[] = {
                R.mipmap.error_logo,
                R.mipmap.error_logo,
                R.mipmap.error_logo,
                R.mipmap.error_logo,
        };

        public LoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Indexing imgs directly assumes LoopPagerAdapter passes positions already reduced to
            // 0..3, the range getRealCount reports.
            view.setImageResource(imgs[position]);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.length;
        }
    }
}
