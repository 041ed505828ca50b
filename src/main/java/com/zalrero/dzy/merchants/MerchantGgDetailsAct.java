/*
 * Binds three intent strings to fixed views once in onCreate and makes the back image close the
 * screen. There is no other state and no network call.
 */
package com.zalrero.dzy.merchants;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;

/**
 * 公告详情：one store notice. Extras "title", "time" and "acontent" (the notice body, may hold
 * html) come from AnnouncementListAct; nothing is fetched.
 */
public class MerchantGgDetailsAct extends Activity {
    /**
     * Back arrow in the title bar; its click listener only finishes the activity.
     */
    ImageView backImg;
    TextView titleTxt;
    TextView ggTitle;
    TextView ggTime;
    TextView ggContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_gg_details);
        backImg = (ImageView) findViewById(R.id.back_img);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        ggTitle = (TextView) findViewById(R.id.gg_title);
        ggTime = (TextView) findViewById(R.id.gg_time);
        ggContent = (TextView) findViewById(R.id.gg_content);
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String content = getIntent().getStringExtra("acontent");
        // The header text is fixed and does not come from the extras.
        titleTxt.setText("公告详情");
        // A missing extra shows as empty text rather than the word null.
        ggTitle.setText(title == null ? "" : title);
        ggTime.setText(time == null ? "" : time);
        // Only a non-null body is passed to Html.fromHtml, which turns the tags into styled text;
        // plain text with newlines loses its line breaks there.
        ggContent.setText(content == null ? "" : Html.fromHtml(content));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
