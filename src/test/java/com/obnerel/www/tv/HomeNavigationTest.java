/*
 * Loads the home screen and clicks its entries one at a time, checking after each click which
 * activity started and what extras it was given. The live page's cards and video, and the theme
 * pages' items, classify rows and cells, lead to the details, sort and player screens. The bottom
 * tabs and top icons lead to the Me and search screens. Each check consumes the next started
 * intent, so clicks and checks must alternate in this order. In the test server's catalogue each
 * video's list id is its video id plus 100.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnerel.www.tv.activity.MainActivity;
import com.obnerel.www.tv.activity.MeActivity;
import com.obnerel.www.tv.activity.PlayActivity;
import com.obnerel.www.tv.activity.SearchActivity;
import com.obnerel.www.tv.activity.SortActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.obnerel.www.tv.bean.VideoClartitys;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the home screen's entries open the other screens with the ids they carry.
 */
public class HomeNavigationTest extends AppTestCase {

    /**
     * getNextStartedActivity consumes the intent, so each call sees only the start caused by the
     * click just before it. If nothing started, intent is null and getComponent throws.
     */
    private static Intent started(MainActivity main, Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void livePageOpensDetailsSortAndThePlayer() {
        MainActivity main = HomeTest.home();
        // Page 0 is the live page, which is shown once home() returns.
        View live = HomeTest.page(main);

        live.findViewById(R.id.inTop).performClick();
        Intent details = started(main, VideoDetailsActivity.class);
        assertEquals(1, details.getIntExtra("video_id", 0));
        assertEquals(101, details.getIntExtra("video_list_id", 0));

        live.findViewById(R.id.inBottom).performClick();
        assertEquals("2", started(main, SortActivity.class).getStringExtra("classify_id"));

        // The player receives the isLive flag and all three clarities of the live stream in order:
        // sd, hd and fhd, each an .m3u8 URL under the test server's /media path.
        live.findViewById(R.id.flVideo).performClick();
        Intent play = started(main, PlayActivity.class);
        assertTrue(play.getBooleanExtra("isLive", false));
        assertEquals("高尔夫频道直播：美巡赛第四轮", play.getStringExtra("video_title"));
        @SuppressWarnings("unchecked")
        List<VideoClartitys> clarities = (List<VideoClartitys>) play.getSerializableExtra("video_info");
        String[] names = {"标清", "高清", "超清"};
        String[] sources = {"live_sd", "live_hd", "live_fhd"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], clarities.get(i).getResolution_name());
            assertTrue(clarities.get(i).getVideo_url().endsWith("/media/" + sources[i] + ".m3u8"));
        }
    }

    @Test
    public void themeItemsAndClassifyCellsOpenDetailsAndSort() {
        MainActivity main = HomeTest.home();
        // Title 1 is a theme page whose first child is its item grid. The grid fills only after
        // its own request is answered, hence the wait for all six cells.
        RecyclerViewTV grid = (RecyclerViewTV) ((ViewGroup) HomeTest.select(main, 1)).getChildAt(0);
        waitFor("the theme's items", () -> grid.getChildCount() == 6);

        grid.getChildAt(2).performClick();
        Intent details = started(main, VideoDetailsActivity.class);
        assertEquals(3, details.getIntExtra("video_id", 0));
        assertEquals(103, details.getIntExtra("video_list_id", 0));

        // Cell 3 opens the sort screen with its own classify id 13 and the theme's parent id 1.
        grid.getChildAt(3).performClick();
        Intent cell = started(main, SortActivity.class);
        assertEquals("13", cell.getStringExtra("classify_id"));
        assertEquals("1", cell.getStringExtra("parent_id"));

        // Cell 1 holds the classify list. performItemClick on row 1 picks the second entry,
        // classify 12 under parent 1.
        ListView classify = grid.getChildAt(1).findViewById(R.id.mListView);
        classify.performItemClick(classify.getChildAt(1), 1, 1);
        Intent sort = started(main, SortActivity.class);
        assertEquals("1", sort.getStringExtra("parent_id"));
        assertEquals("12", sort.getStringExtra("classify_id"));

        // On the title 3 page, the fourth cell opens sort with classify 3 and video attribute 11.
        RecyclerViewTV courses = (RecyclerViewTV) ((ViewGroup) HomeTest.select(main, 3)).getChildAt(0);
        waitFor("the theme's items", () -> courses.getChildCount() == 4);
        courses.getChildAt(3).performClick();
        sort = started(main, SortActivity.class);
        assertEquals("3", sort.getStringExtra("classify_id"));
        assertEquals("11", sort.getStringExtra("video_attribute_id"));
    }

    @Test
    public void tabsAndIconsOpenMeAndSearch() {
        MainActivity main = HomeTest.home();
        main.findViewById(R.id.mBottomLeftTab).performClick();
        assertEquals("tab_history", started(main, MeActivity.class).getStringExtra("tab"));
        main.findViewById(R.id.mBottomRightTab).performClick();
        assertEquals("tab_collection", started(main, MeActivity.class).getStringExtra("tab"));
        // For the search and head icons, only the target activity is checked, not the extras.
        main.findViewById(R.id.ivSerachForTopWidget).performClick();
        started(main, SearchActivity.class);
        main.findViewById(R.id.ivHeadForTopWidget).performClick();
        started(main, MeActivity.class);
    }
}
