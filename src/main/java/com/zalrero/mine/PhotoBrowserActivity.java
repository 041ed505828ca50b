/*
 * Shows image urls as full-screen pages that can be swiped, opening on the page whose url equals
 * curImageUrl and labelling it "n/total". onCreate reads the extras, falls back when there is no
 * array, finds the start index, and then sets the adapter, the page listener and the current item.
 * Each page is a new ImageView loaded by Glide. The back button and any photo both finish the
 * screen.
 */
package com.zalrero.mine;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;

/**
 * 图片浏览：the goods photos, one per page, starting at the tapped one.
 * Extras: "imageUrls" (String[]) and "curImageUrl" (the tapped url). Tapping a photo closes it.
 */
public class PhotoBrowserActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_photo_index;
    public ViewPager viewPager;
    /**
     * Never null after onCreate, because of the fallback below.
     */
    private String[] imageUrls;
    private String curImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        curImageUrl = getIntent().getStringExtra("curImageUrl");
        if (imageUrls == null) {
            // With no array, the browser shows one page holding the tapped url, or no pages when
            // neither extra is present.
            imageUrls = curImageUrl == null ? new String[0] : new String[]{curImageUrl};
        }
        back = (ImageView) findViewById(R.id.back);
        tv_photo_index = (TextView) findViewById(R.id.tv_photo_index);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        back.setOnClickListener(this);

        // Stays 0 when curImageUrl is null or matches nothing. With duplicate urls, the first
        // match wins.
        int position = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            // equals is called on the element, so a null curImageUrl never matches.
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                position = i;
                break;
            }
        }
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false means it jumps without scrolling. showIndex is called directly because at position
        // 0 the item does not change and onPageSelected may not fire.
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Example: position 2 of 5 urls shows "3/5"; with no urls the label is blank.
        tv_photo_index.setText(imageUrls.length == 0 ? "" : (position + 1) + "/" + imageUrls.length);
    }

    @Override
    public void onClick(View v) {
        // Handles both the back button and every photo, since each page registers this activity as
        // its click listener.
        finish();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(PhotoBrowserActivity.this);
            // Glide loads the url asynchronously into the page; a failed load shows error_logo
            // instead.
            Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).error(R.mipmap.error_logo).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
