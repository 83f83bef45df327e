/*
 * A TextView for layout inflation that keeps the typeface its attributes set and applies the bold
 * style to it.
 */
package com.welvovia.khmer.keyboard.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewBold extends TextView {
    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
