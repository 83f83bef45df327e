/*
 * Shows up to five suggestion strings side by side in a horizontally scrollable strip and reports
 * the tapped one to the SoftKeyboard service. onDraw does two jobs: it paints the items, and it
 * records each item's start and width, the total contentWidth and the item under touchX.
 * setSuggestions calls onDraw(null) to get the measurements without painting. onTouchEvent stores
 * touchX and redraws so the hit test runs, then commits selectedIndex on release unless a scroll
 * happened. Scrolling is driven by the GestureDetector, while scrollTarget and animateScroll move
 * the view back after a reset.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welvovia.khmer.keyboard.R;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {

    /**
     * Sentinel for touchX and selectedIndex meaning no touch point and no selected item.
     */
    private static final int OUT_OF_BOUNDS = -1;
    /**
     * Shared list that clear() assigns, so onDraw always finds a list and draws nothing for it.
     */
    private static final List<String> emptyList = new ArrayList<String>();

    private SoftKeyboard service;
    private List<String> suggestions;
    private int selectedIndex;
    private int touchX = OUT_OF_BOUNDS;
    /**
     * Both arrays hold five entries to match the five-item cap in onDraw's loop, and are refilled
     * on every onDraw pass.
     */
    private int[] itemWidths = new int[5];
    private int[] itemStarts = new int[5];
    private Drawable selector;
    private int	textColor, highlightColor, suggestionColor;
    private int verticalPadding;
    private Paint paint;
    private boolean highlightFirst;
    private Rect padding;
    private boolean scrolled;
    private int scrollTarget;
    private GestureDetector gestureDetector;
    private int contentWidth;
    public CandidateView(Context context) {
        super(context);
        // The selector is drawn behind the item under the finger; forcing the pressed and focused
        // states makes it render highlighted.
        selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        selector.setState(new int[] {
            android.R.attr.state_enabled,
            android.R.attr.state_focused,
            android.R.attr.state_window_focused,
            android.R.attr.state_pressed
        });
        Resources r = context.getResources();
        textColor	= r.getColor(R.color.white);
        highlightColor = r.getColor(R.color.white);
        suggestionColor = r.getColor(R.color.suggestioncolor);
        verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        r.getDimensionPixelSize(R.dimen.candidate_horizental_padding);

        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);

        // Adds the drag distance to the current scroll and clamps at 0 on the left. If the new
        // position would show past contentWidth, the scroll stays where it was: with contentWidth
        // 600, width 400, scrollX 150 and distanceX 80, 230 + 400 > 600 keeps 150. Setting
        // scrolled stops ACTION_UP from selecting an item.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled = true;
                int sx = getScrollX();
                sx += distanceX;
                if (sx < 0) {
                    sx = 0;
                }
                if (sx + getWidth() > contentWidth) {
                    sx = getScrollX();
                }
                scrollTarget = sx;
                scrollTo(sx, getScrollY());
                invalidate();
                return true;
            }
        });

        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Resets the touch position so that the {@link #onDraw} method doesn't draw the
     * selection rect.
     */
    private void resetTouch() {
        touchX = OUT_OF_BOUNDS;
        invalidate();
    }

    /**
     * Steps 20 pixels per call toward scrollTarget and snaps onto it when it would pass. For
     * example, from 0 toward 50 it goes 20, 40, 50. onDraw calls this while the two differ, and
     * the invalidate here causes the next step.
     */
    private void animateScroll() {
        int sx = getScrollX();
        if (scrollTarget > sx) {
            sx += 20;
            if (sx >= scrollTarget) {
                sx = scrollTarget;
                requestLayout();
            }
        } else {
            sx -= 20;
            if (sx <= scrollTarget) {
                sx = scrollTarget;
                requestLayout();
            }
        }
        scrollTo(sx, getScrollY());
        invalidate();
    }

    /**
     * A connection back to the service to communicate with the text field
     */
    public void setService(SoftKeyboard listener) {
        service = listener;
    }

    /**
     * Reports the width measured by the last onDraw, so horizontal fading edges know how far the
     * content extends.
     */
    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    /**
     * If the canvas is null, then only touch calculations are performed to pick the target
     * candidate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }
        // Reset first so that a null suggestion list leaves a scroll range of 0.
        contentWidth = 0;
        if (suggestions == null)
            return;

        // Created once; the top value of 22 is where the selector and dividers start, unless a
        // background exists, in which case its getPadding fills the rect instead.
        if (padding == null) {
            padding = new Rect(0, 22, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        }

        final int suggestionsSize = suggestions.size();
        final int height = getHeight();
        final Rect pad = padding;
        final Paint p = paint;
        final int touchX = this.touchX;
        final int scrollX = getScrollX();
        final boolean scrolled = this.scrolled;
        final boolean highlightFirst = this.highlightFirst;
        // (height - textSize) / 2 is the top of a vertically centred text box, and subtracting the
        // negative ascent moves down to the baseline. For example, height 100, size 40 and ascent
        // -37 give 30 + 37 = 67.
        final int baseline = (int) ((height - paint.getTextSize()) / 2 - paint.ascent());
        int x = 0;
        for (int i = 0; i < suggestionsSize && i < 5; i++) {
        	String suggestion = suggestions.get(i);
        	// Each item is its text width plus 100, with the text 50 pixels in, which leaves 50
        	// pixels on each side. For example, text measuring 80 at x = 0 spans 0..179 and is
        	// drawn at 50.
        	final int wordWidth = (int) p.measureText(suggestion) + 100;
        	final int textX = x + 50;

            itemStarts[i] = x;
            itemWidths[i] = wordWidth;

            p.setColor(textColor);

            // Draw a selection rectangle under current touch point
            // If we are moving or scrolling, don't show the current touch point
            if (touchX + scrollX >= x && touchX + scrollX < x + wordWidth && !scrolled) {
                if (canvas != null) {
                    canvas.translate(x, 0);
                    selector.setBounds(0, pad.top, wordWidth, height);
                    selector.draw(canvas);
                    canvas.translate(-x, 0);
                }
                // Set even on the measuring pass with a null canvas, so onTouchEvent can rely on
                // it after any invalidate.
                selectedIndex = i;
            }

            // Draw the word and a divider after it
            if (canvas != null) {
                 // && binds tighter than ||. With highlightFirst, item 0 is bold in
                 // highlightColor; otherwise item 1 is. An unhighlighted item 0 keeps textColor,
                 // and the rest use suggestionColor.
                 if (i == 1 && !highlightFirst || i == 0 && highlightFirst) {
                     p.setFakeBoldText(true);
                     p.setColor(highlightColor);
                  }
                 else if( i != 0){//it is not 0
                    p.setColor(suggestionColor);
                 }

                 canvas.drawText(suggestion, textX, baseline, p);

                 // The divider sits at the item's right edge and runs from the padding top to just
                 // below the view height.
                 p.setColor(suggestionColor);
                 canvas.drawLine(x + wordWidth + 0.5f, pad.top, x + wordWidth + 0.5f, height + 1,
                         p);
                 // Cleared on every item so bold never carries over to the next word.
                 p.setFakeBoldText(false);
            }
            x += wordWidth;
        }
        contentWidth = x;

        // Keeps the scroll animation running, one step per frame, until the target is reached.
        if (scrollTarget != getScrollX()) {
            animateScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text size plus vertical padding plus the selector's own top and bottom
        // padding; for example, 40 + 10 + 2 + 2 = 54.
        final int desiredHeight = (int) paint.getTextSize() + verticalPadding;
        int width = View.resolveSize(50, widthMeasureSpec);

        Rect rect = new Rect();
        selector.getPadding(rect);

        final int desiredHeightWithPadding = desiredHeight + rect.top + rect.bottom;

        // A spec of 0 is UNSPECIFIED mode, so the desired height is always used. The width of 50
        // is only a fallback that resolveSize replaces when the parent gives an exact size.
        setMeasuredDimension(width, View.resolveSize(desiredHeightWithPadding, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // When the detector reports the event handled, for instance during a scroll, the selection
        // logic below is skipped.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }

        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        // Stored for the next onDraw, which turns it into selectedIndex.
        touchX = x;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new press clears the scroll flag so this gesture may select again.
            scrolled = false;
            invalidate();
            break;

        case MotionEvent.ACTION_MOVE:
            // Dragging to or above the top edge commits the current item at once and clears the
            // selection.
            if (y <= 0) {
                // Fling up!?
                if (selectedIndex >= 0) {
                    service.onCandidateSelected(selectedIndex);
                    selectedIndex = OUT_OF_BOUNDS;
                }
            }
            invalidate();
            break;

        case MotionEvent.ACTION_UP:
            // Only a press that did not scroll commits, and the selection and touch point are
            // cleared either way.
            if (!scrolled) {
                if (selectedIndex >= 0) {
                    service.onCandidateSelected(selectedIndex);
                }
            }
            selectedIndex = OUT_OF_BOUNDS;
            resetTouch();
            requestLayout();
            break;
        }
        return true;
    }

    /**
     * onDraw is called directly, which the lint suppression allows. A null list leaves the empty
     * list set by clear(); otherwise a copy is kept, so later changes to the caller's list are not
     * seen. The scroll resets to 0, and onDraw(null) computes contentWidth before layout is
     * requested.
     */
    @SuppressLint("WrongCall")
    public void setSuggestions(List<String> suggestions, boolean completions,
                               boolean highlightFirst) {
        clear();
        if (suggestions != null) {
            this.suggestions = new ArrayList<String>(suggestions);
        }
        this.highlightFirst = highlightFirst;
        scrollTo(0, 0);
        scrollTarget = 0;
        // Compute the total width
        onDraw(null);
        invalidate();
        requestLayout();
    }

    /**
     * Drops all items and any touch or selection, then redraws as empty.
     */
    public void clear() {
        suggestions = emptyList;
        touchX = OUT_OF_BOUNDS;
        selectedIndex = OUT_OF_BOUNDS;
        invalidate();
    }

}
