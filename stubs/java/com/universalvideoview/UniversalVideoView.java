// Stand-in for com.linsea:universalvideoview's UniversalVideoView (not served by the registries), with the members
// the code calls (setMediaController, setVideoViewCallback, setFullscreen and the VideoViewCallback interface):
// Android's VideoView driven by a UniversalMediaController, telling the callback of start, pause, buffering and
// fullscreen.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Extends Android's VideoView in this stub, whereas the library's UniversalVideoView is its own
 * SurfaceView-based player.
 */
public class UniversalVideoView extends VideoView {
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);
        void onPause(MediaPlayer mediaPlayer);
        void onStart(MediaPlayer mediaPlayer);
        void onBufferingStart(MediaPlayer mediaPlayer);
        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private MediaPlayer player;
    boolean fullscreen;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> player = mp);
        setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && callback != null) callback.onBufferingStart(mp);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && callback != null) callback.onBufferingEnd(mp);
            return false;
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) callback.onStart(player);
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) callback.onPause(player);
    }

    /**
     * Only stores the flag and tells the callback; unlike the library, nothing is resized or
     * rotated.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (callback != null) callback.onScaleChange(fullscreen);
    }
}
