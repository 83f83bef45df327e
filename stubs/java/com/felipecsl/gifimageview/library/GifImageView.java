// Stand-in for com.felipecsl:gifimageview (not served by the registries): the ImageView Glide loads GIFs into.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView; no GIF decoding, unlike the library's.
 */
public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
