/*
 * Tests PlayActivity in two ways: opened by the play button of a video's details screen, or built
 * directly as a live stream from a list of clarity URLs. The helpers wait until the player's
 * IjkVideoView plays a URI with a given ending, wait for the pause-ad request, and send key-down
 * events followed by an idle. Covers the ad before a video, the choice of clarity, the pause,
 * volume, menu and back keys, pause ads as image, video or none, and the play-time reports sent
 * when the activity is torn down.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obnerel.www.tv.activity.PlayActivity;
import com.obnerel.www.tv.activity.VideoDetailsActivity;
import com.obnerel.www.tv.bean.VideoClartitys;
import com.superplayer.library.SuperPlayer;
import com.superplayer.library.mediaplayer.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the player screen: ads, clarities, keys and the reported play time.
 */
public class PlayTest extends AppTestCase {

    /**
     * The player as the details screen of that video opens it.
     */
    private static ActivityController<PlayActivity> fromDetails(int videoId) {
        VideoDetailsActivity details = VideoDetailsTest.details(videoId);
        // The name must be filled before the click, so that the play button has the video's data
        // to pass on.
        waitFor("the video", () -> VideoDetailsTest.text(details, R.id.tvName).length() > 0);
        details.findViewById(R.id.tvPlay).performClick();
        // The intent that the details screen started is used to build PlayActivity, so the player
        // gets exactly the extras that screen sends.
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(details).getNextStartedActivity()).setup();
    }

    private static ActivityController<PlayActivity> live(String... urls) {
        // Each URL becomes one clarity with the same resolution name, and the list goes in the
        // video_info extra with isLive set.
        ArrayList<VideoClartitys> clarities = new ArrayList<>();
        for (String url : urls) {
            VideoClartitys clarity = new VideoClartitys();
            clarity.setResolution_name("标清");
            clarity.setVideo_url(url);
            clarities.add(clarity);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("isLive", true);
        intent.putExtra("video_info", clarities);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    private static SuperPlayer player(PlayActivity play) {
        return play.findViewById(R.id.view_super_player);
    }

    private static void playing(PlayActivity play, String media) {
        IjkVideoView video = player(play).getVideoView();
        // Both the playing state and the URI ending are checked, so a playing ad does not satisfy
        // a wait for the main video.
        waitFor(media, () -> video.isPlaying() && video.getVideoUri().toString().endsWith(media));
    }

    /**
     * Waits for video/stop's pause ad, which the screen loads as it opens.
     */
    private void pauseAdLoaded() {
        // The request is sent as the screen opens; answered lets its answer arrive, so a later
        // pause finds the ad already loaded.
        waitFor("the pause ad", () -> server.requests("video/stop").size() == 1);
        answered();
    }

    private static void press(PlayActivity play, int keyCode) {
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Only the key-down event is sent; idleFor(0) gives the main looper a chance to run what
        // the key posted before the caller asserts.
        idleFor(0);
    }

    @Test
    public void adPlaysFirstWithoutForwardSeekingThenTheThirdClarity() {
        PlayActivity play = fromDetails(1).get();
        SuperPlayer player = player(play);
        playing(play, "/media/ad.mp4");
        assertEquals(View.VISIBLE, play.findViewById(R.id.tvADTag).getVisibility());
        // During the ad, a right press leaves the position at 0, so forward seeking is blocked.
        press(play, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, player.position, 0);

        player.getVideoView().endOfMedia();
        playing(play, "/media/v1_fhd.mp4");
        assertEquals(View.GONE, play.findViewById(R.id.tvADTag).getVisibility());
        press(play, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each press moves the position by 0.15: right takes 0 to 0.15 and left brings it back to
        // 0.
        assertEquals(0.15f, player.position, 0.001f);
        press(play, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, player.position, 0.001f);
    }

    @Test
    public void singleClarityPlaysTheFirst() {
        PlayActivity play = fromDetails(2).get();
        playing(play, "/media/ad.mp4");
        player(play).getVideoView().endOfMedia();
        // Video 2 has a single clarity, so that one plays after the ad.
        playing(play, "/media/v2_sd.mp4");
    }

    @Test
    public void pauseShowsThePauseAdAndKeysControlThePlayer() {
        // The live stream comes from the same server, at the api.php URL with its path replaced.
        PlayActivity play = live(server.url().replace("api.php", "media/live_sd.m3u8")).get();
        SuperPlayer player = player(play);
        View flAD = play.findViewById(R.id.flAD);
        playing(play, "/media/live_sd.m3u8");
        pauseAdLoaded();
        assertEquals(View.GONE, flAD.getVisibility());

        // The centre key toggles pause: pausing shows flAD and resuming hides it again.
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.getVideoView().isPlaying());
        assertEquals(View.VISIBLE, flAD.getVisibility());
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.getVideoView().isPlaying());
        assertEquals(View.GONE, flAD.getVisibility());

        int volume = player.volume;
        press(play, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, player.volume);
        // Volume up raises the volume by one, and on this screen D-pad down lowers it by one.
        press(play, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(volume, player.volume);

        // Menu toggles the menu popup. With the popup open, a full back press closes it and leaves
        // the activity running; a further back press finishes it.
        press(play, KeyEvent.KEYCODE_MENU);
        assertTrue(player.mMenuPopWindow.isShowing());
        press(play, KeyEvent.KEYCODE_MENU);
        assertFalse(player.mMenuPopWindow.isShowing());
        press(play, KeyEvent.KEYCODE_MENU);
        press(play, KeyEvent.KEYCODE_BACK);
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(0);
        assertFalse(player.mMenuPopWindow.isShowing());
        assertFalse(play.isFinishing());
        press(play, KeyEvent.KEYCODE_BACK);
        assertTrue(play.isFinishing());
    }

    @Test
    public void noPauseAdPausesWithoutOne() throws Exception {
        // The pause ad in the server catalogue becomes null; the centre key must still pause the
        // player.
        changeCatalogue("\"pauseAd\": {\"ad_type\": 2, \"ad_images_url\": \"{base}/img/pause_ad.png\", \"ad_video_url\": \"\"}", "\"pauseAd\": null");
        PlayActivity play = live(server.url().replace("api.php", "media/live_sd.m3u8")).get();
        playing(play, "/media/live_sd.m3u8");
        pauseAdLoaded();
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player(play).getVideoView().isPlaying());
    }

    @Test
    public void leavingStopsThePauseAdVideo() throws Exception {
        // The pause ad becomes a video (ad_type 1), so pausing plays an IjkVideoView inside flAD.
        changeCatalogue("\"pauseAd\": {\"ad_type\": 2, \"ad_images_url\": \"{base}/img/pause_ad.png\", \"ad_video_url\": \"\"}",
                "\"pauseAd\": {\"ad_type\": 1, \"ad_images_url\": \"\", \"ad_video_url\": \"{base}/media/pause_ad.mp4\"}");
        ActivityController<PlayActivity> controller = live(server.url().replace("api.php", "media/live_sd.m3u8"));
        playing(controller.get(), "/media/live_sd.m3u8");
        pauseAdLoaded();
        press(controller.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        FrameLayout flAD = controller.get().findViewById(R.id.flAD);
        // The ad video is taken as the last child of flAD, so it must be added after any other
        // children there.
        IjkVideoView ad = (IjkVideoView) flAD.getChildAt(flAD.getChildCount() - 1);
        waitFor("the pause ad video", ad::isPlaying);
        controller.pause().stop().destroy();
        // Tearing the activity down through pause, stop and destroy must stop the ad video as
        // well.
        assertFalse(ad.isPlaying());
    }

    @Test
    public void centreKeyLeavesOtherThanHttpSourcesPlaying() {
        // The test name says only http sources pause; with an rtmp URL the centre key leaves
        // playback running.
        PlayActivity play = live("rtmp://127.0.0.1/live/sd").get();
        playing(play, "/live/sd");
        press(play, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player(play).getVideoView().isPlaying());
    }

    @Test
    public void leavingReportsThePlayTimeWithTheLog() {
        ActivityController<PlayActivity> controller = fromDetails(1);
        playing(controller.get(), "/media/ad.mp4");
        player(controller.get()).getVideoView().endOfMedia();
        playing(controller.get(), "/media/v1_fhd.mp4");
        pauseAdLoaded();
        // 10000 ms of idle time is reported as pay_time "10", so the time is sent as whole seconds
        // in a string; video_log_id 1001 comes from the server.
        idleFor(10000);
        controller.pause().stop().destroy();
        waitFor("video/paytimes", () -> server.requests("video/paytimes").size() == 1);
        assertEquals(1001, server.requests("video/paytimes").get(0).getAsJsonObject().get("video_log_id").getAsInt());
        assertEquals("10", server.requests("video/paytimes").get(0).getAsJsonObject().get("pay_time").getAsString());
    }

    @Test
    public void leavingLiveReportsTheLivePlayTime() {
        ActivityController<PlayActivity> controller = live(server.url().replace("api.php", "media/live_sd.m3u8"));
        playing(controller.get(), "/media/live_sd.m3u8");
        pauseAdLoaded();
        // 3000 ms of live playing is reported as "3" in video/livepaytime, a different API from
        // the one used for videos.
        idleFor(3000);
        controller.pause().stop().destroy();
        waitFor("video/livepaytime", () -> server.requests("video/livepaytime").size() == 1);
        assertEquals("3", server.requests("video/livepaytime").get(0).getAsJsonObject().get("pay_time").getAsString());
    }
}
