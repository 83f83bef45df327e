// Stand-in for the data5tream emoji library's Emojicon (not served by the registries), under the names the
// code calls: one emoji, d() gives its text.
package com.github.data5tream.emojilib.o;

public class a {
    private final String emoji;

    public a(String emoji) {
        this.emoji = emoji;
    }

    public String d() {
        return emoji;
    }
}
