/*
 * A single shared completion listener whose callback does nothing, so reaching the end of the
 * video triggers no action.
 */
package com.welvovia.khmer.keyboard.how_to_use;

import android.media.MediaPlayer;

final class NoOpCompletionListener implements MediaPlayer.OnCompletionListener {
   public static final NoOpCompletionListener INSTANCE = new NoOpCompletionListener();

   @Override
   public final void onCompletion(MediaPlayer mp) {
   }
}
