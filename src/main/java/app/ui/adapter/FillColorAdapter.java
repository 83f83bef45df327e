/*
 * Shows font colour swatches in a RecyclerView, one row for each drawable resource id in colors.
 * Each swatch is loaded through Glide and cropped to a circle. The row at
 * AppSettings.fontColorIndex shows its highlight frame, and that index is read from the static
 * field each time a row is bound, so a new choice appears only after the rows are rebound.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import de.hdodenhof.circleimageview.CircleImageView;

public class FillColorAdapter extends RecyclerView.Adapter<FillColorAdapter.FillColorHolder> {
    /**
     * Drawable resource ids, used both as the Glide source and as the placeholder.
     */
    int[] colors;
    private Context context;

    public FillColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.colors.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(FillColorHolder fillColorHolder, int position) {
        // A signature built from the current time gives every bind a new cache key, so the crop is
        // done again on each bind instead of being reused.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context)
                .load(this.colors[position])
                .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation()).signature(new ObjectKey("" + System.currentTimeMillis()));
        // The placeholder is the raw resource, so something shows before the circle crop finishes.
        // Because both branches below set the frame's visibility, a recycled holder never keeps an
        // old highlight.
        requestBuilder.skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(this.colors[position]).into(fillColorHolder.colorImage);
        // Only the row equal to fontColorIndex shows its highlight frame.
        if (position == AppSettings.fontColorIndex) {
            fillColorHolder.background.setVisibility(View.VISIBLE);
        } else {
            fillColorHolder.background.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public FillColorHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FillColorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_fill_color_iteme, viewGroup, false));
    }

    public class FillColorHolder extends RecyclerView.ViewHolder {
        CircleImageView colorImage;
        FrameLayout background;

        CircleImageView lockIcon;

        public FillColorHolder(View view) {
            super(view);
            this.colorImage = view.findViewById(R.id.ivColorItem);
            this.background = view.findViewById(R.id.flBg);
            this.lockIcon = view.findViewById(R.id.ivLock);
        }
    }
}
