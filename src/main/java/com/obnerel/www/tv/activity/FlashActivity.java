/*
 * Splash screen that asks the server for a boot ad, shows it as a video or an image in the ad
 * frame, then counts down and opens the main screen. initData starts the ad request, and each
 * callback path of that request starts a one-second timer. The timer's ticks run on a timer thread
 * and post message 1 to the main-thread handler. The handler updates the countdown label and, once
 * the count reaches zero, cancels the timer, starts MainActivity and finishes. onDestroy stops the
 * video, cancels the timer and clears the handler so late ticks go nowhere.
 */
package com.obnerel.www.tv.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.library.ui.extend.BaseActivity;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.ADRespone;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.obnerel.www.tv.utils.PhotoLoader;
import com.obnerel.www.tv.utils.ViewServer;
import com.superplayer.library.mediaplayer.IjkVideoView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * -启动页面
 */
public class FlashActivity extends BaseActivity {


    private static final String TAG = FlashActivity.class.getSimpleName();
    private TextView tvTime;
    /**
     * Countdown seconds; each tick decrements it before posting, so the label shows 5, 4, 3, 2, 1
     * and the tick that reaches 0 leaves the screen.
     */
    private int time = 6;
    private FrameLayout flAD;
    private ImageView ivAD;
    private Timer timer;
    /**
     * Created on the thread that builds the activity, so label updates and navigation from timer
     * ticks happen there and not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (time > 0) {
                        tvTime.setText("广告" + time + "秒");
                    } else {
                        // Cancelling before leaving stops further ticks from posting after the
                        // main screen has been started.
                        timer.cancel();//关闭timer
                        startActivity(new Intent(FlashActivity.this, MainActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };
    /* 广告部分，start */
    private IjkVideoView adVideoView;
    private ImageView adImageView;
    /* 广告部分，end */

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_flash);
    }

    @Override
    protected void initView() {
        flAD = (FrameLayout) findViewById(R.id.flAD);
        tvTime = (TextView) findViewById(R.id.tvTime);


        // This handler is process-wide: it logs, then hands the exception on to the handler
        // that was set before it (the crash report, then the platform's).
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.w(TAG, "uncaughtException", throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        /* 广告部分，start */
        initAd();
        /* 广告部分，end */

        try {
            // Starting the view server can throw IOException; it is only printed and startup goes
            // on.
            ViewServer.get(this).start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /* 广告部分，start */
    private void initAd() {
        Log.d(TAG, "start initAd()");
        // Posts the boot endpoint with an empty body; the countdown starts from the callback on
        // both error and response, so the splash waits only for the request itself.
        RequestHead<String> stringRequestHead = new RequestHead<>("index/boot", "");
        OkHttpUtils.postAsynJson(stringRequestHead,new OkHttpUtils.ResultCallback<ADRespone>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.d(TAG, "initAd request onError!", e);
                RunTimer();
            }

            @Override
            public void onResponse(ADRespone response) {
                Log.d(TAG, "initAd request onResponse:" + response);

                // The ad frame is made visible before the null check, so it stays visible even
                // when the response or its ad is null.
                flAD.setVisibility(View.VISIBLE);
                if (response == null || response.getData() == null || response.getData().getAd() == null) {
                    RunTimer();
                } else {
                    // Ad type 1 builds a video from the ad's video URL; any other type loads the
                    // image URL into a new image view.
                    if (response.getData().getAd().getAd_type() == 1) {
                        initADVideo(response.getData());
                        // Index 0 places the ad below the frame's existing children, which draw
                        // after it and so stay on top.
                        flAD.addView(adVideoView, 0);
                    } else {
                        PhotoLoader.display(FlashActivity.this, response.getData().getAd().getAd_images_url(), getAdImg());
                    }

                    RunTimer();
                }

            }
        });
    }

    /**
     * Builds the player, points it at the ad's video URL and starts it; on a playback error it
     * stops the player and hides the whole ad frame, returning true to mark the error as handled,
     * while the countdown keeps running.
     */
    private void initADVideo(ADRespone.Data adInfo) {
        adVideoView = new IjkVideoView(this);
        adVideoView.setVideoPath(adInfo.getAd().getAd_video_url());
        adVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {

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
        adVideoView.start();
    }

    /**
     * Creates a stretched (FIT_XY) image view that fills the ad frame, inserts it beneath the
     * frame's other children and returns it as the target for PhotoLoader.
     */
    private ImageView getAdImg() {
        adImageView = new ImageView(this);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        flAD.addView(adImageView, 0);
        adImageView.setFocusable(false);
        return adImageView;
    }


    /**
     * The first tick comes after 100 ms and later ones every second, so with time starting at 6
     * the main screen opens about 5.1 seconds after this call. Each call creates a new Timer and
     * stores it in the timer field.
     */
    public void RunTimer() {

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                time--;
                // onDestroy clears the handler; a tick already running then sends nothing.
                Handler handler = FlashActivity.this.handler;
                if (handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };//计时器需要用到的线程
        timer.schedule(task, 100, 1000);//设置计时器定时间隔

    }


    /* 广告部分，end */

    @Override
    protected void onDestroy() {
        // Playback is stopped only if it is still running. The timer is cancelled and queued
        // handler messages are removed before the handler is nulled, so no pending tick can
        // navigate after the activity is gone.
        if (adVideoView != null && adVideoView.isPlaying()) {
            adVideoView.stopPlayback();
        }
        adVideoView = null;
        adImageView = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
