/*
 * Robolectric tests of the splash screen (FlashActivity) against the test server. Each test
 * launches the splash, records its countdown labels with countDown and checks that the splash ends
 * by starting MainActivity. The tests first change what the server gives for the boot ad: the
 * default image ad, no server at all, a null bootAd, a playing video ad, or a video ad with no
 * URL. One test drives the activity's lifecycle by hand instead, to check that no tick runs after
 * the screen is destroyed.
 */
package com.obnerel.www.tv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnerel.www.tv.activity.FlashActivity;
import com.obnerel.www.tv.activity.MainActivity;
import com.superplayer.library.mediaplayer.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the splash shows index/boot's ad, counts down and opens the home screen.
 */
public class SplashTest extends AppTestCase {

    /**
     * Polls tvTime and keeps each label once, in order, until the splash is finishing, so a test
     * can compare the whole sequence.
     */
    private List<String> countDown(FlashActivity flash) {
        TextView tvTime = flash.findViewById(R.id.tvTime);
        List<String> labels = new ArrayList<>();
        waitFor("the splash to run out", () -> {
            String label = tvTime.getText().toString();
            // Empty text is skipped, and so is a label equal to the last one kept. If polls see
            // "广告5秒", "广告5秒", "广告4秒", the list becomes ["广告5秒", "广告4秒"].
            if (!label.isEmpty() && (labels.isEmpty() || !labels.get(labels.size() - 1).equals(label))) {
                labels.add(label);
            }
            // The labels are gathered as a side effect of each check; finishing is what ends the
            // wait.
            return flash.isFinishing();
        });
        return labels;
    }

    @Test
    public void imageAdCountsDownIntoTheHomeScreen() {
        FlashActivity flash = launch(FlashActivity.class);
        FrameLayout flAD = flash.findViewById(R.id.flAD);
        // The image ad counts as shown once the frame is visible and its first child is an
        // ImageView.
        waitFor("the ad", () -> flAD.getVisibility() == View.VISIBLE && flAD.getChildAt(0) instanceof ImageView);

        // Exactly five labels, from 5 down to 1; a skipped, doubled or extra second changes the
        // list.
        assertEquals(Arrays.asList("广告5秒", "广告4秒", "广告3秒", "广告2秒", "广告1秒"), countDown(flash));
        follow(flash, MainActivity.class);
    }

    @Test
    public void failedRequestStillMovesOn() {
        // With the server stopped before launch, the ad request fails. The countdown must still
        // reach its fifth label (index 4), leave the ad frame GONE and move on.
        server.stop();
        FlashActivity flash = launch(FlashActivity.class);
        assertEquals("广告1秒", countDown(flash).get(4));
        assertEquals(View.GONE, flash.findViewById(R.id.flAD).getVisibility());
        follow(flash, MainActivity.class);
    }

    @Test
    public void noAdStillMovesOn() throws Exception {
        // Replaces the default bootAd, an image ad of ad_type 2, with null in the server's
        // catalogue.
        changeCatalogue("\"bootAd\": {\"ad_type\": 2, \"ad_images_url\": \"{base}/img/boot_ad.png\", \"ad_video_url\": \"\"}", "\"bootAd\": null");
        FlashActivity flash = launch(FlashActivity.class);
        assertEquals("广告1秒", countDown(flash).get(4));
        follow(flash, MainActivity.class);
    }

    @Test
    public void leavingBeforeTheEndStopsTheCountDown() {
        // Built with a controller rather than launch, so the test can step through pause, stop and
        // destroy itself.
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        TextView tvTime = controller.get().findViewById(R.id.tvTime);
        waitFor("the count down", () -> tvTime.getText().length() > 0);
        // Destroyed once the first label shows, while the countdown is still running.
        controller.pause().stop().destroy();
        settle(2500);
        // a tick on the gone screen would fail on the timer thread and be reported
        assertTrue(server.requests("index/bug").isEmpty());
    }

    @Test
    public void videoAdPlaysInTheAdFrame() throws Exception {
        // The match leaves out bootAd's closing brace, so only the type and the two URLs change:
        // ad_type 1 with a video URL and no image.
        changeCatalogue("\"bootAd\": {\"ad_type\": 2, \"ad_images_url\": \"{base}/img/boot_ad.png\", \"ad_video_url\": \"\"",
                "\"bootAd\": {\"ad_type\": 1, \"ad_images_url\": \"\", \"ad_video_url\": \"{base}/media/boot_ad.mp4\"");
        FlashActivity flash = launch(FlashActivity.class);
        FrameLayout flAD = flash.findViewById(R.id.flAD);
        // The video ad counts as shown only when the frame's first child is an IjkVideoView that
        // reports it is playing.
        waitFor("the video ad", () -> flAD.getChildAt(0) instanceof IjkVideoView && ((IjkVideoView) flAD.getChildAt(0)).isPlaying());
        assertEquals(View.VISIBLE, flAD.getVisibility());
    }

    @Test
    public void videoAdThatFailsHidesTheAdFrame() throws Exception {
        // Only the type changes, so the video URL stays the empty default. The player is still
        // added to the frame, and the frame must then turn GONE.
        changeCatalogue("\"bootAd\": {\"ad_type\": 2", "\"bootAd\": {\"ad_type\": 1");
        FlashActivity flash = launch(FlashActivity.class);
        FrameLayout flAD = flash.findViewById(R.id.flAD);
        waitFor("the video ad", () -> flAD.getChildAt(0) instanceof IjkVideoView);
        waitFor("the ad frame to hide", () -> flAD.getVisibility() == View.GONE);
    }
}
