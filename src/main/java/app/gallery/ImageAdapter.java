/*
 * Displays keyboard wallpaper images in a RecyclerView, using the same row layout as the gradient
 * list. Binding toggles the lock and download icons from the model's downloaded flag and loads the
 * image URL with Glide. It highlights the row whose index equals AppSettings.selectTextWallpaper
 * while selectView is 3. Taps are routed through handleItemClick and notifyItemSelected to the
 * registered listener as a bare position.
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
import com.welvovia.khmer.keyboard.model.KeyboardImageModel;
import com.welvovia.khmer.keyboard.utils.AppSettings;
import com.welvovia.khmer.keyboard.utils.KeyboardConfig;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private ArrayList<KeyboardImageModel> models = new ArrayList<>();


    private OnItemClickListener listener;

    public ImageAdapter(Context context, ArrayList<KeyboardImageModel> models) {

        // Stored by reference, not copied, so changes made by the caller appear after the adapter
        // is notified.
        this.models = models;
    }

    private void handleItemClick(int position, View view) {

        // The model is looked up, but only the position reaches the listener.
        KeyboardImageModel model = models.get(position);
        notifyItemSelected(position, model);

    }

    private void notifyItemSelected(int position, KeyboardImageModel model) {

        // Without a registered listener a tap does nothing.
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
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper_color_item, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        // Visibility is set explicitly in both branches because holders are recycled across rows.
        if (!models.get(position).isDownloaded()) {

            holder.download.setVisibility(View.VISIBLE);
        } else holder.download.setVisibility(View.GONE);

        Glide.with(holder.itemView.getContext()).load(models.get(position).getUrl()).into(holder.image);


        if (models.get(position).isDownloaded())
            holder.lock.setVisibility(View.GONE);
        else holder.lock.setVisibility(View.VISIBLE);
        // The lambda captures the bind-time position, so the row reports that index until it is
        // rebound.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));

        // The selected wallpaper image (selectView 3) is highlighted. Binding it also writes the
        // global lockStatus.
        if (position == AppSettings.selectTextWallpaper && AppSettings.selectView == 3) {
            KeyboardConfig.lockStatus = "no";
            holder.background.setVisibility(View.VISIBLE);
        } else holder.background.setVisibility(View.GONE);


    }


    /**
     * Holds the image, highlight frame, lock and download views, looked up once per inflated row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FrameLayout background;
        ImageView lock;
        ImageView download;

        public ImageViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.ivColorItem);
            background = view.findViewById(R.id.flBg);
            lock = view.findViewById(R.id.ivLock);
            download = view.findViewById(R.id.ivdownload);

        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }


}
