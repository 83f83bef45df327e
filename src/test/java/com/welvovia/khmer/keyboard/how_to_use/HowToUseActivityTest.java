/*
 * Drives the how-to-use screen under Robolectric through one scenario. It starts the clip, toggles
 * fullscreen and leaves it with back, then recreates the activity and checks the playback
 * position. A final back press must finish the activity. The Screens class rule wraps the whole
 * class. key finds controller buttons by child index, so a change to the controller layout shifts
 * those indices.
 */
package com.welvovia.khmer.keyboard.how_to_use;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.universalvideoview.UniversalVideoView;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.activity.MainActivity2;
import com.welvovia.khmer.keyboard.activity.Screens;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {
    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    /**
     * The cast picks the VideoView overload of shadowOf, which gives the shadow that records the
     * video state and path.
     */
    static ShadowVideoView video(HowToUseActivity a) {
        return shadowOf((UniversalVideoView) a.findViewById(R.id.videoView));
    }

    /** The media controller's keys: 0 play/pause, 1 title, 2 fullscreen. */
    static View key(HowToUseActivity a, int i) {
        // Takes the first child of media_controller, then that child's i-th child.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.media_controller)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void playFullscreenPauseAndBack() {
        ActivityController<HowToUseActivity> c = Robolectric.buildActivity(HowToUseActivity.class).setup();
        // Runs the tasks posted to the main looper during setup, so the views are settled before
        // the first click.
        shadowOf(getMainLooper()).idle();
        HowToUseActivity a = c.get();
        Screens.click(a, R.id.start);
        assertEquals(View.GONE, a.findViewById(R.id.start).getVisibility());
        assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
        assertTrue(video(a).getVideoPath().endsWith("keyboard_video.mp4"));
        assertEquals("How to Use", ((TextView) key(a, 1)).getText().toString());

        // Index 2 is the fullscreen key. In fullscreen the bottom layout and the action bar must
        // both be hidden.
        key(a, 2).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.bottom_layout).getVisibility());
        assertFalse(a.getSupportActionBar().isShowing());
        // The first back press only leaves fullscreen. The bottom layout comes back and the
        // activity keeps running.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_layout).getVisibility());
        assertFalse(a.isFinishing());

        ((UniversalVideoView) a.findViewById(R.id.videoView)).seekTo(4200);
        a = c.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((UniversalVideoView) a.findViewById(R.id.videoView)).getCurrentPosition());
        Screens.click(a, R.id.start);
        assertEquals(4200, ((UniversalVideoView) a.findViewById(R.id.videoView)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());

        // Outside fullscreen, back must launch MainActivity2 and finish this activity.
        a.onBackPressed();
        assertEquals(MainActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
