/*
 * Runs off the main thread as an AsyncTask and streams the font's URL into the app's private files
 * directory, unless that file already exists.
 */
package com.welvovia.khmer.keyboard.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.welvovia.khmer.keyboard.model.FontsPaid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a listed font once into files/fonts/<title>. */
public class FontLoadTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final FontsPaid font;

    public FontLoadTask(Context context, FontsPaid font) {
        this.context = context;
        this.font = font;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File file = new File(context.getFilesDir(), "fonts/" + font.getTitle());
        // An existing file counts as done, so it is never refreshed.
        if (file.exists()) return null;
        file.getParentFile().mkdirs();
        // try-with-resources closes both streams, even when the copy fails.
        try (InputStream in = new URL(font.getFont_url()).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file keeps the existence check from taking a failed download
            // for a finished one.
            file.delete();
        }
        return null;
    }
}
