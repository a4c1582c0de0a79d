/*
 * Tests the video details screen. details opens VideoDetailsActivity with a video id and a list
 * id, and each test waits for the server's answer to fill the screen. The tests cover the name and
 * labels, the extras that Play hands to PlayActivity, the collect button's toasts, a related video
 * opening its own details, and an unknown id showing the server's message.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.widget.TextView;

import com.obnerel.www.tv.activity.PlayActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.obnerel.www.tv.bean.PlayTimeInfo;
import com.obnerel.www.tv.bean.VideoClartitys;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: video/index shows the video; play, collect and related videos.
 */
public class VideoDetailsTest extends AppTestCase {

    /**
     * The list id is always 100 more than the video id, so video 1 opens with list 101; the log
     * and related-video checks expect these pairs.
     */
    static VideoDetailsActivity details(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_list_id", 100 + videoId);
        return launch(VideoDetailsActivity.class, intent);
    }

    static String text(VideoDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideoAndPlaysItWithItsLog() {
        VideoDetailsActivity details = details(1);
        // A non-empty name is taken as the sign that video/index has answered.
        waitFor("the video", () -> text(details, R.id.tvName).length() > 0);
        assertEquals("PGA锦标赛精彩集锦", text(details, R.id.tvName));
        assertEquals("赛事 / 球星", text(details, R.id.tvLabels));

        details.findViewById(R.id.tvPlay).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("PGA锦标赛精彩集锦", play.getStringExtra("video_title"));
        // The clarities travel as one Serializable list; video 1 has three.
        @SuppressWarnings("unchecked")
        List<VideoClartitys> clarities = (List<VideoClartitys>) play.getSerializableExtra("video_info");
        assertEquals(3, clarities.size());
        // The play log carries the video and list ids that details passed in, plus the server's
        // log id, 1001.
        PlayTimeInfo log = (PlayTimeInfo) play.getSerializableExtra("video_log");
        assertEquals(1, log.getVideo_id());
        assertEquals(101, log.getVideo_list_id());
        assertEquals(1001, log.getVideo_log_id());
    }

    @Test
    public void collectShowsTheServersAnswer() {
        VideoDetailsActivity details = details(1);
        waitFor("the video", () -> text(details, R.id.tvName).length() > 0);
        details.findViewById(R.id.tvCollect).performClick();
        waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second click gets 已收藏 instead of 收藏成功; both clicks reach video/collection, which the
        // count below confirms.
        details.findViewById(R.id.tvCollect).performClick();
        waitFor("已收藏", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.requests("video/collection").size());
    }

    @Test
    public void relatedVideoOpensItsDetails() {
        VideoDetailsActivity details = details(1);
        RecyclerViewTV related = details.findViewById(R.id.mRecyclerView);
        // Video 1 has exactly one related video.
        waitFor("the related videos", () -> related.getChildCount() == 1);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Related video 2 opens with list id 102, the same 100 offset that details uses.
        assertEquals(2, next.getIntExtra("video_id", 0));
        assertEquals(102, next.getIntExtra("video_list_id", 0));
    }

    @Test
    public void unknownVideoShowsTheServersMessage() {
        // Video id 99 gets no details; the server's message is shown as a toast.
        details(99);
        waitFor("视频不存在", () -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
