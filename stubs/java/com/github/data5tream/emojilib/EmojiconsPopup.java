// Stand-in for the data5tream emoji library's EmojiconsPopup (not served by the registries), with the members the
// code calls (setSize, showAtBottom, setOnEmojiconClickedListener, setOnEmojiconBackspaceClickedListener): a
// PopupWindow at the bottom of the root view with a backspace key over a grid of emoji.
package com.github.data5tream.emojilib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.data5tream.emojilib.emoji.Emojicon;

/**
 * One fixed emoji grid with no category tabs, unlike the library's popup.
 */
public class EmojiconsPopup extends PopupWindow {
    private static final String[] EMOJI = ("😀 😁 😂 🤣 😃 😄 😅 😆 😉 😊 😋 😎 😍 😘 🥰 😗 🙂 🤗 🤩 🤔 😐 😑 😶 🙄 "
            + "😏 😣 😥 😮 😯 😪 😫 😴 😌 😛 😜 😝 😒 😓 😔 😕 🙃 😲 🙁 😖 😞 😟 😤 😢 😭 😦 😧 😨 😩 "
            + "😬 😰 😱 😳 😵 😡 😠 😷 🤒 🤕 😇 🤠 🥳 🤓 😈 👻 💀 👽 🤖 💩 😺 😸 😹 😻 🙈 🙉 🙊 "
            + "👍 👎 👌 ✌ 🤞 👏 🙌 🙏 💪 👋 ❤ 🧡 💛 💚 💙 💜 🖤 💔 💯 🔥 ⭐ 🌹 🌸 🎉 🎂 🎁").split(" ");

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View view);
    }

    private final View rootView;
    private OnEmojiconClickedListener emojiListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;

    public EmojiconsPopup(View rootView, Context context, int color) {
        super(context);
        this.rootView = rootView;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView backspace = new TextView(context);
        backspace.setText("⌫");
        backspace.setTextColor(color);
        backspace.setTextSize(24);
        backspace.setGravity(Gravity.END);
        backspace.setPadding(0, 0, 32, 0);
        backspace.setOnClickListener(v -> backspaceListener.onEmojiconBackspaceClicked(v));
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) ->
                emojiListener.onEmojiconClicked(new Emojicon(EMOJI[position])));
        layout.addView(backspace);
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        setBackgroundDrawable(new ColorDrawable(0xFF37474F));
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        emojiListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        backspaceListener = listener;
    }
}
