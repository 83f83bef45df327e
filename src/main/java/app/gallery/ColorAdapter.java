/*
 * Displays keyboard gradient choices in a RecyclerView and reports taps by position. Each bind
 * shows the download and lock icons while a model is not downloaded, loads its image URL with
 * Glide and highlights the row that matches the global selection in AppSettings. A tap passes
 * through handleItemClick and notifyItemSelected to the listener set by setOnItemClickListener,
 * which receives only the position.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.KeyboardGradientsModel;
import com.welvovia.khmer.keyboard.utils.AppSettings;
import com.welvovia.khmer.keyboard.utils.KeyboardConfig;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private ArrayList<KeyboardGradientsModel> models = new ArrayList<>();

    private OnItemClickListener listener;

    public ColorAdapter(Context context, ArrayList<KeyboardGradientsModel> models) {

        // The caller's list is stored by reference, so later changes to it show up once the caller
        // notifies the adapter.
        this.models = models;
    }

    private void handleItemClick(int position, View view) {

        KeyboardGradientsModel model = models.get(position);
        notifyItemSelected(position, model);

    }

    private void notifyItemSelected(int position, KeyboardGradientsModel model) {

        // Taps made before a listener is set are ignored.
        if (listener != null) {

            listener.onItemClick(position);

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper_color_item, parent, false);

        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {

        // Both icons are set on every bind in either state, because recycled holders keep the
        // visibility left by the previous row.
        if (!models.get(position).isDownloaded()) {

            holder.download.setVisibility(View.VISIBLE);
        } else holder.download.setVisibility(View.GONE);

        Glide.with(holder.itemView.getContext()).load(models.get(position).getUrl()).into(holder.image);


        if (models.get(position).isDownloaded())
            holder.lock.setVisibility(View.GONE);
        else holder.lock.setVisibility(View.VISIBLE);
        // The position is captured at bind time, so the click reports the index this row had when
        // it was last bound.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));

        // The selected gradient (selectView 2) is highlighted. Binding the selected row sets the
        // global lockStatus to "no" as a side effect.
        if (position == AppSettings.selectWallpaper && AppSettings.selectView == 2) {
            KeyboardConfig.lockStatus = "no";
            holder.background.setVisibility(View.VISIBLE);
        } else holder.background.setVisibility(View.GONE);


    }


    /**
     * Caches the four views of row_wallpaper_color_item so binding avoids repeated lookups.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FrameLayout background;
        ImageView lock;
        ImageView download;

        public ColorViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.ivColorItem);
            background = view.findViewById(R.id.flBg);
            lock = view.findViewById(R.id.ivLock);
            download = view.findViewById(R.id.ivdownload);

        }
    }

    public interface OnItemClickListener {

        /**
         * Only the index into the adapter's list is passed, not the model.
         */
        void onItemClick(int position);

    }


}
