/*
 * An Android playback screen that builds a SuperPlayer clarity list from intent extras, can play a
 * pre-roll clip before the main video, and overlays a second ad while playback status says so.
 * When play-time info is passed, initData asks "video/index" for a pre-roll URL, and initPlayer
 * runs from both callbacks of that request. Without that info, initPlayer is posted to run
 * directly. initAd asks "video/stop" in parallel and fills flAD with a video or image. The status
 * listener then shows or hides that frame. tvADTag's visibility records whether the pre-roll is
 * playing. onDestroy reports the accumulated play time to one of two endpoints.
 */
package com.obnerel.www.tv.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvafen.library.ui.extend.BaseActivity;
import com.galvafen.library.util.StringUtils;
import com.obnerel.www.tv.AppContext;
import com.obnerel.www.tv.BuildConfig;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.ADRespone;
import com.obnerel.www.tv.bean.PlayTimeInfo;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.VideoClartitys;
import com.obnerel.www.tv.bean.VideoDetailRequest;
import com.obnerel.www.tv.bean.VideoDetailRespone;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.obnerel.www.tv.utils.ViewServer;
import com.superplayer.library.SuperPlayer;
import com.superplayer.library.mediaplayer.Clartity;
import com.superplayer.library.mediaplayer.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayActivity extends BaseActivity implements View.OnClickListener, SuperPlayer.OnNetChangeListener {

    private static final String TAG = PlayActivity.class.getSimpleName();

    private SuperPlayer player;
    private FrameLayout flAD;
    private ImageView adImageView;
    private IjkVideoView adVideoView;
    /**
     * Must hold at least one entry, because index 0 decides the live flag. Index 2 is preferred
     * for playback when the list has more than two entries.
     */
    private List<VideoClartitys> videoClartityList;
    private PlayTimeInfo playTimeInfo;

    /**
     * Set only when the "video/stop" response carries an ad. While null, the status listener never
     * touches the ad video.
     */
    private ADRespone.Data adInfo;
    /**
     * The pre-roll URL, written by the initStartAD callback before that callback calls initPlayer.
     * Null or empty means the main video starts directly.
     */
    private String startVideoAD;
    private View tvADTag;

    private String videoTitle;


    @Override
    protected void beforeInitView() {
        if (BuildConfig.DEBUG) {
            ViewServer.get(this).addWindow(this);
        }
        // The layout is set here so that the findViewById calls in initView have views to find.
        setContentView(R.layout.act_super_video_layout);

    }

    @Override
    protected void initView() {
        // This logs the field before it is assigned below, so on a fresh instance it prints null.
        Log.d(TAG, "initView player:" + player + " hashCode:" + this.hashCode());

        player = (SuperPlayer) findViewById(R.id.view_super_player);
        flAD = (FrameLayout) findViewById(R.id.flAD);
        tvADTag = findViewById(R.id.tvADTag);

    }

    @Override
    protected void initData() {
        // The caller must supply a non-null list under "video_info". The loop below iterates it
        // without a null check.
        videoClartityList = (List<VideoClartitys>) getIntent().getSerializableExtra("video_info");
        playTimeInfo = (PlayTimeInfo) getIntent().getSerializableExtra("video_log");
        videoTitle = getIntent().getStringExtra("video_title");
        ArrayList<Clartity> clartities = new ArrayList<>();
        for (VideoClartitys v : videoClartityList) {
            clartities.add(new Clartity(v.getResolution_name(), v.getVideo_url()));
        }
        player.setClartitys(clartities);
        // Play-time info selects the path that first fetches a pre-roll. Without it, initPlayer is
        // posted to the player's queue and runs after the current initialisation call returns.
        if (playTimeInfo != null) {
            initStartAD(playTimeInfo.getVideo_id(), playTimeInfo.getVideo_list_id());
        } else {
            player.post(new Runnable() {
                @Override
                public void run() {
                    initPlayer();
                }
            });
        }
        // This runs in both branches and independently of the pre-roll request. Its result only
        // fills the overlay frame.
        initAd();


    }


    /**
     * Both callbacks end in initPlayer, so the main video still starts when the request fails. In
     * that case startVideoAD stays null.
     */
    private void initStartAD(int video_id, int video_list_id) {
        Log.d(TAG, "initStartAD video_id:" + video_id);
        VideoDetailRequest videoDetailRequest = new VideoDetailRequest();
        videoDetailRequest.setVideo_id(video_id);
        videoDetailRequest.setVideo_list_id(video_list_id);
        RequestHead<VideoDetailRequest> requestHead = new RequestHead<>("video/index", videoDetailRequest);
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<VideoDetailRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d(TAG, "initStartAD onError", e);
                initPlayer();
            }

            @Override
            public void onResponse(VideoDetailRespone response) {
                Log.d(TAG, "initStartAD onResponse");
                if (response != null && response.getData() != null && response.getData().getAd() != null) {
                    startVideoAD = response.getData().getAd().getAd_video_url();
                }
                initPlayer();
            }
        });

    }

    /**
     * Request errors are ignored, which leaves flAD empty. An ad_type of 1 builds a video view,
     * and any other value builds an image view. The views are added here, but their visibility is
     * driven by the status listener in initListener.
     */
    private void initAd() {
        RequestHead<String> stringRequestHead = new RequestHead<>("video/stop", "");
        OkHttpUtils.postAsynJson(stringRequestHead, new OkHttpUtils.ResultCallback<ADRespone>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ADRespone response) {
                if (response != null && response.getData() != null && response.getData().getAd() != null) {
                    adInfo = response.getData();
                    if (adInfo.getAd().getAd_type() == 1) {
                        initADVideo();
                        // initADVideo has just assigned adVideoView, so the view added here is
                        // never null.
                        flAD.addView(adVideoView);
                    } else {
                        adImageView = new ImageView(PlayActivity.this);
                        PhotoLoader.display(PlayActivity.this, adInfo.getAd().getAd_images_url(), adImageView);
                        flAD.addView(adImageView);
                    }
                }
            }
        });
    }

    /**
     * On a playback error the ad is stopped and the whole overlay frame is hidden. Returning true
     * marks the error as handled by this listener.
     */
    private void initADVideo() {
        adVideoView = new IjkVideoView(this);
        adVideoView.setVideoPath(adInfo.getAd().getAd_video_url());
        adVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Log.d(TAG, "adVideoView onPrepared");
                player.setLive(true);
            }
        });
        adVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                adVideoView.stopPlayback();
                flAD.setVisibility(View.GONE);
                return true;
            }
        });
    }


    @Override
    protected void initListener() {
        player.getVideoView().setOnPlayStatusListener(new SuperPlayer.OnPlayStatusListener() {
            @Override
            public void curenntStatus(int state) {
                if (3 == state) {//开始播放
                    flAD.setVisibility(View.GONE);
                    // adVideoView exists whenever adInfo holds type 1, because initAd creates it
                    // before storing nothing else. With any other type only the frame is hidden.
                    if (adInfo != null && adInfo.getAd().getAd_type() == 1) {
                        adVideoView.stopPlayback();
                    }

                } else if (4 == state) {//开始广告
                    flAD.setVisibility(View.VISIBLE);
                    if (adInfo != null && adInfo.getAd().getAd_type() == 1) {
                        adVideoView.setVisibility(View.VISIBLE);
                        adVideoView.start();
                    } else if (adImageView != null) {
                        adImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initPlayer() {
        player.setNetChangeListener(false);
        player.setLive(!videoClartityList.get(0).getVideo_url().startsWith("http:"));
        player.setNetChangeListener(false)//设置监听手机网络
                .setOnNetChangeListener(this)//实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {//准备完成监听
                    @Override
                    public void onPrepared() {
                        Log.d(TAG, "onPrepared tvADTag.getVisibility():" + tvADTag.getVisibility());
                        // While tvADTag is visible the pre-roll is playing, so forward seeking is
                        // disabled until it completes.
                        if (tvADTag.getVisibility() != View.GONE) {
                            player.setEnableForward(false);
                        }
                    }
                })
                .onComplete(new Runnable() {//播放完成回调
                    @Override
                    public void run() {
                        Log.d(TAG, "onComplete tvADTag.getVisibility():" + tvADTag.getVisibility());
                        // When the pre-roll ends, seeking is re-enabled, the tag is hidden and the
                        // main URL plays. When the main video itself completes, the tag is already
                        // GONE, so the same main URL is played again.
                        if (tvADTag.getVisibility() != View.GONE) {
                            player.setEnableForward(true);
                        }
                        tvADTag.setVisibility(View.GONE);
                        // The main URL is entry 2 when the list has more than two entries and that
                        // entry is non-null, otherwise entry 0. For example, with three entries
                        // entry 2 plays.
                        player.play(videoClartityList.size() > 2 && videoClartityList.get(2) != null ? videoClartityList.get(2).getVideo_url() : videoClartityList.get(0).getVideo_url());
                    }
                })
                .onInfo(new SuperPlayer.OnInfoListener() {//播放信息回调
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new SuperPlayer.OnErrorListener() {//播放错误回调
                    @Override
                    public void onError(int what, int extra) {
                        // Any playback error, including one during the pre-roll, restarts with the
                        // main URL. The selection rule is the same as on completion.
                        player.play(videoClartityList.size() > 2 && videoClartityList.get(2) != null ? videoClartityList.get(2).getVideo_url() : videoClartityList.get(0).getVideo_url());

                    }
                })
                .setTitle(videoTitle)//设置视频的titleName
                .play(StringUtils.isNotEmpty(startVideoAD) ? startVideoAD : videoClartityList.size() > 2 && videoClartityList.get(2) != null ? videoClartityList.get(2).getVideo_url() : videoClartityList.get(0).getVideo_url());//开始播放视频
        player.setScaleType("fitXY");

        // A width of 0 is passed together with the height the player view has measured at this
        // moment.
        player.setPlayerWH(0, player.getMeasuredHeight());

        // The tag is set only after play() is issued. The prepared and completion callbacks read
        // this visibility to tell the pre-roll from the main video.
        tvADTag.setVisibility(StringUtils.isNotEmpty(startVideoAD) ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }


    /**
     * Only ACTION_DOWN events are mapped. Every mapped key except centre and menu returns true
     * before reaching super, so the activity consumes it. Up events always go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the menu popup first and only finishes the activity when no
                    // popup is showing. The key is not handed on, so its key-up finishes nothing.
                    if (player.mMenuPopWindow != null && player.mMenuPopWindow.isShowing()) {
                        player.mMenuPopWindow.dismiss();
                    } else {
                        finish();
                    }
                    return result;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // The player's volume field is incremented before it is passed, so each press
                    // raises the stored value by one.
                    player.onVolumeSlide(++player.volume);
                    player.hide(true);
                    // Removing the pending message 4 before re-sending it restarts the 500 delay
                    // on each press, so rapid presses leave only one pending message.
                    player.handler.removeMessages(4);
                    player.handler.sendEmptyMessageDelayed(4, 500);
                    return result;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_MINUS:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    player.onVolumeSlide(--player.volume);
                    player.hide(true);
                    player.handler.removeMessages(4);
                    player.handler.sendEmptyMessageDelayed(4, 500);
                    return result;
                case KeyEvent.KEYCODE_COMMA:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left and right call forward with equal steps of opposite sign.
                    player.forward(-0.15f);
                    player.hide(true);
                    player.handler.removeMessages(4);
                    player.handler.sendEmptyMessageDelayed(4, 500);
                    return result;
                case KeyEvent.KEYCODE_PERIOD:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    player.forward(0.15f);
                    player.hide(true);
                    player.handler.removeMessages(4);
                    player.handler.sendEmptyMessageDelayed(4, 500);
                    return result;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Pause and resume apply only to sources that the live check treats as
                    // non-live. The key still falls through to super afterwards.
                    if (videoClartityList.get(0).getVideo_url().startsWith("http:")) {
                        player.doPauseResume();
                        player.show(3000);
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // Menu toggles the popup, closing it when it is shown and opening it
                    // otherwise. The key is then passed to super.
                    if (player.mMenuPopWindow != null && player.mMenuPopWindow.isShowing()) {
                        player.mMenuPopWindow.dismiss();
                    } else {
                        player.showMenu();
                    }
                    break;
            }
        }
        result = super.dispatchKeyEvent(event);
        return result;
    }

    /**
     * Playback is paused together with the activity. The null check covers a pause before initView
     * has assigned the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    /**
     * Both players are stopped before the play time is read and reported. The on-demand path
     * reuses the intent's playTimeInfo with "video/paytimes". Otherwise a fresh PlayTimeInfo goes
     * to "video/livepaytime".
     */
    @Override
    protected void onDestroy() {
        if (adVideoView != null) {
            adVideoView.stopPlayback();
        }
        if (player != null) {
            player.getVideoView().stopPlayback();
            if (playTimeInfo != null) {
                // The player's playTime is converted to a string by concatenation with an empty
                // string.
                playTimeInfo.setPay_time("" + player.getVideoView().playTime);
                AppContext.getInstance().callbackPlayTime(playTimeInfo, "video/paytimes");
            } else {
                PlayTimeInfo playTimeInfo = new PlayTimeInfo();
                playTimeInfo.setPay_time("" + player.getVideoView().playTime);
                AppContext.getInstance().callbackPlayTime(playTimeInfo, "video/livepaytime");
            }
            player.onDestroy();
            super.onDestroy();
        }
    }

}
