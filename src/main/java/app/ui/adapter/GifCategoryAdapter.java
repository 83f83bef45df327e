/*
 * Shows GIF category chips in a RecyclerView. Each chip has its category name and one of two
 * looks: selected (round_cat background, black text) or not selected (round_tv background, gray
 * text). Clicks pass the row's adapter position to the ItemClickListener. The selected flag is
 * stored on each GifCategory, so the caller changes the flags and then notifies the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.GifCategory;

import app.ui.listener.ItemClickListener;

import java.util.ArrayList;

public class GifCategoryAdapter extends RecyclerView.Adapter<GifCategoryAdapter.GifCategoryHolder> {
    ArrayList<GifCategory> categories = new ArrayList<>();
    Context context;
    ItemClickListener itemClickListener;

    public GifCategoryAdapter(Context context, ArrayList<GifCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(GifCategoryHolder gifCategoryHolder, int position) {
        // The tag is the bind-time position, kept on the row for code that holds only the view.
        gifCategoryHolder.itemView.setTag(position);
        gifCategoryHolder.categoryText.setText(this.categories.get(position)
                .getCategory());
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // other state's look. The early return just skips the non-selected styling.
        if (this.categories.get(position)
                .getSelected()) {
            gifCategoryHolder.categoryText.setBackgroundResource(R.drawable.round_cat);
            gifCategoryHolder.categoryText.setTextColor(this.context.getResources()
                    .getColor(R.color.black));
            return;
        }
        gifCategoryHolder.categoryText.setBackgroundResource(R.drawable.round_tv);
        gifCategoryHolder.categoryText.setTextColor(this.context.getResources()
                .getColor(R.color.gray));
    }

    @Override
    public GifCategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GifCategoryHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gif_cat_item_layout, viewGroup, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class GifCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryText;

        public GifCategoryHolder(View view) {
            super(view);
            this.categoryText = view.findViewById(R.id.tvCat);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // itemClickListener must be set before a click, because it is called without a null
            // check.
            GifCategoryAdapter.this.itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
