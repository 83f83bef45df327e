package com.welvovia.khmer.keyboard.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.welvovia.khmer.keyboard.customkeyboard.SoftKeyboard;

public class FilePathUtils {
    public static boolean upperCaseEnabled;
    public static boolean keepLabelCase;

    /**
     * Reads SoftKeyboard.capsLock; upperCaseEnabled plays no part here.
     */
    public static boolean isUpperCase() {
        return SoftKeyboard.capsLock;
    }

    /** The file path in the media store's data column; throws when the Uri has none. */
    public static String getRealPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            // The cursor is closed even when the column lookup throws.
            cursor.close();
        }
    }

    /** A picker document looked up by its media id, else the Uri's own path (file Uris). */
    public static String getRealPathFallback(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // E.g. document id "image:42" gives media id 42; an id with no colon gives indexOf -1,
            // so the whole id is parsed.
            String id = DocumentsContract.getDocumentId(uri);
            return getRealPath(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    Long.parseLong(id.substring(id.indexOf(':') + 1))));
        }
        return uri.getPath();
    }
}
