/*
 * Serves word suggestions and usage counts from a prebuilt dictionary copied out of assets. The
 * constructor passes the database file name from resources to AssetDatabaseHelper and keeps the
 * handle it opens. Reads go through that handle, while inserts and updates go through the helper's
 * own writable connection. Table and column names all come from string resources and are read
 * again on every call.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;

import com.welvovia.khmer.keyboard.R;

import java.util.ArrayList;

public class WordDatabase {

    private Cursor cursor;
    private SQLiteDatabase database;
    private AssetDatabaseHelper helper;
    private final Context context;

    public WordDatabase(Context context) {
        if (database != null)
            database.close();
        this.context = context;
        // Creating the helper copies the dictionary asset on first run and opens it before the
        // handle is taken.
        helper = new AssetDatabaseHelper(context, getDatabaseName());
        database = helper.getDatabase();
        Log.d("Create Database", "Database");

    }

    private String getDatabaseName() {
        return context.getResources().getString(R.string.database_name);
    }

    private String getTableName() {
        return context.getResources().getString(R.string.en_table_name);
    }

    private String getFreqColumn() {
        return context.getResources().getString(R.string.freq_column);
    }

    private String getWordColumn() {
        return context.getResources().getString(R.string.word_column);
    }

    public ArrayList<String> getSuggestions(String word, String languageName) {
        ArrayList<String> suggestions = new ArrayList<String>();
        try {
            // The typed text becomes a prefix pattern, so "ka" gives "ka%", and at most five
            // matches return, most frequent first. A % or _ inside the word acts as a LIKE
            // wildcard.
            cursor = database.rawQuery("SELECT " + getWordColumn() + " FROM " + getTableName() + " WHERE " + getWordColumn() + " LIKE " +
                    "?  ORDER BY " + getFreqColumn() + " DESC LIMIT 5", new String[]{word + "%"});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    String storedWord = cursor.getString(0);
                    // Html.fromHtml turns stored markup or entities into plain text before the
                    // word is offered.
                    String suggestion = String.valueOf(Html.fromHtml(String.valueOf(storedWord)));
                    suggestions.add(suggestion);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }
        // After a query error the returned list holds whatever was collected before it, possibly
        // nothing.
        return suggestions;
    }

    public Integer getFrequency(String word, String languageName) {
        String tableName = getTableName();
        Integer frequency = 0;
        if (!tableName.equals("")) {
            try {
                // If several rows match exactly, the loop keeps the last one's value. With no
                // match or an empty table name the result stays 0.
                cursor = database.rawQuery("SELECT " + getFreqColumn() + " FROM " + tableName + " WHERE " + getWordColumn() + " = ?", new String[]{String.valueOf(word)});
                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                    do {
                        frequency = cursor.getInt(0);
                    } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                Log.e("DB ERROR", e.toString());
            }
        }
        return frequency;
    }

    public void insertWord(String word, String languageName) {
        String tableName = getTableName();
        if (!tableName.equals("")) {
            // A new word starts with frequency 1; the word is bound as a parameter while table and
            // column names are concatenated.
            String query = "INSERT INTO " + tableName + "(" + getFreqColumn() + ", " + getWordColumn() + ") VALUES ('1', ? )";
            try {
                helper.getWritableDatabase().execSQL(query, new Object[]{String.valueOf(word)});
            } catch (Exception e) {
                Log.d("Insert New Record", e.getMessage());
            }
        }
    }

    public void updateFrequency(String word, Integer frequency, String languageName) {
        String tableName = getTableName();
        if (!tableName.equals("")) {
            // The new count is concatenated as frequency + 1, so passing 3 writes 4. A null
            // frequency fails on unboxing here, outside the try. Rows are matched on the column
            // literally named word.
            String query = "UPDATE " + tableName + " SET " + getFreqColumn() + "= " + (frequency + 1) + " WHERE word = ?";
            try {
                helper.getWritableDatabase().execSQL(query, new Object[]{String.valueOf(word)});
            } catch (Exception e) {
                Log.d("Update Record", e.getMessage());
            }
        }

    }


}
