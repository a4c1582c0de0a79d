/*
 * Tests SortActivity, which is opened with parent_id and classify_id extras. Covers the parent
 * classify list with its parent entry selected, and searches by the classify_id of a leaf entry.
 * Also covers a child list that slides in to a translationX of minus the w_320 dimension and back
 * to 0. The filter popup and order toggle are shared with the search screen, and the search button
 * and the result grid are checked last.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnerel.www.tv.activity.SearchActivity;
import com.obnerel.www.tv.activity.SortActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: the classify lists, their child list, the results and the menus of the sort screen.
 */
public class SortTest extends AppTestCase {

    /**
     * Like SearchTest.search, it returns after the one search/index request and the first search,
     * so later counts start at 2.
     */
    private SortActivity sort(String parentId, String classifyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("classify_id", classifyId);
        SortActivity sort = launch(SortActivity.class, intent);
        waitFor("search/index", () -> server.requests("search/index").size() == 1);
        searched(1);
        return sort;
    }

    private static int results(SortActivity sort) {
        return SearchTest.results(sort.findViewById(R.id.root_main));
    }

    /**
     * The slide animation gets 300 ms of idle and a settle before translationX is read; 0 means
     * closed and -width means open.
     */
    private static float slide(SortActivity sort) {
        idleFor(300);
        settle(100);
        return sort.findViewById(R.id.lvVideoListChild).getTranslationX();
    }

    @Test
    public void opensOnTheGivenClassifyWithItsParentSelected() {
        SortActivity sort = sort("2", "21");
        // The first search uses the classify_id extra "21", not the parent id.
        assertEquals("21", server.requests("search/search").get(0).getAsJsonObject().get("classify_id").getAsString());
        assertEquals(2, results(sort));
        ListView list = sort.findViewById(R.id.lvVideoList);
        assertEquals(Arrays.asList("赛事集锦", "教学课程", "球场风光"), texts(list));
        // The entry for parent "2" is selected at position 1.
        assertEquals(1, list.getSelectedItemPosition());
    }

    @Test
    public void leafEntryShowsItsVideos() {
        SortActivity sort = sort("1", "12");
        ListView list = sort.findViewById(R.id.lvVideoList);
        // The third entry has no children, so clicking it searches its own classify_id "3" right
        // away.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("3", searched(2).get("classify_id").getAsString());
        assertEquals(2, results(sort));
    }

    @Test
    public void entryWithChildrenSlidesItsChildListIn() {
        SortActivity sort = sort("1", "12");
        // Width is the w_320 dimension in pixels; an open child list sits at exactly minus that.
        float width = sort.getResources().getDimension(R.dimen.w_320);
        ListView list = sort.findViewById(R.id.lvVideoList);
        ListView children = sort.findViewById(R.id.lvVideoListChild);

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(-width, slide(sort), 0.5f);
        assertEquals(Arrays.asList("挥杆技巧", "短杆推杆"), texts(children));
        // Choosing a child searches by its id and slides the list back to 0.
        children.performItemClick(children.getChildAt(0), 0, 0);
        assertEquals("21", searched(2).get("classify_id").getAsString());
        assertEquals(2, results(sort));
        assertEquals(0, slide(sort), 0.5f);

        // D-pad right on the parent list opens the highlighted entry's children, left closes them
        // (Robolectric's activity reports focus only as the test sets it)
        list.setSelection(0);
        // Lets the selection apply before focus is given to the list.
        settle(100);
        shadowOf(sort).setCurrentFocus(list);
        // Right opens the children of entry 0, which differ from those of entry 1 shown before.
        sort.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(-width, slide(sort), 0.5f);
        assertEquals(Arrays.asList("美巡赛", "欧巡赛", "LPGA"), texts(children));
        sort.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, slide(sort), 0.5f);
    }

    @Test
    public void menusSearchAndResults() {
        SortActivity sort = sort("1", "12");
        sort.findViewById(R.id.tvSort).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // With no other filter chosen, the third option of the third row sends attribute 22 on its
        // own.
        SearchTest.option(popup, 2, 2).performClick();
        assertEquals("22", searched(2).get("video_attribute_id").getAsString());

        TextView toggle = sort.findViewById(R.id.tvUpdate);
        toggle.performClick();
        assertEquals("play_time", searched(3).get("order_by").getAsString());
        assertEquals("热门节目", toggle.getText().toString());

        sort.findViewById(R.id.tvSearch).performClick();
        // The search button starts SearchActivity.
        assertEquals(SearchActivity.class.getName(), shadowOf(sort).getNextStartedActivity().getComponent().getClassName());

        RecyclerViewTV grid = sort.findViewById(R.id.mRecyclerView);
        waitFor("the grid", () -> grid.getChildCount() > 0);
        // the item that focus leaves for a button loses its focus effect
        View item = grid.getChildAt(1);
        item.requestFocus();
        // A focused item is scaled to 1.05, and it goes back to 1 once focus moves to the sort
        // button.
        assertEquals(1.05f, item.getScaleX(), 0.001f);
        sort.findViewById(R.id.tvSort).requestFocus();
        assertEquals(1f, item.getScaleX(), 0.001f);
        grid.getChildAt(0).performClick();
        Intent details = shadowOf(sort).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first grid item opens its details with video_id 4.
        assertEquals(4, details.getIntExtra("video_id", 0));
    }
}
