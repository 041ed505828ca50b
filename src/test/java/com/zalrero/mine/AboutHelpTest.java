/*
 * Opens the about list and the help-centre list, taps the second row of each, and checks the
 * AboutAllActivity that starts: its title and the HTML it loads into its WebView. The open helper
 * turns a list tap into a built article screen. The page helper reads the loaded data through
 * Robolectric's WebView shadow.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G10: the about entries and the help centre, each opening one article. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    /** Taps row i of a list the screen filled and opens the article screen it starts. */
    static AboutAllActivity open(android.app.Activity screen, ListView list, int i) {
        // Tap.item performs the list's item click, which must start AboutAllActivity; the assert
        // fails for any other target.
        Tap.item(list, i);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AboutAllActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutAllActivity.class, next).setup().get();
    }

    static String page(AboutAllActivity a) {
        // The article body arrives asynchronously, so this waits until loadDataWithBaseURL has
        // been called and then returns the data passed to it.
        TestBackend.waitFor(() -> shadowOf(a.webView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL d = shadowOf(a.webView).getLastLoadDataWithBaseURL();
        return d.data;
    }

    @Test
    public void g10_aboutAndHelpArticles() {
        // Only starts the backend; its state is not read here.
        TestBackend.server();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = about.findViewById(R.id.listView);
        // The about list must hold exactly two rows, the first showing "关于我们"; row 1 opens the
        // service agreement.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("关于我们\n", Rows.texts(Rows.row(list, 0)));
        AboutAllActivity article = open(about, list, 1);
        assertEquals("服务协议", article.tv_title_name.getText().toString());
        assertTrue(page(article).contains("同意本服务协议"));

        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ListView helpList = help.findViewById(R.id.listView);
        // The help list also has two rows, and its second opens the customer-service article.
        TestBackend.waitFor(() -> helpList.getAdapter().getCount() == 2);
        article = open(help, helpList, 1);
        assertEquals("如何联系客服", article.tv_title_name.getText().toString());
        assertTrue(page(article).contains("我要投诉"));
    }
}
