/*
 * Plays a single instructional video inline, with a start overlay and a fullscreen toggle.
 * onCreate finds the views, attaches the controller and callback, and calls initVideoView. That
 * method waits for layout to size the player at a 720:405 ratio of its width and set the video
 * path. Tapping the overlay hides it, seeks to any saved position and starts playback.
 * onScaleChange swaps between inline and fullscreen sizing. The playback position is saved in
 * onPause and carried across recreation through the instance state bundle.
 */
package com.welvovia.khmer.keyboard.how_to_use;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.activity.MainActivity2;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public final class HowToUseActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {
   private  UniversalVideoView videoView;
   private  UniversalMediaController mediaController;
   private  View videoLayout;
   private  FrameLayout startLayout;
   private  View play;
   private  View bottomLayout;
   /**
    * Playback position in milliseconds, as returned by getCurrentPosition; 0 means start from the
    * beginning.
    */
   private   int seekPosition;
   private boolean fullscreen;
   /**
    * 0 until the posted sizing runnable in initVideoView computes it.
    */
   private  int inlineHeight;
   private final String seekPositionKey;
   private final String videoUrl;

  public static final void setInlineHeight(HowToUseActivity activity, int height) {
      activity.inlineHeight = height;
   }

   private final void initVideoView() {
      if (videoLayout != null) {
         // Posted so it runs after layout, when getWidth returns the measured width rather than 0.
         videoLayout.post(new Runnable() {
            public final void run() {
               Integer width = videoLayout != null ? videoLayout.getWidth() : null;
               if (width != null) {
                  int w = width;
                  // Keep the inline player at a 720x405 aspect ratio
                  int h = (int)((float)w * 405.0F / 720.0F);
                  setInlineHeight(HowToUseActivity.this, h);
               }

               View videoLayout = HowToUseActivity.this.getVideoLayout();
               ViewGroup.LayoutParams layoutParams = videoLayout != null ? videoLayout.getLayoutParams() : null;
               if (layoutParams != null) {
                  layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
               }

               if (layoutParams != null) {
                  // The inline height; fullscreen uses MATCH_PARENT.
                  layoutParams.height = getInlineHeight(HowToUseActivity.this);
               }

               View layoutView = HowToUseActivity.this.getVideoLayout();
               if (layoutView != null) {
                  layoutView.setLayoutParams(layoutParams);
               }

               UniversalVideoView pathView = HowToUseActivity.this.getVideoView();
               if (pathView != null) {
                  // The video path is set only after the layout has been sized.
                  pathView.setVideoPath(getVideoUrl(HowToUseActivity.this));
               }

               UniversalVideoView focusView = HowToUseActivity.this.getVideoView();
               if (focusView != null) {
                  focusView.requestFocus();
               }

            }
         });
      }

   }

   /**
    * Does nothing when the activity has no support action bar.
    */
   private final void updateActionBar(boolean show) {
      androidx.appcompat.app.ActionBar actionBar =  this.getSupportActionBar();
      if (actionBar != null) {
         if (show) {
            actionBar.show();
         } else {
            actionBar.hide();
         }
      }

   }

   public final UniversalMediaController getMMediaController() {
      return this.mediaController;
   }

   public final FrameLayout getStartLayout() {
      return this.startLayout;
   }

   public final View getVideoLayout() {
      return this.videoLayout;
   }

   public final UniversalVideoView getVideoView() {
      return this.videoView;
   }

   public final View getPlay() {
      return this.play;
   }

   public final  void setMBottomLayout(View bottomLayout) {
      this.bottomLayout = bottomLayout;
   }

   public final void setMVideoLayout( View mVideoLayout) {
      videoLayout = mVideoLayout;
   }

   public final void setPlay( View view) {
      this.play = view;
   }

    /**
     * These player callbacks take no action; the position is tracked by the activity's own
     * onPause.
     */
    @Override
    public void onPause(MediaPlayer mp) {

    }

    /**
     * Called with the new mode. Fullscreen fills both dimensions and hides the bottom layout.
     * Inline restores the computed inlineHeight and shows the bottom layout; if this arrives
     * before the posted sizing runs, the height is 0.
     */
    @Override
   public void onScaleChange( boolean isFullscreen) {
      fullscreen = isFullscreen;
      ViewGroup.LayoutParams layoutParams = null;
      View videoLayout;
      View bottomLayout;
      ViewGroup.LayoutParams params;
      if (this.fullscreen) {
         videoLayout =  this.videoLayout;
         params =  videoLayout != null  ? videoLayout.getLayoutParams() : layoutParams;
         if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         }

         if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
         }

         videoLayout = this.videoLayout;
         if (videoLayout != null) {
            videoLayout.setLayoutParams(params);
         }

         bottomLayout = this.bottomLayout;
         if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
         }
      } else {
         videoLayout =  this.videoLayout;
         params =  videoLayout != null ? videoLayout.getLayoutParams() : layoutParams;
         if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         }

         if (params != null) {
            params.height = this.inlineHeight;
         }

         videoLayout = this.videoLayout;
         if (videoLayout != null) {
            videoLayout.setLayoutParams(params);
         }

         bottomLayout = this.bottomLayout;
         if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
         }
      }

      // The action bar is visible only in inline mode.
      this.updateActionBar(!this.fullscreen);
   }

  @Override
  public void onStart(MediaPlayer mp) {

   }

  @Override
  public void onBufferingStart(MediaPlayer mp) {

   }

   @Override
   public void onBufferingEnd( MediaPlayer mp) {


   }

   /**
    * In fullscreen, back only leaves fullscreen; otherwise it opens MainActivity2 and finishes
    * this screen.
    */
   @Override
   public void onBackPressed() {
      if (this.fullscreen) {
         UniversalVideoView view = this.videoView;
         if (view != null) {
            view.setFullscreen(false);
         }
      } else {
         Intent intent = new Intent(this, MainActivity2.class);
         this.startActivity(intent);
         this.finish();
      }

   }

   @Override
   protected void onCreate( Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_how_to_use);
      this.videoLayout = this.findViewById(R.id.video_layout);
      this.bottomLayout = this.findViewById(R.id.bottom_layout);
      this.videoView = this.findViewById(R.id.videoView);
      this.play = this.findViewById(R.id.ivColorItem);
      this.mediaController = this.findViewById(R.id.media_controller);
      UniversalVideoView view = this.videoView;
      if (view != null) {
         // The controller is attached before initVideoView so it is in place when the path is set.
         view.setMediaController(this.mediaController);
      }
      this.initVideoView();
      view = this.videoView;
      if (view != null) {
         view.setVideoViewCallback(this);
      }

      this.startLayout = this.findViewById(R.id.start);
      if (this.startLayout != null) {
         this.startLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clicked) {
               FrameLayout startLayout = HowToUseActivity.this.getStartLayout();
               if (startLayout != null) {
                  startLayout.setVisibility(View.GONE);
               }

               View ivPlay = HowToUseActivity.this.getPlay();
               if (ivPlay != null) {
                  ivPlay.setVisibility(View.GONE);
               }

               // Seeks only for a positive saved position; with 0, playback starts from the
               // beginning.
               if (getSeekPosition(HowToUseActivity.this) > 0) {
                  UniversalVideoView vv = HowToUseActivity.this.getVideoView();
                  if (vv != null) {
                     vv.seekTo(getSeekPosition(HowToUseActivity.this));
                  }
               }

               UniversalVideoView vv = HowToUseActivity.this.getVideoView();
               if (vv != null) {
                  vv.start();
               }

               UniversalMediaController mc = HowToUseActivity.this.getMMediaController();
               if (mc != null) {
                  mc.setTitle("How to Use");
               }

            }
         });
      }

      view = this.videoView;
      if (view != null) {
         // Completion is handled by a listener that does nothing.
         view.setOnCompletionListener(NoOpCompletionListener.INSTANCE);
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      // The position is captured only while playing, so pausing an already paused video keeps the
      // earlier seekPosition.
      if (videoView != null && this.videoView != null && this.videoView.isPlaying()) {
         UniversalVideoView view = this.videoView;
         Integer currentPosition = view != null ? view.getCurrentPosition() : null;
         this.seekPosition = currentPosition;
         view = this.videoView;
         if (view != null) {
            view.pause();
         }
      }

   }

   @Override
   protected void onRestoreInstanceState( Bundle outState) {
      super.onRestoreInstanceState(outState);
      // Restores the position saved under seekPositionKey; it is used at the next tap on the start
      // overlay.
      this.seekPosition = outState.getInt(seekPositionKey);
   }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt(seekPositionKey, this.seekPosition);
   }

   public static final int getInlineHeight(HowToUseActivity activity) {
      return activity.inlineHeight;
   }

   public static final int getSeekPosition(HowToUseActivity activity) {
      return activity.seekPosition;
   }

   public static final String getVideoUrl(HowToUseActivity activity) {
      return activity.videoUrl;
   }

   /**
    * Sets the two final strings: the bundle key for the seek position and the address that
    * initVideoView passes to setVideoPath.
    */
   public HowToUseActivity() {
      seekPositionKey = "SEEK_POSITION_KEY";
      videoUrl = "http://media.example/customkeyboard/keyboard_video.mp4";
   }
}
