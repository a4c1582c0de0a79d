/*
 * Checks how the index/index answer builds the home screen. This covers the tab titles, the live
 * page (title, schedule, clock, two entry cards and the playing preview) and the theme pages with
 * their item grids. home waits for the tabs and the first page, then for every pending request to
 * be answered, and then focuses title 0. select moves focus to another title and waits until the
 * frame holds a new page. Two further tests check that a failed index request shows an error
 * toast, and that pausing reports the seconds played on the live page.
 */
package com.obnerel.www.tv;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnerel.www.tv.activity.MainActivity;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.superplayer.library.mediaplayer.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: index/index builds the tabs and pages of the home screen.
 */
public class HomeTest extends AppTestCase {

    /**
     * Takes a controller so a test can keep it and drive later lifecycle steps, as the play-time
     * test does with pause.
     */
    static MainActivity home(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        // Seeing more than one title and exactly one page in the frame means index/index has been
        // answered and applied.
        waitFor("the home screen", () -> main.mTopTabHost.getAllTitleView().size() > 1
                && ((ViewGroup) main.findViewById(R.id.mFrameLayout)).getChildCount() == 1);
        // index/update's answer too, before a test acts
        answered();
        // Robolectric's lifecycle steps may hand the answer over before the window is attached,
        // in touch mode, where the app's own focus request on title 0 can't take; on a TV it does
        main.mTopTabHost.getTitleViewIdAt(0).requestFocus();
        // Runs the messages the focus change posted before the test takes over.
        idleFor(0);
        return main;
    }

    static MainActivity home() {
        return home(Robolectric.buildActivity(MainActivity.class));
    }

    static View page(MainActivity main) {
        return ((FrameLayout) main.findViewById(R.id.mFrameLayout)).getChildAt(0);
    }

    /**
     * Pages change on focus, not on click. Comparing against the previous page object waits for
     * its replacement, so selecting the title already shown would time out.
     */
    static View select(MainActivity main, int title) {
        View before = page(main);
        main.mTopTabHost.getTitleViewIdAt(title).requestFocus();
        waitFor("page " + title, () -> page(main) != before);
        return page(main);
    }

    @Test
    public void livePageShowsTheLiveChannelAndItsSchedule() {
        View live = page(home());

        assertEquals("高尔夫频道直播：美巡赛第四轮", ((TextView) live.findViewById(R.id.tvTitle)).getText().toString());
        LinearLayout schedule = live.findViewById(R.id.mMainListView);
        assertEquals(Arrays.asList("08:00   高谈阔论", "09:30   美巡赛：球员锦标赛", "12:00   寻觅高尔夫",
                "15:30   LPGA锦标赛直播", "20:00   欧巡赛集锦"), texts(schedule));
        // Row 1 is the only row with a red background; row 0 has no background at all.
        assertEquals(Color.RED, ((ColorDrawable) schedule.getChildAt(1).getBackground()).getColor());
        assertEquals(null, schedule.getChildAt(0).getBackground());
        String clock = ((TextView) live.findViewById(R.id.tc_clock)).getText().toString();
        // The expected text is built from the current date rather than a fixed one, since the
        // clock shows today.
        assertTrue(clock, clock.startsWith("今天") && clock.endsWith(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));

        View top = live.findViewById(R.id.inTop);
        View bottom = live.findViewById(R.id.inBottom);
        assertEquals("PGA锦标赛精彩集锦", ((TextView) top.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("教学课程", ((TextView) bottom.findViewById(R.id.tvTitle)).getText().toString());
        // Cover images load asynchronously, so the test waits for both drawables.
        waitFor("the covers", () -> ((ImageView) top.findViewById(R.id.ivCover)).getDrawable() != null
                && ((ImageView) bottom.findViewById(R.id.ivCover)).getDrawable() != null);

        IjkVideoView preview = live.findViewById(R.id.mVideoView);
        // The preview plays the hd stream, the middle of the live channel's three clarities.
        assertTrue(preview.getVideoUri().toString().endsWith("/media/live_hd.m3u8"));
        assertTrue(preview.isPlaying());
        assertEquals(View.GONE, live.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void titlesSwitchPagesAndThePreviewPlaysOnTheLivePageOnly() {
        MainActivity main = home();
        List<String> titles = new ArrayList<>();
        for (View title : main.mTopTabHost.getAllTitleView()) {
            titles.add(((TextView) title).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "赛事精选", "教学课堂", "球场风光"), titles);
        IjkVideoView preview = page(main).findViewById(R.id.mVideoView);

        View theme = select(main, 1);
        RecyclerViewTV grid = (RecyclerViewTV) ((ViewGroup) theme).getChildAt(0);
        waitFor("the theme's items", () -> grid.getChildCount() == 6);
        assertEquals("PGA锦标赛精彩集锦", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // location 2: the classify list is the second cell
        ListView classify = grid.getChildAt(1).findViewById(R.id.mListView);
        assertEquals(Arrays.asList("美巡赛", "欧巡赛", "LPGA"), texts(classify));
        // The preview view taken from page 0 must stop once another page is selected.
        assertFalse(preview.isPlaying());

        View other = select(main, 3);
        RecyclerViewTV otherGrid = (RecyclerViewTV) ((ViewGroup) other).getChildAt(0);
        // Title 3's grid has four cells, against six on title 1.
        waitFor("the other theme's items", () -> otherGrid.getChildCount() == 4);
        assertNotNull(otherGrid.getChildAt(1).findViewById(R.id.tvTitle));

        select(main, 0);
        // The test still holds the preview view from the first live page, so this passes only if
        // that same view plays again when title 0 is shown.
        assertTrue(preview.isPlaying());
    }

    @Test
    public void aFailedIndexRequestSaysSo() {
        // With the server stopped before launch, index/index fails and the activity has to show
        // the error toast.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the error", () -> "出错！请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheLivePageReportsThePlayTime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        home(controller);
        // Advances looper time by 5000 ms. pay_time is then expected to be 5, so the play time is
        // reported in whole seconds.
        idleFor(5000);
        // Pausing the activity while the live page is shown sends video/livepaytime.
        controller.pause();
        waitFor("video/livepaytime", () -> server.requests("video/livepaytime").size() == 1);
        assertEquals("5", server.requests("video/livepaytime").get(0).getAsJsonObject().get("pay_time").getAsString());
    }
}
