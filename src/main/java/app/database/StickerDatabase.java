/*
 * Creates and reads a local sticker and wallpaper catalogue stored in FancySticker.db. open lazily
 * obtains a handle through the inner open helper, whose onCreate builds five tables of TEXT
 * columns when the file is first created. queryTable calls open itself and returns every row of
 * the named table. The handle is kept in a field and reused while it stays open.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StickerDatabase {

    private final Context context;
    private SQLiteDatabase database;

    public StickerDatabase(Context context) {
        this.context = context;
    }


    /**
     * The table name is appended verbatim into the SQL, so it must be one of the names created in
     * onCreate; for example "table_sound" yields SELECT * FROM table_sound. The caller owns the
     * returned cursor and must close it.
     */
    public Cursor queryTable(String tableName) {

        open();
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT * FROM ");
        queryBuilder.append(tableName);
        String query = queryBuilder.toString();
        return database.rawQuery(query, null);

    }


    public StickerDatabase open() {

        // A new helper is built on every call, but it is only used when the cached handle is
        // missing or closed.
        StickerDatabaseHelper databaseHelper = new StickerDatabaseHelper(context);

        if (database == null || !database.isOpen()) {

            database = databaseHelper.getWritableDatabase();
            // Both calls go to the same helper, and the second normally hands back the handle the
            // first already opened, so the field ends up pointing at one open connection.
            database = databaseHelper.getReadableDatabase();

        }

        return this;

    }


    public class StickerDatabaseHelper extends SQLiteOpenHelper {

        public StickerDatabaseHelper(Context context) {
            // Version 1 with no cursor factory, so the file lives in the app's default databases
            // directory.
            super(context, "FancySticker.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // All columns are TEXT, including ids and the paid flags, and no table declares a
            // primary key, so duplicate rows are accepted.
            StringBuilder builder = new StringBuilder();


            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append("table_color_wallpaper");
            builder.append("( ");
            builder.append("color_id TEXT, ");
            builder.append("color_title TEXT, ");
            builder.append("color_image TEXT, ");
            builder.append("color_thumb_image TEXT, ");

            builder.append("image_bitmap TEXT, ");
            builder.append("thumbnail_bitmap TEXT, ");

            builder.append("color_is_paid TEXT ");
            builder.append(");");

            final String CREATE_COLOR_TABLE = builder.toString();


            // The builder is replaced rather than cleared before each statement, so each string
            // holds exactly one CREATE TABLE.
            builder = new StringBuilder();

            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append("table_textual_wallpaper");
            builder.append("( ");
            builder.append("textual_id TEXT, ");
            builder.append("textual_title TEXT, ");
            builder.append("textual_image TEXT, ");
            builder.append("textual_thumb_image TEXT, ");

            builder.append("textual_image_bitmap TEXT, ");
            builder.append("textual_thumbnail_bitmap TEXT, ");

            builder.append("textual_is_paid TEXT ");
            builder.append(");");

            final String CREATE_TEXTURE_TABLE = builder.toString();


            builder = new StringBuilder();


            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append("table_color");
            builder.append("( ");
            builder.append("color_id TEXT, ");
            builder.append("color_code TEXT, ");
            builder.append("color_is_paid TEXT ");
            builder.append(");");

            final String CREATE_CUSTOME_COLOR_TABLE = builder.toString();


            builder = new StringBuilder();

            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append("table_sound");
            builder.append("( ");
            builder.append("sound_id TEXT, ");
            builder.append("sound_title TEXT, ");
            builder.append("sound_url TEXT, ");
            builder.append("sound_is_paid TEXT ");
            builder.append(");");

            final String CREATE_SOUND_TABLE = builder.toString();


            builder = new StringBuilder();

            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append("table_font");
            builder.append("( ");
            builder.append("font_id TEXT, ");
            builder.append("font_title TEXT, ");
            builder.append("font_url TEXT, ");
            builder.append("font_is_paid TEXT ");
            builder.append(");");

            final String CREATE_FONT_TABLE = builder.toString();


            db.execSQL(CREATE_COLOR_TABLE);
            db.execSQL(CREATE_TEXTURE_TABLE);
            db.execSQL(CREATE_CUSTOME_COLOR_TABLE);

            db.execSQL(CREATE_SOUND_TABLE);
            db.execSQL(CREATE_FONT_TABLE);


        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            db.execSQL("DROP table IF EXISTS FancySticker.db");
            // Because onCreate uses IF NOT EXISTS, running it again leaves existing tables and
            // their rows in place.
            onCreate(db);
        }
    }


}
