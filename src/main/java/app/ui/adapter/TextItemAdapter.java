/*
 * Shows text entries in a RecyclerView as rounded tiles styled like the keyboard. Each bind reads
 * the key background colour and the font colour from AppSettings, so the tiles pick up new values
 * when the rows are rebound. Clicks pass the adapter position to the ItemClickListener set through
 * setOnItemClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ItemClickListener;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {

    Context context;
    private String[] texts;
    private ItemClickListener itemClickListener;

    public TextItemAdapter(Context context, String[] texts) {
        this.context = context;
        this.texts = texts;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.texts.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(TextViewHolder textViewHolder, int position) {
        // Null or empty entries show an empty tile (TextView shows null as "").
        textViewHolder.textView.setText(this.texts[position]);
        // A new drawable is made for each bind, so tiles never share one mutable background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // keyBgColor is stored as an int colour and falls back to the colour resource eight when
        // unset.
        gradientDrawable.setColor(AppSettings.getInt(this.context,
                "keyBgColor",
                this.context.getResources().getColor(R.color.eight)));
        // The corner radius is 20 pixels, not dp, so tiles look rounder on low-density screens.
        gradientDrawable.setCornerRadius(20);
        // fontColor is stored as a string such as "#FFFFFF". Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        textViewHolder.textView.setTextColor(Color.parseColor(AppSettings.getString(this.context, "fontColor",
                "#FFFFFF")));
        textViewHolder.textView.setBackground(gradientDrawable);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the row layout's root layout parameters are dropped and RecyclerView
        // gives the row default ones.
        return new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_art_item, null));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public TextViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.txtart);
            view.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // The listener is used without a null check, so it must be set before a tile can be
            // tapped.
            TextItemAdapter.this.itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
