/*
 * Tests SearchActivity: typing on the on-screen keyboard grid, deleting and clearing, opening a
 * result's details, the filter popup and the order toggle. searched is given the running count of
 * search requests the screen should have made by then, and each checked request body is read as
 * JSON. Filter options combine: order_by is kept while video_attribute_id collects the chosen
 * attributes, joined by commas.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obnerel.www.tv.activity.SearchActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the keyboard search, the filter menu and the order toggle.
 */
public class SearchTest extends AppTestCase {

    /**
     * Counts the adapter's items rather than the attached children, so results off screen count
     * too. It takes any view that contains mRecyclerView, which lets SortTest reuse it.
     */
    static int results(View activity) {
        return ((RecyclerViewTV) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /**
     * Returns only after the one search/index request and the first search, so every test starts
     * with the search count at 1.
     */
    private SearchActivity search() {
        SearchActivity search = launch(SearchActivity.class);
        waitFor("search/index", () -> server.requests("search/index").size() == 1);
        searched(1);
        return search;
    }

    private static void type(SearchActivity search, int key) {
        ((GridView) search.findViewById(R.id.gvKeyboardView)).performItemClick(null, key, key);
    }

    /** The filter menu's rows: each row's texts. */
    static List<List<String>> menu(PopupWindow popup) {
        // Rows sit at the even children of the popup's content and their texts come from each
        // row's first child; odd children are skipped.
        List<List<String>> rows = new ArrayList<>();
        ViewGroup menu = (ViewGroup) popup.getContentView();
        for (int i = 0; i < menu.getChildCount(); i += 2) {
            rows.add(texts((LinearLayout) ((ViewGroup) menu.getChildAt(i)).getChildAt(0)));
        }
        return rows;
    }

    static View option(PopupWindow popup, int row, int position) {
        // Uses the same layout as menu: row r is child r*2, and position 0 is the row's first
        // label, so position 2 is its third text.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(row * 2)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void keyboardSearchesEachChangeOfTheInput() {
        SearchActivity search = search();
        View root = search.findViewById(R.id.root_main);
        TextView input = search.findViewById(R.id.tvInput);
        // The empty input starts with 10 results.
        assertEquals(10, results(root));

        // Each keystroke sends a search with the whole input, so three letters make requests 2 to
        // 4.
        type(search, 15); // P
        assertEquals("P", searched(2).get("key").getAsString());
        type(search, 6); // G
        searched(3);
        type(search, 0); // A
        assertEquals("PGA", searched(4).get("key").getAsString());
        assertEquals(3, results(root));

        // Delete drops the last character and searches again with "PG".
        search.findViewById(R.id.tvDelete).performClick();
        assertEquals("PG", input.getText().toString());
        assertEquals("PG", searched(5).get("key").getAsString());

        search.findViewById(R.id.tvClear).performClick();
        assertEquals("", input.getText().toString());
        // The next request after typing "1" is the sixth, so clearing alone is not expected to
        // send one; the key "1" matches no results.
        type(search, 26); // 1
        assertEquals("1", searched(6).get("key").getAsString());
        assertEquals(0, results(root));
    }

    @Test
    public void resultOpensItsDetails() {
        SearchActivity search = search();
        RecyclerViewTV grid = search.findViewById(R.id.mRecyclerView);
        waitFor("the grid", () -> grid.getChildCount() > 0);
        // The first result opens its details with video_id 1 and video_list_id 101.
        grid.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("video_id", 0));
        assertEquals(101, details.getIntExtra("video_list_id", 0));
    }

    @Test
    public void filterMenuOrdersAndFiltersAndOpensAgain() {
        SearchActivity search = search();
        // onKeyDown is called directly, and the popup is taken as the latest one the application
        // shadow saw.
        search.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(Arrays.asList(Arrays.asList("按顺序", "最新更新", "最高人气", "最受好评"),
                Arrays.asList("按地区", "中国", "美国", "欧洲"), Arrays.asList("按年份", "2016", "2017")), menu(popup));

        // The third option of the first row sets order_by to play_time.
        option(popup, 0, 2).performClick();
        assertEquals("play_time", searched(2).get("order_by").getAsString());
        // The third option of the second row adds attribute 12 and keeps play_time; that combined
        // filter gives 5 results.
        option(popup, 1, 2).performClick();
        JsonObject combined = searched(3);
        assertEquals("12", combined.get("video_attribute_id").getAsString());
        assertEquals("play_time", combined.get("order_by").getAsString());
        assertEquals(5, results(search.findViewById(R.id.root_main)));
        option(popup, 2, 2).performClick();
        // A second attribute is appended after a comma instead of replacing the first.
        assertEquals("12,22", searched(4).get("video_attribute_id").getAsString());

        search.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Menu closes an open popup, while the sort button opens one again.
        assertFalse(popup.isShowing());
        search.findViewById(R.id.tvSort).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void sortWithoutTheMenuDoesNothing() {
        // With the server stopped, no menu data ever arrives, so neither the sort button nor the
        // menu key shows a popup at all.
        server.stop();
        SearchActivity search = launch(SearchActivity.class);
        answered();
        search.findViewById(R.id.tvSort).performClick();
        search.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void orderToggleSwitchesBetweenPlayTimeAndCreateTime() {
        SearchActivity search = search();
        TextView toggle = search.findViewById(R.id.tvUpdate);
        // The toggle alternates: the first click orders by play_time, and the second by
        // create_time with the other label.
        toggle.performClick();
        assertEquals("热门节目", toggle.getText().toString());
        assertEquals("play_time", searched(2).get("order_by").getAsString());
        toggle.performClick();
        assertEquals("最近更新", toggle.getText().toString());
        assertEquals("create_time", searched(3).get("order_by").getAsString());
    }
}
