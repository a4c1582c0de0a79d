/*
 * Stand-in for the ijkplayer media player interface (no registry serves it; a video player is a
 * device here): only the members this app and the player stand-in call.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    boolean isPlaying();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
