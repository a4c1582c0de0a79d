/*
 * Seeds the test server through the same APIs the app calls, then opens the Me screen on the
 * history or collection tab. A plain click on the first grid item starts the details screen for
 * the video posted second: id 4, with list id 104 from post's 100 + id rule. In edit mode the same
 * click instead sends a delete request with the entry's id. The server's success toast then
 * appears, and one item remains in the grid.
 */
package com.obnerel.www.tv;

import android.content.Intent;

import com.obnerel.www.tv.activity.MeActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: history and collection items open their details, or in edit mode are deleted.
 */
public class HistoryCollectionTest extends AppTestCase {

    @Test
    public void historyItemOpensItsDetails() throws Exception {
        post("video/index", 1);
        post("video/index", 4);
        MeActivity me = MeTest.me("tab_history");
        // Video 4, posted last, is the first item in the grid.
        MeTest.grid(me, 2).getChildAt(0).performClick();
        Intent details = shadowOf(me).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, details.getIntExtra("video_id", 0));
        assertEquals(104, details.getIntExtra("video_list_id", 0));
    }

    /**
     * Both callers seed videos 1 and 4, so after the first item is deleted the remaining title
     * belongs to video 1.
     */
    private void deleteFirst(String tab, String api, int id) {
        MeActivity me = MeTest.me(tab);
        MeTest.grid(me, 2);
        me.findViewById(R.id.tvEdit).performClick();
        MeTest.grid(me, 2).getChildAt(0).performClick();
        RecyclerViewTV grid = MeTest.grid(me, 1);
        waitFor(api, () -> server.requests(api).size() == 1);
        // The delete request is identified by the entry's own id, not by the video id.
        assertEquals(id, server.requests(api).get(0).getAsJsonObject().get("id").getAsInt());
        waitFor("the server's message", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("PGA锦标赛精彩集锦"), MeTest.titles(grid));
    }

    @Test
    public void editModeDeletesAHistoryEntryByItsLog() throws Exception {
        post("video/index", 1);
        post("video/index", 4);
        // video 4 was logged second: video_log_id 1002
        deleteFirst("tab_history", "user/delvideolog", 1002);
    }

    @Test
    public void editModeDeletesACollectionByItsId() throws Exception {
        post("video/collection", 1);
        post("video/collection", 4);
        // As with history, video 4's entry was posted second, gets id 2002 and is first in the
        // grid.
        deleteFirst("tab_collection", "user/delcollection", 2002);
    }
}
