// Stand-in for com.linsea:universalvideoview's UniversalMediaController (not served by the registries): a bar
// over the video with a play/pause key, the title and a fullscreen key.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniversalMediaController extends FrameLayout {
    private final TextView title;
    private UniversalVideoView videoView;

    /**
     * Builds only a play/pause key, a title and a fullscreen key, unlike the library's controller,
     * which also shows a seek bar and the play times.
     */
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x99000000);
        TextView play = key("▶ / ❚❚");
        title = key("");
        TextView full = key("⛶");
        play.setOnClickListener(v -> {
            if (videoView.isPlaying()) videoView.pause(); else videoView.start();
        });
        full.setOnClickListener(v -> videoView.setFullscreen(!videoView.fullscreen));
        bar.addView(play);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(full);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView key(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
