/*
 * Decodes a shared temporary photo into a bitmap and shows it in a crop view locked to a 10:6
 * frame. On confirmation it passes the cropped bitmap to the running CreateKeyboardActivity2
 * instance. The photo file is the static MainActivity2.tempPhotoFile, which onCreate fills in if
 * still unset before initViews uses the decoded bitmap. onDestroy recycles that bitmap.
 */
package com.welvovia.khmer.keyboard.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.welvovia.khmer.keyboard.R;

import java.io.File;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    Bitmap sourceBitmap;
    private ImageView backButton;
    private ImageView doneButton;
    private CropImageView cropImageView;

    private void initViews() {
        this.backButton = findViewById(R.id.ivBack);
        this.doneButton = findViewById(R.id.ivDone);
        this.cropImageView = findViewById(R.id.ivCropImage);
        // With the ratio fixed, the crop frame keeps width to height at 10:6, for example 500 by
        // 300 pixels.
        this.cropImageView.setFixedAspectRatio(true);
        this.cropImageView.setAspectRatio(10, 6);
        if (sourceBitmap != null) {
            this.cropImageView.setImageBitmap(this.sourceBitmap);
        } else {
            finish();
        }
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivDone) {
            try {
                final Bitmap bitmap = cropImageView.getCroppedImage();
                if (bitmap != null) {
                    // finish only schedules the close, so the hand-off on the next line still
                    // runs. Any exception from cropping is swallowed and leaves the screen open.
                    finish();
                    CreateKeyboardActivity2.getInstance().onImageCropped(bitmap);
                }
            } catch (final Exception ignored) {

            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        if (MainActivity2.tempPhotoFile == null) {
            if (CreateKeyboardActivity2.cropImageFile != null) {
                MainActivity2.tempPhotoFile = CreateKeyboardActivity2.cropImageFile;
            } else {
                // Fallback order is the CreateKeyboardActivity2 file first. Then it is
                // temp_photo.jpeg on external storage when that is mounted, else in internal
                // files. The result is kept in the shared static, so later screens use the same
                // file.
                MainActivity2.tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg") : new File(getFilesDir(), "temp_photo.jpeg");
            }
        }
        sourceBitmap = BitmapFactory.decodeFile(MainActivity2.tempPhotoFile.getAbsolutePath());
        initViews();
    }


    @Override
    protected void onDestroy() {
        if (this.sourceBitmap != null) {
            // Recycling frees the pixel memory at once instead of waiting for the bitmap to be
            // collected; the field is cleared so it is not used after recycling.
            sourceBitmap.recycle();
            sourceBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

}
