// Stand-in for com.linsea:universalvideoview's UniversalVideoView (not served by the registries), under the
// names the code calls (d = seekTo, a = isPlaying, f = pause, h_2 = VideoViewCallback): Android's VideoView
// driven by a UniversalMediaController, telling the callback of start, pause, buffering and fullscreen.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public interface h_2 {
        void f(boolean isFullscreen);
        void n(MediaPlayer mediaPlayer);
        void l(MediaPlayer mediaPlayer);
        void o(MediaPlayer mediaPlayer);
        void p(MediaPlayer mediaPlayer);
    }

    private h_2 callback;
    private MediaPlayer player;
    boolean fullscreen;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> player = mp);
        setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && callback != null) callback.o(mp);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && callback != null) callback.p(mp);
            return false;
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(h_2 callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) callback.l(player);
    }

    public void f() {
        pause();
        if (callback != null) callback.n(player);
    }

    public boolean a() {
        return isPlaying();
    }

    public void d(int position) {
        seekTo(position);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (callback != null) callback.f(fullscreen);
    }
}
