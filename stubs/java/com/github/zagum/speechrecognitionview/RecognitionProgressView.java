// Stand-in for zagum Android-SpeechRecognitionView's RecognitionProgressView (not served by the registries), with
// the members the code calls (the setters, play, stop): a row of coloured dots that grow into bars with the voice
// level while listening and circle while the speech is processed. It listens to the recognizer and passes every
// callback on to the listener set.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;

public class RecognitionProgressView extends View implements RecognitionListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private RecognitionListener listener = new RecognitionListenerAdapter();
    private int[] colors = {Color.GRAY};
    private int[] barMaxHeights = {20};
    private float radius = 5 * density, spacing = 11 * density, idleAmplitude = 2 * density, rotationRadius = 25 * density;
    private float level;
    private boolean playing, rotating;

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) { recognizer.setRecognitionListener(this); }
    public void setRecognitionListener(RecognitionListener listener) { this.listener = listener; }
    public void setColors(int[] colors) { this.colors = colors; }
    public void setBarMaxHeightsInDp(int[] heights) { barMaxHeights = heights; }
    public void setCircleRadiusInDp(int radius) { this.radius = radius * density; }
    public void setSpacingInDp(int spacing) { this.spacing = spacing * density; }
    public void setIdleStateAmplitudeInDp(int amplitude) { idleAmplitude = amplitude * density; }
    public void setRotationRadiusInDp(int radius) { rotationRadius = radius * density; }

    public void play() {
        playing = true;
        rotating = false;
        invalidate();
    }

    public void stop() {
        playing = rotating = false;
        level = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = colors.length;
        float t = SystemClock.uptimeMillis() / 1000f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            float x = cx + (i - (n - 1) / 2f) * (2 * radius + spacing), y = cy, half = radius;
            if (rotating) {
                double angle = t * 2 * Math.PI + i * 2 * Math.PI / n;
                x = cx + rotationRadius * (float) Math.cos(angle);
                y = cy + rotationRadius * (float) Math.sin(angle);
            } else if (playing) {
                float amplitude = Math.max(idleAmplitude, level * (barMaxHeights[i] * density / 2 - radius));
                half += amplitude * (float) Math.abs(Math.sin(t * 8 + i));
            }
            paint.setColor(colors[i]);
            canvas.drawRoundRect(x - radius, y - half, x + radius, y + half, radius, radius, paint);
        }
        if (playing || rotating) postInvalidateOnAnimation();
    }

    @Override public void onReadyForSpeech(Bundle params) { listener.onReadyForSpeech(params); }
    @Override public void onBeginningOfSpeech() { listener.onBeginningOfSpeech(); }

    @Override
    public void onRmsChanged(float rmsdB) {
        level = Math.min(1f, Math.max(0f, rmsdB / 10f));
        listener.onRmsChanged(rmsdB);
    }

    @Override public void onBufferReceived(byte[] buffer) { listener.onBufferReceived(buffer); }

    @Override
    public void onEndOfSpeech() {
        rotating = playing;
        playing = false;
        invalidate();
        listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        stop();
        listener.onError(error);
    }

    @Override public void onResults(Bundle results) { listener.onResults(results); }
    @Override public void onPartialResults(Bundle partialResults) { listener.onPartialResults(partialResults); }
    @Override public void onEvent(int eventType, Bundle params) { listener.onEvent(eventType, params); }
}
