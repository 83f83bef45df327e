/*
 * Resolves folders and file paths under shared external storage for saved images.
 * getPicturesDirectory picks the public Pictures directory, adds the given folder and creates it
 * when absent. If creation fails it falls back to the external storage root. getFile builds paths
 * inside that folder.
 */
package app.gallery;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class MediaFiles {

    public static File getPicturesDirectory(String folderName) {

        File file = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {

            file = Environment.getExternalStorageDirectory();

        } else {

            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }

        if (file != null) {

            file = new File(file, folderName);
            if (file.exists()) {
                return file;
            } else {

                if (file.isFile()) {
                    file.delete();
                }
                // If mkdirs fails, the external root is returned instead of null.
                if (file.mkdirs()) {
                    return file;
                }
            }

        }

        return Environment.getExternalStorageDirectory();
    }

    public static File getWebpFile(String fileName, String folderName) {

        // For example, "sticker" becomes sticker.webp inside the folder.
        return getFile(fileName + ".webp", folderName);
    }

    public static File getTempPhotoFile(String folderName) {

        return getFile("temp_photo.jpeg", folderName);
    }

    public static File getFile(String fileName, String folderName) {

        File folder = getPicturesDirectory(folderName);

        if (folder != null && folder.exists()) {
            return new File(folder, fileName);
        }

        // Null when the folder does not exist, so callers must check before writing.
        return null;
    }
}
