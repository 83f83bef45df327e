/*
 * Fills a list-style view with font previews. Each name in fonts is a file under the assets folder
 * fonts/. getView inflates a fresh row each time, sets the row's text in that typeface, and shows
 * the highlight frame only on the row at AppSettings.fontIndex.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

public class FontStyleAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, so getCount reads the given array's length.
     */
    String[] fonts = new String[0];
    private final LayoutInflater inflater;
    private FontHolder currentHolder;
    Context context;

    public FontStyleAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.fonts.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Rows are addressed only by position; no item object is offered.
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // convertView is ignored: each call inflates a new row and a new holder, and currentHolder
        // holds only the most recent one.
        this.currentHolder = new FontHolder();
        // With a null parent the inflater ignores the layout parameters on the row layout's root.
        View row = this.inflater.inflate(R.layout.row_font_style_item, null);
        this.currentHolder.fontName = row.findViewById(R.id.txtFontItem);
        this.currentHolder.background = row.findViewById(R.id.flBg);
        this.currentHolder.lockIcon = row.findViewById(R.id.ivLock);
        if (position == AppSettings.fontIndex) {
            this.currentHolder.background.setVisibility(View.VISIBLE);
        } else {
            this.currentHolder.background.setVisibility(View.GONE);
        }
        // Typeface.createFromAsset throws when the file fonts/<name> is missing, so every entry
        // must name a font that is present in assets.
        this.currentHolder.fontName.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fonts[position]));

        return row;
    }

    private static class FontHolder {
        TextView fontName;
        FrameLayout background;
        ImageView lockIcon;

        private FontHolder() {
        }
    }
}
