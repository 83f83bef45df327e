/*
 * Draws a themed soft keyboard and remaps long presses, on top of Android's KeyboardView. On each
 * draw, onDraw lets the base class paint first and then repaints every key of the current
 * Keyboard. Each key gets a rounded background built from AppSettings theme values. It then gets
 * either a tinted icon chosen by its first code, the language name on the space key, or its label,
 * and finally a small hint glyph beside certain labels. onLongPress sends a substitute code to the
 * attached OnKeyboardActionListener for listed key codes and leaves the rest to the base class.
 * Settings are reread from AppSettings on every draw and long press, so a theme change shows on
 * the next invalidate without rebuilding the view.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodSubtype;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;
import com.welvovia.khmer.keyboard.utils.FilePathUtils;

import java.util.List;

/**
 * Keyboard view whose key visuals come from AppSettings values (fontColor, keyBgColor, keyOpacity,
 * keyRadius, keyStroke, fontName, selectlanguage and the large-font flag) and from the static case
 * flags read from FilePathUtils and SoftKeyboard.
 */
public class LatinKeyboardView extends KeyboardView {

    /**
     * Refreshed from AppSettings.KEY_LARGE_FONT at the start of each onDraw and onLongPress. It
     * picks the label text size and which table of hints and long-press codes applies.
     */
    private boolean largeFont;
    /**
     * Context passed to the constructor, used for every AppSettings lookup and for resources and
     * assets.
     */
    private Context context;
    /**
     * Paint for the small hint glyphs; its alignment, size and color are reset at the top of every
     * onDraw.
     */
    Paint diacriticPaint = new Paint();
    /**
     * Shared paint for the space key's language name and for key labels. Size, typeface, alignment
     * and color are set again for each key before it draws, so no key keeps another key's text
     * settings.
     */
    public Paint textPaint;
    /**
     * Icons loaded once in the constructor, then tinted and positioned again for each key they are
     * drawn on.
     */
    Drawable shiftOnIcon, shiftOffIcon, spaceBackground, backspaceIcon, enterIcon, shiftDoubleIcon, internetKeyIcon, internetAltIcon;
    /**
     * Key list of the current keyboard, fetched again at every draw.
     */
    private List<Keyboard.Key> keys;
    /**
     * Backgrounds allocated anew for each key in each draw, so the bounds and stroke of one key
     * never carry over to the next.
     */
    private GradientDrawable keyDrawable, pressedKeyDrawable;

    /**
     * Loads all icon drawables up front so that onDraw only has to tint, position and draw them.
     */
    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.textPaint = new Paint();
        this.shiftOffIcon = context.getResources().getDrawable(R.drawable.ic_shift_off);
        this.shiftOnIcon = context.getResources().getDrawable(R.drawable.ic_shift_on);
        this.spaceBackground = context.getResources().getDrawable(R.drawable.space_bg);
        this.backspaceIcon = context.getResources().getDrawable(R.drawable.ic_backspace);
        this.enterIcon = context.getResources().getDrawable(R.drawable.ic_enter_new);
        this.shiftDoubleIcon = context.getResources().getDrawable(R.drawable.ic_shift_double_on);
        this.internetKeyIcon = context.getResources().getDrawable(R.drawable.internet);
        this.internetAltIcon = context.getResources().getDrawable(R.drawable.internet);
    }


    /**
     * Repaints the keyboard after KeyboardView's own drawing. Each key gets a background inset 5
     * px on every side, then one visual chosen by key.codes[0]: a shift, backspace, enter or
     * internet icon, the language name for the space code, or otherwise the label. A hint glyph is
     * then drawn for matching labels. A fontColor that Color.parseColor cannot parse throws
     * IllegalArgumentException, and nothing in this method catches it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hint glyphs are centered on their x coordinate, which sits 10 px right of the key's
        // center.
        diacriticPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = getResources().getDimension(R.dimen.canvasTextSize);
        diacriticPaint.setTextSize(textSize);
        // Vertical offset from a key's top edge to the hint glyph's baseline, the same for every
        // key.
        final int Yoffset = getResources().getDimensionPixelSize(R.dimen.canvasKeyY);
        // The default "white" is a color name that Color.parseColor accepts, giving the same color
        // as the "#FFFFFF" default used elsewhere in this method.
        diacriticPaint.setColor(Color.parseColor(AppSettings.getString(context , "fontColor" , "white")));
        largeFont = AppSettings.getBoolean(getContext(), AppSettings.KEY_LARGE_FONT, false);
        // getKeys() returns the keys of whichever Keyboard is set at this moment, so switching
        // layouts needs no extra state here.
        keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            // key backgrounds built from the theme settings
            pressedKeyDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            AppSettings.getInt(context, "keyBgColor", getResources().getColor(R.color.eight)),
                            AppSettings.getInt(context, "keyBgColor", getResources().getColor(R.color.eight))
                    });
            // Both gradients use the same keyBgColor value at top and bottom, so each background
            // is a flat fill and the normal and pressed drawables come out alike.
            keyDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            AppSettings.getInt(context, "keyBgColor", getResources().getColor(R.color.eight)),
                            AppSettings.getInt(context, "keyBgColor", getResources().getColor(R.color.eight))
                    });

            // keyOpacity is stored as a string and parsed as an alpha from 0 (invisible) to 255
            // (opaque). A non-numeric value makes Integer.parseInt throw out of onDraw.
            pressedKeyDrawable.setAlpha(Integer.parseInt(AppSettings.getString(context, "keyOpacity", "255")));
            keyDrawable.setAlpha(Integer.parseInt(AppSettings.getString(context, "keyOpacity", "255")));

            // keyRadius is a float corner radius in pixels, default 18.
            pressedKeyDrawable.setCornerRadius(Float.parseFloat(AppSettings.getString(context, "keyRadius", "18")));
            keyDrawable.setCornerRadius(Float.parseFloat(AppSettings.getString(context, "keyRadius", "18")));
            // keyStroke selects the border: "1" gives width 0 in colorPrimary, "2" gives 2 px
            // white (the default), "3" 2 px black, "4" 4 px black and "5" 3 px gray. Any other
            // value sets no stroke on these fresh drawables.
            switch (AppSettings.getString(context, "keyStroke", "2")) {
                case "1":
                    pressedKeyDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                    keyDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                    break;
                case "2":
                    pressedKeyDrawable.setStroke(2, Color.WHITE);
                    keyDrawable.setStroke(2, Color.WHITE);
                    break;
                case "3":
                    pressedKeyDrawable.setStroke(2, Color.BLACK);
                    keyDrawable.setStroke(2, Color.BLACK);
                    break;
                case "4":
                    pressedKeyDrawable.setStroke(4, Color.BLACK);
                    keyDrawable.setStroke(4, Color.BLACK);
                    break;
                case "5":
                    //Gray
                    pressedKeyDrawable.setStroke(3, Color.GRAY);
                    keyDrawable.setStroke(3, Color.GRAY);
                    break;
            }
            // Insets the background 5 px from each edge so neighbouring keys show a gap; a key at
            // (0,0) sized 100x80 gets bounds (5,5,95,75).
            pressedKeyDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width - 5, key.y + key.height - 5);
            keyDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width - 5, key.y + key.height - 5);
            // key.pressed is kept by KeyboardView while a finger is on the key.
            Drawable drawable = key.pressed ? pressedKeyDrawable : keyDrawable;
            drawable.draw(canvas);
            // Only the first code of each key chooses how it is drawn. Labels on keys whose code
            // hits an icon case are not drawn here, though the hint pass below still reads them.
            switch (key.codes[0]) {
                // These codes always show the shift-on icon, whatever the keyboard's shift state.
                case -1170:
                case -1150:
                case -1140:
                case -1130:
                case -1120:
                case -1110:
                case -1100:
                case -1090:
                case -1080:
                case -1060:
                case 657:
                case 750:
                case 850:
                case 990:
                case 3300:
                    // The icon is tinted with fontColor via SRC_ATOP, which keeps its shape and
                    // replaces its color, and is inset 30 px; a 100x80 key at (0,0) gets icon
                    // bounds (30,30,70,50).
                    shiftOnIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    shiftOnIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                    shiftOnIcon.draw(canvas);
                    break;
                // These codes always show the shift-off icon, whatever the keyboard's shift state.
                case -1160:
                case -1070:
                case 600:
                case 700:
                case 900:
                case 3000:
                    shiftOffIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    shiftOffIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                    shiftOffIcon.draw(canvas);
                    break;
                // The real shift key reflects state: SoftKeyboard.capsLock is checked first, then
                // Keyboard.isShifted(), and the plain off icon is the fallback.
                case Keyboard.KEYCODE_SHIFT:
                    if (SoftKeyboard.capsLock) {
                        shiftDoubleIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                        // The caps-lock icon is inset 40 px left and right but 30 px top and
                        // bottom, which makes it narrower than the other shift icons.
                        shiftDoubleIcon.setBounds(key.x + 40, key.y + 30, key.x + key.width - 40, key.y + key.height - 30);
                        shiftDoubleIcon.draw(canvas);
                    } else {
                        if (getKeyboard().isShifted()) {
                            shiftOnIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                            shiftOnIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                            shiftOnIcon.draw(canvas);
                        } else {
                            shiftOffIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                            shiftOffIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                            shiftOffIcon.draw(canvas);
                        }
                    }
                    break;
                case Keyboard.KEYCODE_DELETE:
                    backspaceIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    backspaceIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                    backspaceIcon.draw(canvas);
                    break;
                // The enter key is matched by the newline code, 10. Its icon uses the same 40/30
                // insets as the caps-lock icon.
                case '\n':
                    enterIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    enterIcon.setBounds(key.x + 40, key.y + 30, key.x + key.width - 40, key.y + key.height - 30);
                    enterIcon.draw(canvas);
                    break;
                // Both internet icon cases use a 10 px side inset and a 27 px top and bottom
                // inset; for a 100x80 key at (0,0) that is (10,27,90,53).
                case -750:
                    internetKeyIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    internetKeyIcon.setBounds(key.x + 10, key.y + 27, key.x + key.width - 10, key.y + key.height - 27);
                    internetKeyIcon.draw(canvas);
                    break;
                case 121211:
                    internetAltIcon.setColorFilter(Color.parseColor(AppSettings.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    internetAltIcon.setBounds(key.x + 10, key.y + 27, key.x + key.width - 10, key.y + key.height - 27);
                    internetAltIcon.draw(canvas);
                    break;
                // The space key is matched by code 32 (' ').
                case ' ': {
                    // space key: background only when keys are fully transparent, then the language name
                    if (AppSettings.getString(context, "keyOpacity", "").equals("0")) {
                        // An absent keyOpacity reads as "" here and never equals "0", so this
                        // background stays hidden by default. Its 20 px top and bottom inset makes
                        // it shorter than the key.
                        spaceBackground.setBounds(key.x + 5, key.y + 20, key.x + key.width - 5, key.y + key.height - 20);
                        spaceBackground.draw(canvas);
                    }
                    // The selectlanguage setting indexes R.array.switchLangArr, with default index
                    // 7; an index outside the array throws ArrayIndexOutOfBoundsException.
                    String languageName = getResources().getStringArray(R.array.switchLangArr)[AppSettings.getInt(context, "selectlanguage", 7)];
                    // 15 density-independent pixels converted to pixels, e.g. 30 px at density
                    // 2.0.
                    textPaint.setTextSize(15 * getResources().getDisplayMetrics().density);
                    textPaint.setTypeface(Typeface.DEFAULT);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // The language name is always white, ignoring fontColor.
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    // key.width / 2 is integer division done before the float conversion, so a 101
                    // px wide key at x 0 centers at 50.
                    float x = key.x + key.width / 2;
                    // The baseline sits height/1.8 below the key top, plus the text_top_margin
                    // dimension truncated to int. An 80 px key at y 0 with a 6.5 px margin gives
                    // 44.44 + 6 = 50.44.
                    float y = (float) (key.y + key.height / 1.8 + (int) getResources().getDimension(R.dimen.text_top_margin));
                    canvas.drawText(languageName, x, y, textPaint);
                    break;
                }
                default: {
                    // Keys without a label draw nothing beyond their background in this branch.
                    String label = "";
                    if (key.label != null) {
                        // Label size is 17 dp normally and 22 dp with the large-font setting,
                        // converted to pixels with the display density.
                        if (!largeFont) {
                            textPaint.setTextSize(17 * getResources().getDisplayMetrics().density);
                        } else {
                            textPaint.setTextSize(22 * getResources().getDisplayMetrics().density);
                        }
                        textPaint.setTypeface(Typeface.DEFAULT);
                        // Labels are upper-cased only when FilePathUtils.upperCaseEnabled and
                        // isUpperCase() both hold and keepLabelCase is off. Every other
                        // combination draws the label as given. toUpperCase() uses the default
                        // locale.
                        if (FilePathUtils.upperCaseEnabled && FilePathUtils.isUpperCase()) {
                            if (!FilePathUtils.keepLabelCase) {
                                label = key.label.toString().toUpperCase();
                            } else {
                                label = key.label.toString();
                            }
                        } else {
                            label = key.label.toString();
                            if (FilePathUtils.keepLabelCase) {
                                label = key.label.toString();
                            }
                        }
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        textPaint.setColor(Color.parseColor(AppSettings.getString(context , "fontColor" , "#FFFFFF")));
                        // A non-empty fontName is treated as an asset path and loaded with
                        // Typeface.createFromAsset for every labelled key. If loading throws, the
                        // Typeface.DEFAULT set above remains in effect.
                        if (!(AppSettings.getString(context, "fontName" ,"").length() == 0 || AppSettings.getString(context, "fontName" ,"") ==null || AppSettings.getString(context, "fontName" ,"").isEmpty())) {
                            try {
                                Typeface typeface = Typeface.createFromAsset(context.getAssets(), AppSettings.getString(context, "fontName", ""));
                                textPaint.setTypeface(typeface);
                            }catch (Exception ex){
                                // keep the default typeface
                            }
                        }
                        float x = key.x + key.width / 2;
                        // Labels sit lower than the space key's text because they use height/1.6
                        // instead of 1.8, so an 80 px key puts the baseline 50 px below its top
                        // before the margin is added.
                        float y = (float) (key.y + key.height / 1.6 + (int) getResources().getDimension(R.dimen.text_top_margin));
                        canvas.drawText(label, x, y, textPaint);
                    }
                    break;
                }
            }

            // small hint for the character produced by a long press
            if (key.label != null) {
                // The large-font setting switches between two separate hint tables, and only one
                // of them is consulted per key. Hints depend on the label text alone and are drawn
                // after whatever the switch drew.
                if (largeFont) {
                    if (key.label.toString().equals("\u0627")) {
                        canvas.drawText("\u0622 \u0621", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals(".")) {
                            canvas.drawText("...", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    }
                } else {
                    // Labels are compared in order and the first equal one decides the hint; a
                    // label matching none of them gets no hint.
                    if (key.label.toString().equals("\u17e1")) {
                        canvas.drawText("\u17f1", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e2")) {
                        canvas.drawText("\u17f2", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e3")) {
                        canvas.drawText("\u17f3", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e4")) {
                        canvas.drawText("\u17f4", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e5")) {
                        canvas.drawText("\u17f5", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e6")) {
                        canvas.drawText("\u17f6", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e7")) {
                        canvas.drawText("\u17f7", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e8")) {
                        canvas.drawText("\u17f8", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e9")) {
                        canvas.drawText("\u17f9", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17e0")) {
                        canvas.drawText("\u17f0", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u1782")) {
                        canvas.drawText("\u17a6", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17b2")) {
                        canvas.drawText("\u17b1", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17b7")) {
                        canvas.drawText("\u17a8", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17c4")) {
                        canvas.drawText("\u17a9", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u1795")) {
                        canvas.drawText("\u17b3", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17c0")) {
                        canvas.drawText("\u17b1", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17a8")) {
                        canvas.drawText("\u17a7", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17cb")) {
                        canvas.drawText("\u17b0", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17ae")) {
                        canvas.drawText("\u17ad", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17db")) {
                        canvas.drawText("\u17d1", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("%")) {
                        canvas.drawText("\u17d6", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17cd")) {
                        canvas.drawText("\u17d9", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17d0")) {
                        canvas.drawText("\u17da", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17cf")) {
                        canvas.drawText("\u17d7", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17cc")) {
                        canvas.drawText("\u00d7", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u1788")) {
                        canvas.drawText("\u17dc", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17ba")) {
                        canvas.drawText("\u17dd", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17ac")) {
                        canvas.drawText("\u17ab", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u17c7")) {
                        canvas.drawText("\u17c8", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u1782")) {
                        canvas.drawText("\u179d", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    } else if (key.label.toString().equals("\u1796")) {
                        canvas.drawText("\u179e", key.x + key.width / 2 + 10, key.y + Yoffset, diacriticPaint);
                    }
                }
            }
        }
    }

    /**
     * Sends a replacement code through getOnKeyboardActionListener().onKey, with a null key-code
     * array, for listed keys and returns true so KeyboardView treats the long press as handled.
     * Keys without a substitute go to super.onLongPress, which opens the key's popup keyboard if
     * it has one.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Reread here so that a changed large-font setting selects the matching substitute table
        // even before the next redraw.
        largeFont = AppSettings.getBoolean(context, AppSettings.KEY_LARGE_FONT, false);
        // Logs at error level on every long press.
        android.util.Log.e("----------", "-----onLongPress-----");
        // A key with no label returns false at once, so neither a substitute nor the base popup
        // handles it.
        if (key.label != null) {
            switch (key.codes[0]) {
                // KEYCODE_CANCEL is caught here before either table, in both font modes, and sends
                // -100.
                case Keyboard.KEYCODE_CANCEL:
                    getOnKeyboardActionListener().onKey(-100, null);
                    return true;
                default:
                    if (largeFont) {
                        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                            getOnKeyboardActionListener().onKey(-100, null);
                            return true;
                        } else if (key.codes[0] == 'S' || key.codes[0] == 's') {
                            getOnKeyboardActionListener().onKey(976, null);
                            return true;
                        } else {
                            return super.onLongPress(key);
                        }
                    } else {


                        // Without large font, each listed code maps to one replacement code. The
                        // chain is tested top to bottom and stops at the first equal code.
                        if (key.codes[0] == 6113) {
                            getOnKeyboardActionListener().onKey(6129, null);
                            return true;
                        } else if (key.codes[0] == 6114) {
                            getOnKeyboardActionListener().onKey(6130, null);
                            return true;
                        } else if (key.codes[0] == 6115) {
                            getOnKeyboardActionListener().onKey(6131, null);
                            return true;
                        } else if (key.codes[0] == 6116) {
                            getOnKeyboardActionListener().onKey(6132, null);
                            return true;
                        } else if (key.codes[0] == 6117) {
                            getOnKeyboardActionListener().onKey(6133, null);
                            return true;
                        } else if (key.codes[0] == 6118) {
                            getOnKeyboardActionListener().onKey(6134, null);
                            return true;
                        } else if (key.codes[0] == 6119) {
                            getOnKeyboardActionListener().onKey(6135, null);
                            return true;
                        } else if (key.codes[0] == 6120) {
                            getOnKeyboardActionListener().onKey(6136, null);
                            return true;
                        } else if (key.codes[0] == 6121) {
                            getOnKeyboardActionListener().onKey(6137, null);
                            return true;
                        } else if (key.codes[0] == 6112) {
                            getOnKeyboardActionListener().onKey(6128, null);
                            return true;
                        } else if (key.codes[0] == 6018) {
                            getOnKeyboardActionListener().onKey(6054, null);
                            return true;
                        } else if (key.codes[0] == 6066) {
                            getOnKeyboardActionListener().onKey(6065, null);
                            return true;
                        } else if (key.codes[0] == 6071) {
                            getOnKeyboardActionListener().onKey(6056, null);
                            return true;
                        } else if (key.codes[0] == 6084) {
                            getOnKeyboardActionListener().onKey(6057, null);
                            return true;
                        } else if (key.codes[0] == 6037) {
                            getOnKeyboardActionListener().onKey(6067, null);
                            return true;
                        } else if (key.codes[0] == 6080) {
                            getOnKeyboardActionListener().onKey(6065, null);
                            return true;
                        } else if (key.codes[0] == 6056) {
                            getOnKeyboardActionListener().onKey(6055, null);
                            return true;
                        } else if (key.codes[0] == 6091) {
                            getOnKeyboardActionListener().onKey(6064, null);
                            return true;
                        } else if (key.codes[0] == 6062) {
                            getOnKeyboardActionListener().onKey(6061, null);
                            return true;
                        } else if (key.codes[0] == 6090) {
                            getOnKeyboardActionListener().onKey(6104, null);
                            return true;
                        } else if (key.codes[0] == 6107) {
                            getOnKeyboardActionListener().onKey(6097, null);
                            return true;
                        } else if (key.codes[0] == '%') {
                            getOnKeyboardActionListener().onKey(6102, null);
                            return true;
                        } else if (key.codes[0] == 6093) {
                            getOnKeyboardActionListener().onKey(6105, null);
                            return true;
                        } else if (key.codes[0] == 6096) {
                            getOnKeyboardActionListener().onKey(6106, null);
                            return true;
                        } else if (key.codes[0] == 6095) {
                            getOnKeyboardActionListener().onKey(6103, null);
                            return true;
                        } else if (key.codes[0] == 6092) {
                            getOnKeyboardActionListener().onKey(215, null);
                            return true;
                        } else if (key.codes[0] == 6024) {
                            getOnKeyboardActionListener().onKey(6108, null);
                            return true;
                        } else if (key.codes[0] == 6074) {
                            getOnKeyboardActionListener().onKey(6109, null);
                            return true;
                        } else if (key.codes[0] == 6060) {
                            getOnKeyboardActionListener().onKey(6059, null);
                            return true;
                        } else if (key.codes[0] == 6087) {
                            getOnKeyboardActionListener().onKey(6088, null);
                            return true;
                        } else if (key.codes[0] == 6018) {
                            getOnKeyboardActionListener().onKey(6045, null);
                            return true;
                        } else if (key.codes[0] == 6038) {
                            getOnKeyboardActionListener().onKey(6046, null);
                            return true;
                        }


                        // Codes with no entry fall back to the base behaviour.
                        return super.onLongPress(key);
                    }
            }
        }
        // Reached only for keys without a label.
        return false;
    }

    /**
     * Wraps the base touch handling. Any exception it throws is printed, and the event is reported
     * as not consumed by returning false, so the exception does not propagate out of the view's
     * touch dispatch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent mev) {

        try {
            return super.onTouchEvent(mev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {

    }

}
