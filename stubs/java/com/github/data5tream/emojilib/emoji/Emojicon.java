// Stand-in for the data5tream emoji library's Emojicon (not served by the registries), with the member the code
// calls: one emoji, getEmoji() gives its text.
package com.github.data5tream.emojilib.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
