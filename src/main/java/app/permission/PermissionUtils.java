/*
 * Checks runtime permissions through EasyPermissions: either the camera alone, or the two storage
 * entries of the shared permissions array.
 */
package app.permission;

import android.Manifest;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {

    /**
     * Requested together; hasStoragePermissions checks the first two, the storage ones.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO

    };

    public static boolean hasCameraPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    public static boolean hasStoragePermissions(Context context) {
        // True only when both storage permissions are granted; RECORD_AUDIO at index 2 is not
        // checked.
        return EasyPermissions.hasPermissions(context, permissions[0], permissions[1]);

    }

}
