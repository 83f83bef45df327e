/*
 * Lists background colour swatches in a RecyclerView, one row for each drawable resource id in the
 * colors array. Each bind highlights the row picked in the static AppSettings selection fields and
 * hides the lock icon once the lock preference is off. The highlight is read from those static
 * fields while binding, so the list shows a new selection only after the fields change and the
 * rows are rebound.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColorBgAdapter extends RecyclerView.Adapter<ColorBgAdapter.ColorBgHolder> {
    /**
     * Drawable resource ids, not colour values: onBindViewHolder passes them to setImageResource.
     */
    int[] colors;
    private Context context;

    public ColorBgAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.colors.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ColorBgHolder colorBgHolder, int position) {
        colorBgHolder.colorImage.setImageResource(this.colors[position]);
        // The highlight shows only when the position matches and selectView is 1 (solid colour), so
        // another mode highlights none.
        if (position == AppSettings.selectColor && AppSettings.selectView == 1) {
            colorBgHolder.background.setVisibility(View.VISIBLE);
        } else {
            colorBgHolder.background.setVisibility(View.GONE);
        }
        // This only hides the lock. When the preference is true, or unset (the default is true),
        // the lock keeps whatever visibility the row layout or an earlier bind gave it.
        if (!AppSettings.getBoolean(this.context, AppSettings.lockKey, true)) {
            colorBgHolder.lockIcon.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ColorBgHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorBgHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_keyborad_bg_color_item, viewGroup, false));
    }

    public class ColorBgHolder extends RecyclerView.ViewHolder {
        CircleImageView colorImage;

        FrameLayout background;
        CircleImageView lockIcon;

        public ColorBgHolder(View view) {
            super(view);
            this.colorImage = view.findViewById(R.id.ivColorItem);
            this.lockIcon = view.findViewById(R.id.ivLock);
            this.background = view.findViewById(R.id.flBg);
        }
    }
}
