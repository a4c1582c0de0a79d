/*
 * Stand-in for the SuperPlayer video player library (no registry serves it; a video player is a
 * device here). It decodes and draws nothing: it keeps the state a player has (path, playing,
 * play time) and raises the callbacks a player raises, always on the main thread, so it may be
 * started and stopped from any thread.
 */
package com.superplayer.library.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.superplayer.library.SuperPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends View implements IMediaPlayer {

    /**
     * Whole seconds the current media has played, counted while playing.
     */
    public volatile int playTime;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private boolean mPrepared;
    private volatile boolean mPlaying;
    private long mPlayingSince;
    private long mPlayedMillis;
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private SuperPlayer.OnPlayStatusListener mOnPlayStatusListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setVideoPath(String path) {
        stopCounting();
        mPath = path;
        mPrepared = false;
        mPlayedMillis = 0;
        playTime = 0;
    }

    public Uri getVideoUri() {
        return mPath == null ? null : Uri.parse(mPath);
    }

    /**
     * Prepares a non-empty path (onPrepared), then plays (status 3); an empty path raises onError.
     */
    public synchronized void start() {
        if (TextUtils.isEmpty(mPath)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(IjkVideoView.this, 1, 0);
                    }
                }
            });
            return;
        }
        if (mPlaying) {
            return;
        }
        final boolean prepare = !mPrepared;
        mPrepared = true;
        mPlaying = true;
        mPlayingSince = SystemClock.uptimeMillis();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (prepare && mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkVideoView.this);
                }
                status(3);
            }
        });
    }

    /**
     * Pauses playing (status 4).
     */
    public synchronized void pause() {
        if (mPlaying) {
            stopCounting();
            status(4);
        }
    }

    public synchronized void stopPlayback() {
        stopCounting();
        mPrepared = false;
    }

    /**
     * Stand-in only: where real media would end, whoever runs the stand-in calls this; it stops
     * playing and raises onCompletion.
     */
    public synchronized void endOfMedia() {
        stopCounting();
        mPrepared = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(IjkVideoView.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    private void stopCounting() {
        if (mPlaying) {
            mPlaying = false;
            mPlayedMillis += SystemClock.uptimeMillis() - mPlayingSince;
            playTime = (int) (mPlayedMillis / 1000);
        }
    }

    private void status(final int state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.curenntStatus(state);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnPlayStatusListener(SuperPlayer.OnPlayStatusListener listener) {
        mOnPlayStatusListener = listener;
    }
}
