/*
 * Turns each KeyboardData in the caller's list into a ViewPager page. instantiateItem inflates
 * theme_pager_item, fills its background image, then styles every child of linThemeKeys with the
 * theme's key colour, corner radius, opacity, stroke, text colour and optional asset font. The
 * inflated page is added to the container and also returned as the page's key object, which is why
 * isViewFromObject compares by identity and destroyItem can remove it directly.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.KeyboardData;

import java.util.ArrayList;

/**
 * One page per saved keyboard: its background and a row of keys drawn with its key style and font.
 */
public class ThemePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so positions index straight into the caller's list.
     */
    private ArrayList<KeyboardData> keyboardList;

    public ThemePagerAdapter(Context context, ArrayList<KeyboardData> keyboardList) {
        this.context = context;
        this.keyboardList = keyboardList;
    }

    @Override
    public int getCount() {
        return this.keyboardList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        KeyboardData keyboard = this.keyboardList.get(position);
        // Inflated without attaching; it is added to the container explicitly once it has been
        // styled.
        View page = LayoutInflater.from(this.context).inflate(R.layout.theme_pager_item, container, false);
        ImageView background = page.findViewById(R.id.ivThemeBg);
        // A stored bitmap wins over the colour or drawable resource, as on the live keyboard.
        if (keyboard.getBitmapback() != null) {
            // If the decoded bytes are not a readable image, decodeByteArray returns null and the
            // view is left with no bitmap.
            byte[] imageBytes = Base64.decode(keyboard.getBitmapback(), Base64.DEFAULT);
            background.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
        } else {
            background.setImageResource(keyboard.getKeyboardBgImage());
        }
        Typeface font = null;
        if (keyboard.getFontName() != null && keyboard.getFontName().length() != 0) {
            try {
                // Any failure here, such as a missing asset, leaves font null, so the keys keep
                // the layout's typeface; one Typeface is shared by all keys of the page.
                font = Typeface.createFromAsset(this.context.getAssets(), keyboard.getFontName());
            } catch (Exception ignored) {
            }
        }
        LinearLayout keys = page.findViewById(R.id.linThemeKeys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            // Every child of linThemeKeys must be a TextView, or this cast throws.
            TextView key = (TextView) keys.getChildAt(i);
            // A new drawable for each key, so no two keys share one background object.
            GradientDrawable keyBackground = new GradientDrawable();
            keyBackground.setColor(keyboard.getKeyBgColor());
            // keyRadius must be a decimal string; for example "12" gives a 12-pixel radius, and
            // anything unparsable throws NumberFormatException.
            keyBackground.setCornerRadius(Float.parseFloat(keyboard.getKeyRadius()));
            // keyOpacity is an alpha from 0 to 255; for example "128" draws the key about half
            // opaque.
            keyBackground.setAlpha(Integer.parseInt(keyboard.getKeyOpacity()));
            // Same strokes as the editor's preview.
            switch (keyboard.getKeyStroke()) {
                case "1":
                    keyBackground.setStroke(0, this.context.getResources().getColor(R.color.colorPrimary));
                    break;
                case "2":
                    keyBackground.setStroke(2, Color.WHITE);
                    break;
                case "3":
                    keyBackground.setStroke(2, Color.BLACK);
                    break;
                case "4":
                    keyBackground.setStroke(4, Color.BLACK);
                    break;
                case "5":
                    keyBackground.setStroke(3, this.context.getResources().getColor(R.color.gray));
                    break;
                default:
                    break;
            }
            key.setBackground(keyBackground);
            // fontColor must be in a form Color.parseColor accepts, such as "#000000", or this
            // call throws.
            key.setTextColor(Color.parseColor(keyboard.getFontColor()));
            if (font != null) {
                key.setTypeface(font);
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
