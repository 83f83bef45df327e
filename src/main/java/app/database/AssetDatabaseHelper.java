/*
 * Ships a prebuilt SQLite database inside the app's assets and serves it as an open read-write
 * handle. Construction records the file name and the app's databases directory, then calls
 * getDatabase. On first use that method checks for an existing copy, creates the target file
 * through the open helper, overwrites it byte for byte with the asset and opens it. The handle is
 * cached until close releases it along with the helper's own connection.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class AssetDatabaseHelper extends SQLiteOpenHelper {


    /**
     * Static, so every construction overwrites the name and path used by all instances of this
     * helper.
     */
    private static String databaseName;
    private static String databasePath;
    public final Context context;
    private SQLiteDatabase database;

    AssetDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
        this.context = context;
        context.getPackageName();
        if (Build.VERSION.SDK_INT >= 4.2)
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        else
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";


        AssetDatabaseHelper.databaseName = databaseName;
        // Opens eagerly, so the asset copy happens during construction rather than at the first
        // query.
        getDatabase();
    }


    /**
     * Function to check if database already exists
     *
     * @return true if exists and false is does not
     */
    private boolean isDatabaseExists() {
        // A failed read-only open is taken to mean no usable file exists; a successful probe
        // handle is closed at once.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = databasePath + databaseName;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLException e) {
            Log.e(AssetDatabaseHelper.class.toString(), "Error while checking db");
        }

        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    private void copyDatabase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(databaseName);

        // Path to the just created empty db
        String outFileName = databasePath + databaseName;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        // The loop stops when read returns 0 or -1, and the finally block closes both streams even
        // if a write fails.
        int length;
        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } finally {
            //Close the streams
            myOutput.close();
            myInput.close();
        }

    }

    private void prepareDatabase() {
        if (!isDatabaseExists()) {
            // Creating the file through the helper first makes the databases directory exist
            // before the copy overwrites the empty file.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException exception) {
                Log.e(AssetDatabaseHelper.class.toString(), "Copying error");
                // An IOException becomes an Error, so a failed copy stops the caller instead of
                // returning normally.
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(AssetDatabaseHelper.class.toString(), "Database already exists");
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * @return database object (copy and open if needed)
     */
    SQLiteDatabase getDatabase() {
        String myPath = databasePath + databaseName;

        if (database == null) {
            prepareDatabase();
            // Opened directly rather than through the helper, so the empty onCreate and onUpgrade
            // never act on this handle and the schema comes entirely from the asset.
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
