/*
 * Runs the hot-news list, the paged news list, the home fragment and the banner screen under
 * Robolectric against the shared test server, and checks what they show against that server's
 * State. newsTitles works out the expected order from State. pageThrough then scrolls a list until
 * every title has loaded and checks that one more scroll adds nothing. The favourite test toggles
 * an article through the web page. It checks the server's favourite record, the button text and
 * the is_favor extra that a freshly opened list passes on.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kxy.server.Model.Article;
import kxy.server.State;

import static com.zalrero.KXY.HomeBrowseTest.next;
import static com.zalrero.KXY.HomeBrowseTest.rows;
import static com.zalrero.KXY.HomeBrowseTest.scrollToEnd;
import static com.zalrero.KXY.HomeBrowseTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8 hot news and reading/favouriting one, C9 the paged article list, C13 the flash-sale fragment and the banner screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndOrphansTest {
    /**
     * The server's live State: the tests read expected data from it and check changes in it, so
     * what they assert is what the server holds.
     */
    private final State state = TestBackend.server().state();

    List<String> newsTitles() {
        List<Article> l = new ArrayList<>();
        // Only articles whose ac_code is "news" count.
        for (Article a : state.articles.values()) if (a.ac_code.equals("news")) l.add(a);
        // Compares b to a, so the newest article_time comes first and titles.get(0) is the row the
        // list should show on top.
        l.sort((a, b) -> b.article_time.compareTo(a.article_time));
        List<String> t = new ArrayList<>();
        for (Article a : l) t.add(a.article_title);
        return t;
    }

    /** Scrolls a paged list to its end until it holds `all` rows; one more scroll adds none. */
    static void pageThrough(android.widget.ListView l, int all) {
        // Each pass scrolls once and waits until the row count has grown past what it was before.
        // The loop stops after five passes or once every row is in, and any rows still missing
        // make the assertEquals below fail.
        for (int n = 0; n < 5 && rows(l) < all; n++) {
            int before = rows(l);
            scrollToEnd(l);
            TestBackend.waitFor(() -> rows(l) > before);
        }
        assertEquals(all, rows(l));
        // With every row loaded, one more scroll and a 500 ms idle must leave the count unchanged,
        // so reaching the end loads no repeat page.
        scrollToEnd(l);
        TestBackend.idleFor(500);
        assertEquals(all, rows(l));
    }

    @Test
    public void c8_hotNewsReadAndFavourite() {
        TestBackend.login("903");
        List<String> titles = newsTitles();
        HotInfoListActivity hot = Robolectric.buildActivity(HotInfoListActivity.class).setup().get();
        // The first page holds at most three rows. With seven news articles, for example, it shows
        // 3 rows, and later scrolls bring the list to 6 and then 7.
        TestBackend.waitFor(() -> rows(hot.listView) == Math.min(3, titles.size()));
        waitText(hot, titles.get(0));
        pageThrough(hot.listView, titles.size());

        Tap.item(hot.listView, 0);
        Intent read = next(hot);
        assertEquals(titles.get(0), read.getStringExtra("title"));
        String id = read.getStringExtra("id");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, read).setup().get();
        // Strips every HTML tag from the content extra with the regex and expects that text inside
        // the data the WebView loaded.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains(read.getStringExtra("content").replaceAll("<[^>]+>", "")));
        TextView fav = page.findViewById(R.id.tv_collection);
        assertEquals("收藏", fav.getText().toString());
        Tap.tap(page.findViewById(R.id.lly_collection));
        // Passes only when both sides agree: State records member 903's "artic" favourite for this
        // id, and the button reads "取消收藏".
        TestBackend.waitFor(() -> state.isFavourite(state.members.get("903"), "artic", id) && fav.getText().toString().equals("取消收藏"));
        // A new list activity must pick the favourite up from the server and pass is_favor "1"
        // when its first row is opened.
        HotInfoListActivity again = Robolectric.buildActivity(HotInfoListActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(again.listView) > 0);
        Tap.item(again.listView, 0);
        assertEquals("1", next(again).getStringExtra("is_favor"));
        // A second tap on the same page removes the favourite, and the button text returns to
        // "收藏".
        Tap.tap(page.findViewById(R.id.lly_collection));
        TestBackend.waitFor(() -> !state.isFavourite(state.members.get("903"), "artic", id) && fav.getText().toString().equals("收藏"));
    }

    @Test
    public void c9_newsListPagesThroughTheArticles() {
        List<String> titles = newsTitles();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(news.listView) == Math.min(3, titles.size()));
        waitText(news, titles.get(0));
        pageThrough(news.listView, titles.size());
    }

    /** A host for the fragment, which talks back to its activity through SendMessageCommunitor. */
    public static class Host extends FragmentActivity implements HomeFragment.SendMessageCommunitor {
        @Override
        public void sendMessage(String message) {
        }
    }

    @Test
    public void c13_flashSaleFragmentLoadsMoreAndBannerScreenRolls() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("message", "1");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so getView() below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        int page = recycler.getAdapter().getItemCount();
        // A non-empty first page keeps the load-more check below from passing as a trivial 0 == 0.
        assertFalse(page == 0);
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoLoadmore();
        // The embedded page is the only one (page_total 1): a pull adds no copy of it.
        assertEquals(page, recycler.getAdapter().getItemCount());

        MainActivity banner = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner on MainActivity must hold four pages, as counted by HomeBrowseTest.realCount.
        assertEquals(4, HomeBrowseTest.realCount(banner.rollPagerView));
    }
}
