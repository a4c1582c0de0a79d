/*
 * Drives MeActivity against the test server. Entries are posted to the history (video/index) and
 * to the collection (video/collection) first. The screen is then opened on a tab, and titles are
 * read from the grid that it places as the first child of its frame. Covers switching lists from
 * the menu, toggling delete badges with the edit button, and clearing the shown list, which must
 * reach the server and leave the other list as it was.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnerel.www.tv.activity.MeActivity;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: the Me screen's menu, edit mode and clearing.
 */
public class MeTest extends AppTestCase {

    /**
     * The tab extra picks the list shown first. Returning only after answered keeps a later click
     * from racing the list answers that route back to the tab.
     */
    static MeActivity me(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class);
        intent.putExtra("tab", tab);
        MeActivity me = launch(MeActivity.class, intent);
        // each list's answer routes to the tab again: let both in before a click
        answered();
        return me;
    }

    /**
     * Returns the grid only once it is the frame's first child with exactly items children; items
     * 0 waits for a list that has been emptied. The count covers attached child views, so it
     * matches only while every entry is on screen.
     */
    static RecyclerViewTV grid(MeActivity me, int items) {
        FrameLayout frame = me.findViewById(R.id.mFrameLayout);
        waitFor(items + " items", () -> frame.getChildAt(0) instanceof RecyclerViewTV
                && ((RecyclerViewTV) frame.getChildAt(0)).getChildCount() == items);
        return (RecyclerViewTV) frame.getChildAt(0);
    }

    /**
     * Reads tvTitle from each attached child in view order, so each item layout must contain a
     * TextView with that id.
     */
    static List<String> titles(RecyclerViewTV grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void menuSwitchesBetweenMeCenterHistoryAndCollection() throws Exception {
        // Two history entries and one collection entry exist before the screen asks for its lists.
        post("video/index", 1);
        post("video/index", 4);
        post("video/collection", 6);
        MeActivity me = me("tab_history");
        assertEquals(Arrays.asList("LPGA冯珊珊夺冠之路", "PGA锦标赛精彩集锦"), titles(grid(me, 2)));

        me.findViewById(R.id.tvCollection).performClick();
        assertEquals(Arrays.asList("挥杆技巧：稳定上杆"), titles(grid(me, 1)));

        me.findViewById(R.id.tvMeCenter).performClick();
        // The me-center is recognised by its ivVip view, not by a grid.
        assertNotNull(((FrameLayout) me.findViewById(R.id.mFrameLayout)).getChildAt(0).findViewById(R.id.ivVip));

        // A fresh screen opened with tab_collection shows the collection at once, without a menu
        // click.
        assertEquals(Arrays.asList("挥杆技巧：稳定上杆"), titles(grid(me("tab_collection"), 1)));
    }

    @Test
    public void editTogglesTheDeleteBadges() throws Exception {
        post("video/index", 1);
        MeActivity me = me("tab_history");
        View badge = grid(me, 1).getChildAt(0).findViewById(R.id.ivCoverDel);
        assertEquals(View.GONE, badge.getVisibility());
        me.findViewById(R.id.tvEdit).performClick();
        // The item is looked up again on every check instead of reusing badge, since the edit
        // toggle may rebind or replace the item views.
        waitFor("the badge", () -> grid(me, 1).getChildAt(0).findViewById(R.id.ivCoverDel).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.tvEdit).performClick();
        waitFor("no badge", () -> grid(me, 1).getChildAt(0).findViewById(R.id.ivCoverDel).getVisibility() == View.GONE);
    }

    @Test
    public void clearEmptiesTheShownListHereAndOnTheServer() throws Exception {
        post("video/index", 1);
        post("video/collection", 6);
        post("video/collection", 9);
        MeActivity me = me("tab_collection");
        grid(me, 2);
        // Only the shown collection is cleared, and the single user/delcollection request carries
        // id -1 rather than the id of an entry.
        me.findViewById(R.id.tvClear).performClick();
        grid(me, 0);
        waitFor("user/delcollection", () -> server.requests("user/delcollection").size() == 1);
        assertEquals(-1, server.requests("user/delcollection").get(0).getAsJsonObject().get("id").getAsInt());

        // the history is untouched
        assertEquals(1, titles(grid(me("tab_history"), 1)).size());
        // The server's own collection answer is read with a blocking postJson, so the check does
        // not depend on the screen; try-with-resources closes the response.
        try (Response response = OkHttpUtils.postJson(new RequestHead<>("user/mycollection", ""))) {
            assertTrue(response.body().string().contains("\"list\":[]"));
        }
    }
}
