/*
 * Shows a grid or list of GIFs in a RecyclerView from a list of Gif models, with Glide loading
 * each item's URL into a GifImageView. Each row is its own click listener and passes its adapter
 * position to the ItemClickListener set through setOnItemClickListener, so that listener must be
 * set before the user can tap a row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.Gif;

import app.ui.listener.ItemClickListener;

import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {
    private List<Gif> gifs;
    private Context context;
    private ItemClickListener itemClickListener;

    public GifAdapter(List<Gif> gifs, Context context) {
        this.gifs = gifs;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.gifs.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // The id is the Gif's hashCode. RecyclerView uses these ids only when stable ids are
        // turned on, and entries with equal hashes would then share an id.
        return this.gifs.get(position)
                .hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(GifHolder gifHolder, int position) {
        Glide.with(this.context)
                .load(this.gifs.get(position)
                        .getUrlGif())
                .into(gifHolder.gifImage);
        // The tag is the position at bind time. After inserts or removals it can go out of date
        // until the row is bound again.
        gifHolder.itemView.setTag(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public GifHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GifHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gif_item_layout, viewGroup, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class GifHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        GifImageView gifImage;

        GifHolder(View view) {
            super(view);
            this.gifImage = view.findViewById(R.id.gif);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is called without a null check. getAdapterPosition returns NO_POSITION
            // (-1) while the row is being removed or an update is still pending.
            GifAdapter.this.itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
