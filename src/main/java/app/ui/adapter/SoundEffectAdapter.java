/*
 * Shows sound effect choices in a list-style view, one row for each NewSoundData. Each row has two
 * highlight cues: a frame shown when the row matches the static AppSettings.soundIndex, and an
 * orange border on the sound image when that item's isSelected flag is true. The first row also
 * shows a second image that the other rows hide.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.KeyboardData;
import com.welvovia.khmer.keyboard.model.NewSoundData;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SoundEffectAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the list given to the constructor; getCount and getView read that list.
     */
    private ArrayList<NewSoundData> sounds = new ArrayList<>();
    private SoundEffectHolder currentHolder;

    public SoundEffectAdapter(Activity activity, ArrayList<NewSoundData> sounds) {
        this.context = activity;
        this.sounds = sounds;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.sounds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Every call inflates a new row and ignores convertView, so nothing from an earlier row
        // carries over; currentHolder is overwritten each time.
        this.currentHolder = new SoundEffectHolder();
        View row = this.inflater.inflate(R.layout.row_sound_effect_color_item, null);
        this.currentHolder.soundImage = row.findViewById(R.id.ivSoundEffectItem);
        this.currentHolder.secondaryImage = row.findViewById(R.id.ivSoundEffectItem1);
        this.currentHolder.background = row.findViewById(R.id.flBg);
        this.currentHolder.lockIcon = row.findViewById(R.id.ivLock);
        new KeyboardData();
        // Only position 0 shows the second image, so the first sound always looks different from
        // the rest.
        if (position == 0) {
            this.currentHolder.secondaryImage.setVisibility(View.VISIBLE);
        } else {
            this.currentHolder.secondaryImage.setVisibility(View.GONE);
        }
        // Follows the static index, not the item's isSelected flag, so the two cues can point at
        // different rows.
        if (position == AppSettings.soundIndex) {
            this.currentHolder.background.setVisibility(View.VISIBLE);
        } else {
            this.currentHolder.background.setVisibility(View.GONE);
        }
        if (sounds.get(position)
                .isSelected()) {
            this.currentHolder.soundImage.setBorderColor(context.getResources()
                    .getColor(R.color.orange));
            this.currentHolder.soundImage.setBorderWidth(1);
        } else {
            // Only the width is reset here; the orange colour stays set, but with zero width no
            // border shows.
            this.currentHolder.soundImage.setBorderWidth(0);
        }

        return row;
    }

    private static class SoundEffectHolder {
        CircleImageView soundImage;
        CircleImageView secondaryImage;
        FrameLayout background;
        ImageView lockIcon;

        private SoundEffectHolder() {
        }
    }
}
