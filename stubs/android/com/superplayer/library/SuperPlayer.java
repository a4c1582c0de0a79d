/*
 * Stand-in for the SuperPlayer video player library (no registry serves it; a video player is a
 * device here). It keeps the state the app reads (clarities, title, volume, seek position,
 * menu popup, handler) and plays through the IjkVideoView stand-in, which draws nothing.
 */
package com.superplayer.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.superplayer.library.mediaplayer.Clartity;
import com.superplayer.library.mediaplayer.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SuperPlayer extends FrameLayout {

    public static final int MAX_VOLUME = 15;

    public int volume = MAX_VOLUME / 2;
    /**
     * Play position as a share of the media, 0 to 1.
     */
    public float position;
    public PopupWindow mMenuPopWindow;
    /**
     * The app sends message 4 here when a volume or seek slide ends; the stand-in draws no slide
     * overlay, so it has nothing to hide.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final IjkVideoView mVideoView;
    private List<Clartity> mClartitys = new ArrayList<>();
    private String mTitle;
    private boolean mLive;
    private boolean mEnableForward = true;
    private boolean mPausedByLifecycle;
    private OnPreparedListener mOnPreparedListener;
    private Runnable mOnComplete;
    private OnErrorListener mOnErrorListener;

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new IjkVideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mOnComplete != null) {
                    mOnComplete.run();
                }
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    public IjkVideoView getVideoView() {
        return mVideoView;
    }

    public void setClartitys(ArrayList<Clartity> clartitys) {
        mClartitys = clartitys;
    }

    public void setLive(boolean live) {
        mLive = live;
    }

    /**
     * The stand-in watches no network; with true it would report changes to the listener.
     */
    public SuperPlayer setNetChangeListener(boolean watch) {
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        mOnPreparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable onComplete) {
        mOnComplete = onComplete;
        return this;
    }

    /**
     * The stand-in has no playback information to report.
     */
    public SuperPlayer onInfo(OnInfoListener listener) {
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        mOnErrorListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        mTitle = title;
        return this;
    }

    public void play(String url) {
        position = 0;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    /**
     * false blocks seeking forward (while an ad plays).
     */
    public void setEnableForward(boolean enable) {
        mEnableForward = enable;
    }

    public void setScaleType(String scaleType) {
    }

    public void setPlayerWH(int width, int height) {
    }

    public void onVolumeSlide(int newVolume) {
        volume = Math.max(0, Math.min(MAX_VOLUME, newVolume));
    }

    /**
     * Seeks by percent of the media (negative rewinds); live media can't seek.
     */
    public void forward(float percent) {
        if (mLive || (percent > 0 && !mEnableForward)) {
            return;
        }
        position = Math.max(0, Math.min(1, position + percent));
    }

    public void doPauseResume() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    /**
     * The stand-in draws no controls to show or hide.
     */
    public void show(int timeout) {
    }

    public void hide(boolean force) {
    }

    /**
     * A popup listing the clarities; a click plays that clarity.
     */
    public void showMenu() {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.argb(204, 0, 0, 0));
        for (final Clartity clartity : mClartitys) {
            TextView item = new TextView(getContext());
            item.setText(clartity.name);
            item.setTextColor(Color.WHITE);
            item.setTextSize(20);
            item.setPadding(40, 20, 40, 20);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuPopWindow.dismiss();
                    play(clartity.url);
                }
            });
            menu.addView(item);
        }
        mMenuPopWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuPopWindow.showAtLocation(this, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void onPause() {
        mPausedByLifecycle = mVideoView.isPlaying();
        mVideoView.pause();
    }

    public void onResume() {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            mVideoView.start();
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        if (mMenuPopWindow != null) {
            mMenuPopWindow.dismiss();
        }
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnPlayStatusListener {
        void curenntStatus(int state);
    }

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }
}
