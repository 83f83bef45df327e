/*
 * Takes photos from the gallery and from the camera through the editor's crop step. Each test
 * makes a 1600x1600 JPEG and sends the editor the same result the picker or camera would. It then
 * checks that the editor starts CropActivity with request code 7, and that finishing the crop puts
 * a roughly 10:6 bitmap into the preview. A denied camera permission must start nothing.
 */
package com.welvovia.khmer.keyboard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.welvovia.khmer.keyboard.activity.CreateKeyboardActivity2Test.*;
import static com.welvovia.khmer.keyboard.activity.Screens.click;
import static com.welvovia.khmer.keyboard.customkeyboard.Ime.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Gallery and camera photos go through CropActivity (10:6) into the editor's preview. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * Same shared servers as the editor tests, which create() needs in order to load its lists.
     */
    @ClassRule
    public static final ExternalResource servers = Screens.servers();

    @Before
    public void permissions() {
        // Reuses the editor tests' setup to grant permissions and clear MainActivity2's statics.
        new CreateKeyboardActivity2Test().grant();
        // Points Robolectric's external storage root at the public storage root, so paths built
        // from either API land in the same folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /**
     * A large square JPEG, bigger than the screen, that the editor must scale down. The stream is
     * closed here so the file is complete before it is read.
     */
    static void photo(OutputStream out) throws Exception {
        Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    static void cropInto(CreateKeyboardActivity2 e, Intent asked, Intent result) throws Exception {
        while (shadowOf(e).getNextStartedActivityForResult() != null) ;
        shadowOf(e).receiveResult(asked, Activity.RESULT_OK, result);
        // Waits until the crop activity has been requested, since the photo is prepared
        // asynchronously.
        await(() -> shadowOf(e).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(7, crop.requestCode);
        // Reads only the image bounds, which is enough to check that the 1600 px photo was scaled
        // down to less than twice the screen width.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(CreateKeyboardActivity2.cropImageFile.getPath(), size);
        assertTrue(size.outWidth < 2 * e.getResources().getDisplayMetrics().widthPixels);
        // Builds CropActivity with the exact intent the editor sent, then presses its done button.
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        click(cropper, R.id.ivDone);
        assertTrue(cropper.isFinishing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) e.findViewById(R.id.ivKeyboardBg)).getDrawable()).getBitmap();
        // 10/6 is about 1.667, and the tolerance of 0.05 allows for rounding in the cropped size.
        assertEquals(10 / 6f, shown.getWidth() / (float) shown.getHeight(), 0.05f);
        // A photo background clears the chosen gradient (-1) and sets the stored bitmap.
        assertEquals(-1, AppSettings.selectWallpaper);
        assertNotNull(AppSettings.keyboardBitmapBack);
    }

    @Test
    public void galleryPhotoIsCroppedIntoThePreview() throws Exception {
        CreateKeyboardActivity2 e = create();
        click(e, R.id.linGallery);
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo is written to the app cache, and its file URI comes back as the
        // result's data, as a gallery returns it.
        File picked = new File(e.getCacheDir(), "picked.jpg");
        photo(new FileOutputStream(picked));
        cropInto(e, pick, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void cameraPhotoIsCroppedIntoThePreview() throws Exception {
        CreateKeyboardActivity2 e = create();
        click(e, R.id.linCamera);
        Intent camera = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is asked to write into temp_photo.jpeg under the app's content provider, not
        // to return the image in the result.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.welvovia.khmer.keyboard/pictures/.custom_images/temp_photo.jpeg", output.toString());
        // Simulates the camera by writing straight to cropImageFile. The result then carries no
        // data intent, as with a real capture.
        photo(new FileOutputStream(CreateKeyboardActivity2.cropImageFile));
        cropInto(e, camera, null);
    }

    @Test
    public void deniedCameraIsNotOpened() throws Exception {
        CreateKeyboardActivity2 e = create();
        shadowOf(e.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(e, R.id.linCamera);
        // The editor asks for camera permission with request code 123 instead of opening the
        // camera.
        assertEquals(123, shadowOf(e).getLastRequestedPermission().requestCode);
        while (shadowOf(e).getNextStartedActivityForResult() != null) ;
        // After the denied result arrives, the drained queue must stay empty, so no camera
        // activity was started.
        e.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(e).getNextStartedActivityForResult());
    }
}
