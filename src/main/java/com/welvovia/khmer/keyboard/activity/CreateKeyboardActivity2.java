/*
 * Lets the user build a new keyboard theme or edit a saved one, showing each choice on a preview
 * keyboard before it is saved. Every choice (background, key color, radius, stroke, opacity, font,
 * font color, key sound) is written into static fields of AppSettings, and refreshPreview repaints
 * the four preview rows from those fields, so those fields are the state every handler here reads
 * and writes. onCreate runs its steps in a fixed order: layout, background lists (network JSON or
 * cached files), ad fragments when online, initViews to bind views and load or reset the settings,
 * then the color lists, fonts and sounds. Camera and gallery pictures are shrunk into one shared
 * temp file and handed to CropActivity, and the cropped picture comes back through onImageCropped
 * on the static instance. saveKeyboardSettings copies the fields into a KeyboardData, stores the
 * list and returns to MainActivity2, while a persisted counter shows an interstitial ad on every
 * second counted selection.
 */
package com.welvovia.khmer.keyboard.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.model.FontsPaid;
import com.welvovia.khmer.keyboard.model.KeyboardData;
import com.welvovia.khmer.keyboard.model.KeyboardGradientsModel;
import com.welvovia.khmer.keyboard.model.KeyboardImageModel;
import com.welvovia.khmer.keyboard.model.NewSoundData;
import com.welvovia.khmer.keyboard.utils.AdConfig;
import com.welvovia.khmer.keyboard.utils.AppSettings;
import com.welvovia.khmer.keyboard.utils.BounceInterpolator;
import com.welvovia.khmer.keyboard.utils.CustomTextViewBold;
import com.welvovia.khmer.keyboard.utils.FilePathUtils;
import com.welvovia.khmer.keyboard.utils.FontLoadTask;
import com.welvovia.khmer.keyboard.utils.RecyclerItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.ad.NativeAdFragment;
import app.ui.adapter.ColorBgAdapter;
import app.ui.adapter.ColorItemAdapter;
import app.ui.adapter.FillColorAdapter;
import app.ui.adapter.FontStyleAdapter;
import app.ui.adapter.SoundEffectAdapter;
import app.database.StickerDatabase;
import app.gallery.ColorAdapter;
import app.gallery.ImageAdapter;
import app.gallery.MediaFiles;
import app.permission.PermissionUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every tappable view bound in bindViews, and it takes
 * the EasyPermissions callbacks. The camera request's result is handled in
 * onRequestPermissionsResult, and onPermissionsGranted is also called directly when the camera
 * permission is already held.
 */
public class CreateKeyboardActivity2 extends AppCompatActivity implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks,
        pub.devrel.easypermissions.EasyPermissions.RationaleCallbacks {

    /**
     * Temp photo file set in initViews. The camera writes its picture here, and the gallery task
     * writes a shrunk copy of the picked image here; both then start CropActivity. Being static,
     * it is shared by every instance of this activity and outlives any one of them.
     */
    public static File cropImageFile;
    private FontLoadTask fontLoadTask;
    /**
     * Read through getInstance. applySelection's font case refreshes the preview through it, so
     * the font preview only repaints while it is non-null.
     */
    static CreateKeyboardActivity2 instance;
    private ImageView shiftIcon;
    private ImageView fontStyleTabIcon;

    private LinearLayout soundEffectTab;
    private int editPosition;
    private CustomTextViewBold titleText;
    /**
     * The same object as this, assigned in initViews. It serves as the Context and the click
     * listener, so it is null until initViews runs and everything that uses it must come after.
     */
    private CreateKeyboardActivity2 self;
    private LinearLayout keyDesignTab;
    private ImageView doneIcon;
    private ImageView cancelIcon;
    private LinearLayout fontStyleTab;
    private ImageView applyIcon;
    private ImageView soundEffectTabIcon;

    private LinearLayout thirdRowLayout;
    private LinearLayout fourthRowLayout;
    Animation buttonAnimation;

    /**
     * Starts with an empty list so applySelection can call notifyDataSetChanged before any
     * wallpaper list exists. setupImageGrid replaces it with an adapter over the real list.
     */
    private ImageAdapter imageAdapter = new ImageAdapter(this, new ArrayList<>());
    private RecyclerView backgroundColorList;
    private ColorBgAdapter backgroundColorAdapter;
    private LinearLayout wallpaperLayout;
    BounceInterpolator bounceInterpolator;
    /**
     * Wallpaper entries in grid order; a grid position indexes this list. loadWallpapers creates
     * it anew, and it is then filled from cached files when offline, or by parseWallpapers once
     * the JSON response arrives.
     */
    ArrayList<KeyboardImageModel> wallpaperImages;

    /**
     * Empty placeholder like imageAdapter; setupGradientGrid swaps in an adapter over
     * gradientList.
     */
    private ColorAdapter gradientAdapter = new ColorAdapter(this, new ArrayList<>());

    /**
     * Gradient entries in grid order, created by loadGradients and filled from cached files or by
     * parseGradients.
     */
    ArrayList<KeyboardGradientsModel> gradientList;
    private ImageView wallpaperTabIcon;
    private RecyclerView fontColorList;
    private GridLayoutManager imageGridManager;
    private RecyclerView keyDesignColorList;
    private LinearLayout keyDesignLayout;

    private LinearLayout fontStyleLayout;
    private FontStyleAdapter fontNameAdapter;
    private GridView fontGridView;

    private LinearLayout soundEffectLayout;
    private SoundEffectAdapter soundAdapter;
    private GridView soundGridView;

    private LinearLayout cameraButton;
    private LinearLayout galleryButton;
    private ImageView keyboardBgPreview;
    private CircleImageView radiusOneView;
    private CircleImageView radiusTwoView;
    private CircleImageView radiusThreeView;
    private CircleImageView radiusFourView;
    private CircleImageView radiusFiveView;
    private CircleImageView opacityHundredView;
    private CircleImageView opacitySeventyFiveView;
    private CircleImageView opacityFiftyView;
    private CircleImageView opacityTwentyFiveView;
    private CircleImageView opacityZeroView;
    SeekBar opacitySeekBar;
    private LinearLayout firstRowLayout;
    /**
     * Overwritten for every preview key in refreshPreview. Each key keeps its own drawable through
     * setBackground, so this field only ever holds the last key's background.
     */
    private GradientDrawable previewDrawable;
    private LinearLayout secondRowLayout;
    private LinearLayout wallpaperTab;
    private CircleImageView strokeOneView;
    private ImageView homeButton;
    private CircleImageView strokeTwoView;
    private LinearLayout applyButton;
    private CircleImageView strokeThreeView;
    private FillColorAdapter fontColorAdapter;
    private CircleImageView strokeFourView;
    private ColorItemAdapter keyDesignColorAdapter;
    private CircleImageView strokeFiveView;
    private Toolbar toolbar;
    private ImageView keyDesignTabIcon;

    /**
     * Set from the intent's "isEdit" extra. saveKeyboardSettings uses it to choose between
     * replacing the entry at editPosition and inserting a new keyboard at the front.
     */
    private boolean isEditMode = false;
    /**
     * Set in onCreate only when a network is available. onBackPressed and the home button compare
     * it with a string resource to decide whether leaving counts toward the ad; offline it stays
     * null and the comparison is false.
     */
    String allowAdsOnBackPress;


    /**
     * File names of the app's asset folder "fonts", in grid order. A font grid position indexes
     * this array. It stays empty if listing the assets fails.
     */
    String[] fontNames = new String[0];

    /**
     * Saved keyboards. initViews replaces this empty list with the stored list when one exists,
     * and saveKeyboardSettings edits it and writes it back.
     */
    ArrayList<KeyboardData> keyboardList = new ArrayList<>();
    ArrayList<NewSoundData> soundList = new ArrayList<>();
    /**
     * One entry per row of the font table, filled by loadFontsFromDb. Its selected flags are set
     * by setupFontGrid and by the font case of applySelection.
     */
    ArrayList<FontsPaid> paidFontList = new ArrayList<>();
    /**
     * Created and first loaded in bindViews. Every counted selection may show it, and the
     * listeners set in initViews request a new ad after it is closed, fails to load or is clicked.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Action type handed to applySelection by the grid handlers: 1 background color, 4 key color,
     * 5 font, 6 font color, 7 sound. Types 2 and 3 are passed directly by the gradient and
     * wallpaper listeners.
     */
    int pendingAction = 0;
    /**
     * Position of the gradient or wallpaper being downloaded, or -1 when none is. Both download
     * tasks share it, and their onPostExecute uses it to find the entry to update.
     */
    int downloadIndex = -1;
    /**
     * Set to true before each download starts and not cleared anywhere in this class. So when a
     * download succeeds, the download task re-runs the click listener, which applies the
     * now-downloaded entry.
     */
    private boolean downloadPending = false;
    /**
     * Music volume saved while a sound preview plays, or -1 when nothing is saved. playSound saves
     * it once and the completion listener restores it.
     */
    private int userVolume = -1;


    /**
     * Handles a tap on a wallpaper. An entry that is not on disk yet is downloaded first; an entry
     * that is already on disk is applied with action type 3.
     */
    private ImageAdapter.OnItemClickListener wallpaperClickListener = new ImageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position is remembered so that WallpaperDownloadTask can update this entry and
            // then call this listener again. The second call takes the else branch because the
            // entry is now marked downloaded.
            if (!wallpaperImages.get(position).isDownloaded()) {
                if (!CreateKeyboardActivity2.this.isNetworkAvailable(CreateKeyboardActivity2.this)) {
                    showNoInternetToast();
                    return;
                }
                downloadIndex = position;
                downloadPending = true;
                // Arguments are the remote address and the title; the task stores the image in a
                // file named from the title.
                new WallpaperDownloadTask().execute(wallpaperImages.get(position).getUrl(),
                        wallpaperImages.get(position).getTitle());
            } else {
                // applySelection decodes the file at the entry's url, which holds a local path
                // once the entry is downloaded or was built from the cache.
                applySelection(position, 3);
                AppSettings.refreshAppState();
            }
        }
    };
    /**
     * Works like wallpaperClickListener but on gradientList, with GradientDownloadTask and action
     * type 2.
     */
    private ColorAdapter.OnItemClickListener gradientClickListener = new ColorAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (!gradientList.get(position).isDownloaded()) {
                if (!CreateKeyboardActivity2.this.isNetworkAvailable(CreateKeyboardActivity2.this)) {
                    showNoInternetToast();
                    return;
                }
                downloadIndex = position;
                downloadPending = true;
                new GradientDownloadTask().execute(gradientList.get(position).getUrl(),
                        gradientList.get(position).getTitle());
            } else {
                applySelection(position, 2);
                AppSettings.refreshAppState();
            }
        }
    };

    /**
     * Applies a tapped sound and counts the tap toward the interstitial. The counter lives in
     * persistent settings, so it carries over between visits to this screen. Trace: a stored 0
     * becomes 1 and nothing else happens; the next counted tap reads 1 and raises it to 2, which
     * resets the stored value to 0, shows the ad if one is loaded and requests another.
     */
    private void onSoundEffectItemClick(AdapterView<?> parent,
                                        View clickedView,
                                        int position,
                                        long id) {
        pendingAction = 7;

        MainActivity2.lastChoice =
                AppSettings.getIntSetting(
                        CreateKeyboardActivity2.this,
                        AppSettings.adCounterKey,
                        0);

        MainActivity2.lastChoice++;
        AppSettings.putIntSetting(
                CreateKeyboardActivity2.this,
                AppSettings.adCounterKey,
                MainActivity2.lastChoice);

        // A new ad is requested even when none was shown, so that a later count of 2 can find one
        // loaded.
        if (MainActivity2.lastChoice == 2) {
            AppSettings.putIntSetting(
                    CreateKeyboardActivity2.this,
                    AppSettings.adCounterKey,
                    0);

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            interstitialAd.loadAd(
                    new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        // The selection is applied whether or not an ad was shown, after the counting.
        applySelection(position, pendingAction);
        AppSettings.refreshAppState();
    }


    /**
     * Applies a tapped font with action type 5, using the same counting as onSoundEffectItemClick.
     */
    private void onFontItemClick(AdapterView<?> parent,
                                 View clickedView,
                                 int position,
                                 long id) {
        pendingAction = 5;

        MainActivity2.lastChoice =
                AppSettings.getIntSetting(
                        CreateKeyboardActivity2.this,
                        AppSettings.adCounterKey,
                        0);

        MainActivity2.lastChoice++;
        AppSettings.putIntSetting(
                CreateKeyboardActivity2.this,
                AppSettings.adCounterKey,
                MainActivity2.lastChoice);

        if (MainActivity2.lastChoice == 2) {
            AppSettings.putIntSetting(
                    CreateKeyboardActivity2.this,
                    AppSettings.adCounterKey,
                    0);

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            interstitialAd.loadAd(
                    new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        applySelection(position, pendingAction);
        AppSettings.refreshAppState();
    }


    /**
     * Gradients and wallpapers load independently. Each one either starts a network fetch or
     * builds its grid from cached files at once. This runs only after storage access is settled,
     * by checkStoragePermission or by onRequestPermissionsResult.
     */
    private void loadMediaFiles() {
        loadGradients();
        loadWallpapers();
    }

    /**
     * Removes every occurrence of substringToRemove. For example, removing "fonts/" from
     * "fonts/Roboto_Regular.ttf" gives "Roboto_Regular.ttf", the form that findFontIndex looks for
     * in fontNames.
     */
    public static String removeSubstring(String input, String substringToRemove) {
        return input.replace(substringToRemove, "");
    }


    /**
     * Shows the key styles section. The home and apply buttons and the title take this section's
     * color; only this section's header and layout are made visible; and among the tab icons only
     * the wallpaper one stays visible, so the user can switch back.
     */
    private void showKeyStylesTab() {
        Drawable backTint =
                homeButton.getBackground();
        Drawable applyTint =
                applyButton.getBackground();

        backTint.setTint(
                getResources().getColor(R.color.pink));
        applyTint.setTint(
                getResources().getColor(R.color.pink));

        homeButton.setColorFilter(
                getResources().getColor(R.color.white));
        applyIcon.setColorFilter(
                getResources().getColor(R.color.white));

        titleText.setText("Key Styles");
        titleText.setTextColor(
                getResources().getColor(R.color.pink));

        wallpaperTab.setVisibility(View.GONE);
        keyDesignTab.setVisibility(View.VISIBLE);
        fontStyleTab.setVisibility(View.GONE);
        soundEffectTab.setVisibility(View.GONE);

        wallpaperTabIcon.setVisibility(View.VISIBLE);
        keyDesignTabIcon.setVisibility(View.GONE);
        fontStyleTabIcon.setVisibility(View.GONE);
        soundEffectTabIcon.setVisibility(View.GONE);

        wallpaperLayout.setVisibility(View.GONE);
        keyDesignLayout.setVisibility(View.VISIBLE);
        fontStyleLayout.setVisibility(View.GONE);
        soundEffectLayout.setVisibility(View.GONE);
    }

    /**
     * Binds the views, restores or resets the keyboard settings, paints the preview once and wires
     * every listener. onCreate calls it after setContentView and before the adapters, fonts and
     * sounds are set up, since those use self, fontNames and the views bound here.
     */
    private void initViews() {
        // Must come first: every later step uses the views, toolbar and interstitialAd that
        // bindViews assigns.
        bindViews();
        setSupportActionBar(toolbar);
        TextView cameraLabel =

                findViewById(R.id.camera_tv);

        // A marquee only scrolls when the view is single-line and selected, hence the setSelected
        // and setSingleLine calls.
        cameraLabel.setEllipsize(
                TextUtils.TruncateAt.MARQUEE);

        cameraLabel.setText("Camera");
        cameraLabel.setSelected(
                true);

        cameraLabel.setSingleLine(true);

        // Picture file inside the hidden folder that the camera and gallery flows overwrite before
        // cropping.
        CreateKeyboardActivity2.cropImageFile =
                MediaFiles.getTempPhotoFile(
                        "Keyboard Setup/.custom_images");

        self = this;
        // A static reference to the activity so other components can call refreshPreview and
        // onImageCropped; onDestroy clears it.
        CreateKeyboardActivity2.instance = self;

        // Keeps the empty list when nothing is stored, so saveKeyboardSettings can still add the
        // first keyboard.
        if (AppSettings.loadKeyboardList(
                this) != null) {

            this.keyboardList =
                    AppSettings.loadKeyboardList(
                            this.self);
        }

        // On an IOException fontNames stays an empty array; findFontIndex then returns 0 and the
        // font grid is empty.
        try {
            this.fontNames =
                    this.self.getAssets().list("fonts");
        } catch (IOException e) {

            e.printStackTrace();
        }
        // MainActivity2.editSection chooses which section opens: 0 appearance, 1 key styles, 2
        // fonts, 3 sounds. Any other value runs none of the four tab methods. onPause and
        // onDestroy set it back to 0.
        int screenIndex =

                MainActivity2.editSection;

        if (screenIndex == 0) {
            showAppearanceTab();
        } else if (screenIndex
                == 1) {
            showKeyStylesTab();
        } else if (screenIndex
                == 2) {
            showFontStyleTab();
        } else if (screenIndex
                == 3) {
            showSoundEffectTab();
        }

        // The background palette is an 8-column grid; nested scrolling is off so it scrolls with
        // its parent rather than on its own.
        backgroundColorList.setNestedScrollingEnabled(
                false);

        GridLayoutManager
                backgroundLayoutManager =
                new GridLayoutManager(
                        this.self,
                        8);

        backgroundColorList.setLayoutManager(
                backgroundLayoutManager);

        keyDesignColorList.setNestedScrollingEnabled(
                false);

        // Key color and font color palettes are single horizontal rows.
        LinearLayoutManager keyDesignLayoutManager =

                new LinearLayoutManager(
                        self,
                        LinearLayoutManager.HORIZONTAL,
                        false);

        keyDesignColorList.setLayoutManager(
                keyDesignLayoutManager);

        fontColorList.setNestedScrollingEnabled(
                false);

        LinearLayoutManager fontLayoutManager =
                new LinearLayoutManager(
                        self,
                        LinearLayoutManager.HORIZONTAL,
                        false);

        fontColorList.setLayoutManager(
                fontLayoutManager);
        // Edit mode restores the saved keyboard's settings into AppSettings. The inner check reads
        // the same "isEdit" extra again, so editPosition ends up as the "position" extra, or 0 if
        // that extra is missing.
        boolean editMode =
                getIntent().getBooleanExtra(
                        "isEdit",
                        false);

        if (editMode) {
            isEditMode = true;

            editPosition =
                    getIntent().getIntExtra(
                            "position",
                            -1);

            if (getIntent().getBooleanExtra(
                    "isEdit",
                    false)) {

                isEditMode = true;

                editPosition =
                        getIntent().getIntExtra(
                                "position",
                                0);

                // A stored background bitmap is a Base64 string of a compressed image. It is
                // decoded back into a Bitmap for the preview, and in that case the three selection
                // indexes below are not restored.
                if (AppSettings.getStringSetting(
                        getApplicationContext(),
                        "keyboardbitmapback",
                        null) != null) {

                    String storedBitmap =
                            AppSettings.getStringSetting(
                                    getApplicationContext(),
                                    "keyboardbitmapback",
                                    null);

                    byte[] imageBytes =
                            Base64.decode(
                                    storedBitmap,
                                    Base64.DEFAULT);

                    Bitmap decodedBitmap =
                            BitmapFactory.decodeByteArray(
                                    imageBytes,
                                    0,
                                    imageBytes
                                            .length);

                    keyboardBgPreview.setImageBitmap(
                            decodedBitmap);

                } else {
                    // Without a stored bitmap, the stored drawable id is shown and the wallpaper,
                    // text wallpaper and color selections are restored.
                    keyboardBgPreview.setImageResource(
                            AppSettings.getIntSetting(
                                    getApplicationContext(),
                                    "keyboardBgImage",
                                    0));

                    AppSettings.selectWallpaper =
                            AppSettings.getIntSetting(
                                    getApplicationContext(),
                                    "selectwallpaper",
                                    0);

                    AppSettings.selectTextWallpaper =
                            AppSettings.getIntSetting(
                                    getApplicationContext(),
                                    "selecttextwallpaper",
                                    0);

                    AppSettings.selectColor =
                            AppSettings.getIntSetting(
                                    getApplicationContext(),
                                    "selectcolor",
                                    0);
                }

                AppSettings.selectView =
                        AppSettings.getIntSetting(
                                getApplicationContext(),
                                "selectview",
                                0);

                // The fallbacks must be strings that refreshPreview recognizes: "18" selects the
                // third radius circle, "2" the second stroke circle, and "255" is fully opaque.
                AppSettings.keyRadius =
                        AppSettings.getStringSetting(
                                getApplicationContext(),
                                "keyRadius",
                                "18");

                AppSettings.keyStroke =
                        AppSettings.getStringSetting(
                                getApplicationContext(),
                                "keyStroke",
                                "2");

                AppSettings.keyOpacity =
                        AppSettings.getStringSetting(
                                getApplicationContext(),
                                "keyOpacity",
                                "255");

                AppSettings.fontName =
                        AppSettings.getStringSetting(
                                getApplicationContext(),
                                "fontName",
                                "Roboto_Regular.ttf");

                AppSettings.soundStatus =
                        AppSettings.getStringSetting(
                                getApplicationContext(),
                                "soundStatus",
                                "off");

                AppSettings.soundName =
                        AppSettings.getIntSetting(
                                getApplicationContext(),
                                "soundName",
                                R.raw.bike_gear_shift);

                // Maps the stored key color back to its palette position. When nothing is stored,
                // the fallback is the color of keyColorResIds[7], which findColorIndex finds at
                // position 7 unless an earlier entry has the same color; an unknown color gives
                // -1.
                AppSettings.keyBgColorIndex =
                        findColorIndex(
                                AppSettings.getIntSetting(
                                        getApplicationContext(),
                                        "keyBgColor",
                                        getResources().getColor(AppSettings.keyColorResIds[7])));

                // The font color string is parsed to an int and searched for in keyColorResIds,
                // the only palette findColorIndex searches; a color that is not in it gives -1.
                AppSettings.fontColorIndex =
                        findColorIndex(
                                Color.parseColor(
                                        AppSettings.getStringSetting(
                                                getApplicationContext(),
                                                "fontColor",
                                                "#FFFFFF")));

                // Unknown sound resources fall back to position 0.
                AppSettings.soundIndex =
                        findSoundIndex(
                                AppSettings.soundName);

                // The stored font name has the asset folder prefix; stripping it lets
                // findFontIndex compare it with bare file names.
                AppSettings.fontIndex =
                        findFontIndex(
                                removeSubstring(
                                        AppSettings.fontName,
                                        "fonts/"));

            }
        } else {
                // A new keyboard starts from fixed defaults in every field, so nothing left over
                // from an earlier edit leaks into it.
                AppSettings.selectWallpaper =
                        0;

                AppSettings.selectTextWallpaper =
                        0;

                AppSettings.keyboardBgImage =
                        R.drawable.theme_color1;

                AppSettings.selectColor =
                        0;

                AppSettings.selectView =
                        2;

                AppSettings.isColor =
                        "no";

                AppSettings.keyboardColorCode =
                        0;

                AppSettings.keyboardBitmapBack =
                        null;

                AppSettings.fontColor =
                        "#FFFFFF";

                // Position 7 of the key color case in applySelection maps to R.color.eight, which
                // is why keyBgColorIndex is set to 7 below.
                AppSettings.keyBgColor =
                        getResources().getColor(
                                R.color.eight);

                AppSettings.keyRadius =
                        "18";

                AppSettings.keyStroke =
                        "2";

                AppSettings.keyOpacity =
                        "255";

                // An empty font name makes refreshPreview skip setting any typeface.
                AppSettings.fontName =
                        "";

                AppSettings.soundStatus =
                        "off";

                // 0 is the no-sound value; playSound returns at once for it.
                AppSettings.soundName =
                        0;

                AppSettings.keyBgColorIndex =
                        7;

                // Position 1 in the font color case of applySelection is "#FFFFFF", matching
                // fontColor above.
                AppSettings.fontColorIndex =
                        1;

                AppSettings.soundIndex =
                        0;

                AppSettings.fontIndex =
                        0;

                keyboardBgPreview.setImageResource(
                        AppSettings.keyboardBgImage);
            }



        // Paints the preview once the settings are final and before any listener can change them.
        refreshPreview(false);
        buttonAnimation =
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.button);

        bounceInterpolator =
                new BounceInterpolator(
                        0.2,
                        20.0);

        buttonAnimation.setInterpolator(
                bounceInterpolator);

        // Every button below is handled by onClick through self.
        homeButton.setOnClickListener(self);
        applyButton.setOnClickListener(self);

        wallpaperTabIcon.setOnClickListener(self);
        keyDesignTabIcon.setOnClickListener(self);
        fontStyleTabIcon.setOnClickListener(self);
        soundEffectTabIcon.setOnClickListener(self);

        galleryButton.setOnClickListener(self);
        cameraButton.setOnClickListener(self);

        radiusOneView.setOnClickListener(self);
        radiusTwoView.setOnClickListener(self);
        radiusThreeView.setOnClickListener(self);
        radiusFourView.setOnClickListener(self);
        radiusFiveView.setOnClickListener(self);

        opacityHundredView.setOnClickListener(self);
        opacitySeventyFiveView.setOnClickListener(self);
        opacityFiftyView.setOnClickListener(self);
        opacityTwentyFiveView.setOnClickListener(self);
        opacityZeroView.setOnClickListener(self);

        strokeOneView.setOnClickListener(self);
        strokeTwoView.setOnClickListener(self);
        strokeThreeView.setOnClickListener(self);
        strokeFourView.setOnClickListener(self);
        strokeFiveView.setOnClickListener(self);

        opacitySeekBar.setOnSeekBarChangeListener(

                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar,
                            int progress,
                            boolean fromUser) {

                        // The seek bar runs opposite to alpha: progress 0 gives "255" (opaque) and
                        // progress 255 gives "0". refreshPreview sets the progress to 255 minus
                        // keyOpacity, so a change made from code writes back the same opacity
                        // string.
                        AppSettings.keyOpacity =
                                String.valueOf(255 - progress);

                        refreshPreview(false);
                    }

                    @Override
                    public void onStartTrackingTouch(
                            SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(
                            SeekBar seekBar) {
                    }
                });
        // A new ad is requested after one is closed, fails or is clicked, so that a later counted
        // tap may find one loaded. setupAdListener would replace this listener with its own.
        interstitialAd.setAdListener(

                new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(
                                new com.google.android.gms.ads.AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(
                            LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        interstitialAd.loadAd(
                                new com.google.android.gms.ads.AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        interstitialAd.loadAd(
                                new com.google.android.gms.ads.AdRequest.Builder().build());
                    }
                });
    }

    /**
     * Fills the font grid from fontNames and marks the paid font whose title equals the current
     * font name as selected, clearing the others. A null or empty font name leaves every paid flag
     * as it was.
     */
    private void setupFontGrid() {
        fontGridView = findViewById(R.id.gvFont);

        fontNameAdapter = new FontStyleAdapter(this, fontNames);
        fontGridView.setAdapter(fontNameAdapter);
        String fontName = AppSettings.fontName;
        if (fontName != null && !fontName.isEmpty()) {
            for (int i = 0; i < paidFontList.size(); i++) {
                if (fontName.equals(paidFontList.get(i).getTitle())) {
                    paidFontList.get(i).setSelected(true);
                } else {
                    paidFontList.get(i).setSelected(false);
                }
            }
        }
        // Taps go to onFontItemClick, which counts toward the ad and applies the font.
        fontGridView.setOnItemClickListener((parent, clickedView, position, id) -> onFontItemClick(parent, clickedView, position, id));
    }

    /**
     * Shows the font section; the wallpaper and key styles icons stay visible so the user can
     * switch to either.
     */
    private void showFontStyleTab() {
        Drawable backTint = homeButton.getBackground();
        Drawable applyTint = applyButton.getBackground();

        backTint.setTint(getResources().getColor(R.color.dark_red));
        applyTint.setTint(getResources().getColor(R.color.dark_red));

        homeButton.setColorFilter(getResources().getColor(R.color.white));
        applyIcon.setColorFilter(getResources().getColor(R.color.white));

        titleText.setText("Fonts Style");
        titleText.setTextColor(getResources().getColor(R.color.dark_red));

        wallpaperTab.setVisibility(View.GONE);
        keyDesignTab.setVisibility(View.GONE);
        fontStyleTab.setVisibility(View.VISIBLE);
        soundEffectTab.setVisibility(View.GONE);

        wallpaperTabIcon.setVisibility(View.VISIBLE);
        keyDesignTabIcon.setVisibility(View.VISIBLE);
        fontStyleTabIcon.setVisibility(View.GONE);
        soundEffectTabIcon.setVisibility(View.GONE);

        wallpaperLayout.setVisibility(View.GONE);
        keyDesignLayout.setVisibility(View.GONE);
        fontStyleLayout.setVisibility(View.VISIBLE);
        soundEffectLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the sound section with the orange accent; only the wallpaper icon stays visible.
     */
    private void showSoundEffectTab() {
        Drawable backTint = homeButton.getBackground();
        Drawable applyTint = applyButton.getBackground();

        backTint.setTint(getResources().getColor(R.color.orange));
        applyTint.setTint(getResources().getColor(R.color.orange));

        homeButton.setColorFilter(getResources().getColor(R.color.white));
        applyIcon.setColorFilter(getResources().getColor(R.color.white));

        titleText.setText("Sound Effects");
        titleText.setTextColor(getResources().getColor(R.color.orange));

        wallpaperTab.setVisibility(View.GONE);
        keyDesignTab.setVisibility(View.GONE);
        fontStyleTab.setVisibility(View.GONE);
        soundEffectTab.setVisibility(View.VISIBLE);

        wallpaperTabIcon.setVisibility(View.VISIBLE);
        keyDesignTabIcon.setVisibility(View.GONE);
        fontStyleTabIcon.setVisibility(View.GONE);
        soundEffectTabIcon.setVisibility(View.GONE);

        wallpaperLayout.setVisibility(View.GONE);
        keyDesignLayout.setVisibility(View.GONE);
        fontStyleLayout.setVisibility(View.GONE);
        soundEffectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the background section. It is the section used when editSection is 0.
     */
    private void showAppearanceTab() {
        Drawable backTint = homeButton.getBackground();
        Drawable applyTint = applyButton.getBackground();

        backTint.setTint(getResources().getColor(R.color.green));
        applyTint.setTint(getResources().getColor(R.color.green));

        // Unlike the other three tab methods, this one does not set applyIcon's color filter.
        homeButton.setColorFilter(getResources().getColor(R.color.white));

        titleText.setText("Appearance");
        titleText.setTextColor(getResources().getColor(R.color.green));

        wallpaperTab.setVisibility(View.GONE);
        keyDesignTab.setVisibility(View.GONE);
        fontStyleTab.setVisibility(View.GONE);
        soundEffectTab.setVisibility(View.GONE);

        // All four tab icons are hidden on this section.
        wallpaperTabIcon.setVisibility(View.GONE);
        keyDesignTabIcon.setVisibility(View.GONE);
        fontStyleTabIcon.setVisibility(View.GONE);
        soundEffectTabIcon.setVisibility(View.GONE);

        wallpaperLayout.setVisibility(View.VISIBLE);
        keyDesignLayout.setVisibility(View.GONE);
        fontStyleLayout.setVisibility(View.GONE);
        soundEffectLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces gradientAdapter with one over the given list in an 8-column grid. Called from the
     * offline branch of loadGradients or from parseGradients when the JSON arrives.
     */
    private void setupGradientGrid(ArrayList<KeyboardGradientsModel> gradients) {
        RecyclerView gvColor = findViewById(R.id.gvColor);

        gradientAdapter = new ColorAdapter(this, gradients);
        gvColor.setLayoutManager(new GridLayoutManager(this, 8));
        gradientAdapter.setOnItemClickListener(gradientClickListener);
        gvColor.setAdapter(gradientAdapter);
    }

    /**
     * Same as setupGradientGrid for wallpapers, keeping the grid's layout manager in
     * imageGridManager.
     */
    private void setupImageGrid(ArrayList<KeyboardImageModel> images) {
        RecyclerView gvTextual = findViewById(R.id.gvTextual);
        imageAdapter = new ImageAdapter(this, images);
        imageGridManager = new GridLayoutManager(this, 8);
        gvTextual.setLayoutManager(imageGridManager);
        imageAdapter.setOnItemClickListener(wallpaperClickListener);
        gvTextual.setAdapter(imageAdapter);
    }

    /**
     * Counts a style change or a counted exit toward the interstitial; called after the radius,
     * stroke and opacity taps in onClick and on leaving when allowAdsOnBackPress matches.
     */
    private void refreshAfterAd() {
        MainActivity2.lastChoice = AppSettings.getIntSetting(this, AppSettings.adCounterKey, 0);
        MainActivity2.lastChoice++;
        AppSettings.putIntSetting(this, AppSettings.adCounterKey, MainActivity2.lastChoice);

        // Every second counted action resets the counter and shows the interstitial if it is ready
        if (MainActivity2.lastChoice == 2) {
            AppSettings.putIntSetting(this, AppSettings.adCounterKey, 0);
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    private void showNoInternetToast() {
        Toast.makeText(CreateKeyboardActivity2.this,
                "No Internet Connection",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * If the camera permission is missing, asks for it with request code 123 and a rationale
     * string. If it is already held, onPermissionsGranted is called directly and opens the camera.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void askForCameraPermission() {
        if (!PermissionUtils.hasCameraPermission(this)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(
                    CreateKeyboardActivity2.this,
                    getString(R.string.camera),
                    123,
                    Manifest.permission.CAMERA);
        } else {
            onPermissionsGranted(123, null);
        }
    }

    /**
     * Runtime permission checks exist only from Android M; earlier versions grant storage at
     * install time, so media loads at once.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            loadMediaFiles();
        }
    }

    /**
     * Copies every AppSettings field into a new KeyboardData, stores it in keyboardList, saves the
     * list and returns to MainActivity2. editPosition must be a valid index of keyboardList in
     * edit mode.
     */
    private void saveKeyboardSettings() {
        KeyboardData keyboard = new KeyboardData();

        keyboard.setIsColor(AppSettings.isColor);
        keyboard.setKeyboardBgImage(AppSettings.keyboardBgImage);
        keyboard.setKeyboardColorCode(AppSettings.keyboardColorCode);
        keyboard.setKeyBgColor(AppSettings.keyBgColor);

        keyboard.setKeyRadius(AppSettings.keyRadius);
        keyboard.setKeyStroke(AppSettings.keyStroke);
        keyboard.setKeyOpacity(AppSettings.keyOpacity);

        keyboard.setFontColor(AppSettings.fontColor);
        keyboard.setFontName(AppSettings.fontName);

        keyboard.setSoundStatus(AppSettings.soundStatus);
        keyboard.setSoundName(AppSettings.soundName);

        keyboard.setSelectwallpaper(AppSettings.selectWallpaper);
        keyboard.setSelecttextwallpaper(AppSettings.selectTextWallpaper);
        keyboard.setSelectcolor(AppSettings.selectColor);
        keyboard.setSelview(AppSettings.selectView);
        keyboard.setBitmapback(AppSettings.keyboardBitmapBack);

        // Editing replaces the entry in place and keeps its selected flag. For example, with [A,
        // B] and editPosition 1, B is removed and the new entry is inserted at index 1 with B's
        // flag.
        if (isEditMode) {
            boolean selectedState = this.keyboardList.get(this.editPosition).isSelected();
            this.keyboardList.remove(this.editPosition);
            keyboard.setSelected(selectedState);
            this.keyboardList.add(this.editPosition, keyboard);
        } else {
            // A new keyboard goes to the front; the very first keyboard ever saved is marked
            // selected.
            if (this.keyboardList.size() == 0) {
                keyboard.setSelected(true);
            }
            this.keyboardList.add(0, keyboard);
        }

        AppSettings.saveKeyboardList(this.self, this.keyboardList);

        Intent intent = new Intent(this.self, MainActivity2.class);
        // CLEAR_TOP returns to an existing MainActivity2 and drops the screens above it; finish
        // then closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Plays the current key sound once, at volumeLevel on the music stream, as a preview. Any
     * exception while creating or starting the player is swallowed, leaving the volume as it was
     * at that moment.
     */
    private void playSound(int volumeLevel) {
        // soundName 0 is the no-sound entry: nothing plays and the volume is left alone.
        if (AppSettings.soundName == 0) {
            return;
        }

        AudioManager audioManager = (AudioManager)
                self.getSystemService(Context.AUDIO_SERVICE);

        // This player is never used and is released at once; the real player comes from
        // MediaPlayer.create below.
        new MediaPlayer().release();

        try {
            // MediaPlayer.create returns null for an invalid resource; then nothing plays and the
            // volume is left alone.
            MediaPlayer soundPlayer =

                    MediaPlayer.create(
                            self,
                            AppSettings.soundName);

            if (soundPlayer == null) {
                return;
            }

            // The preview plays at volumeLevel; the user's music volume, kept while previews
            // overlap, comes back when one ends.
            if (userVolume < 0) {
                userVolume =
                        audioManager.getStreamVolume(
                                AudioManager.STREAM_MUSIC);
            }

            // Flag 0 sets the volume without showing the system volume UI.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    volumeLevel,
                    0);

            soundPlayer.start();

            // Example of overlapping previews: the first saves volume 7 and sets 10; a second
            // finds 7 already saved and keeps it; when the first ends, 7 is written back and the
            // slot goes to -1, so the next preview saves afresh.
            soundPlayer.setOnCompletionListener(
                    soundMediaPlayer -> {
                        soundMediaPlayer.release();
                        if (userVolume >= 0) {
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    userVolume,
                                    0);
                            userVolume = -1;
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Builds the wallpaper list. Online, WallpapersLoadTask fetches the JSON list and
     * parseWallpapers fills it later; offline, each cached file becomes an entry that is already
     * downloaded; with neither, a toast is shown and the grid is left unset.
     */
    private void loadWallpapers() {
        this.wallpaperImages = new ArrayList<>();

        File wallpaperDir =
                MediaFiles
                        .getPicturesDirectory(
                                "Keyboard Setup/.wallpapers");

        File[] cachedWallpapers =
                new File(
                        wallpaperDir.getAbsolutePath())
                        .listFiles();

        if (isNetworkAvailable(this)) {
            new WallpapersLoadTask()
                    .execute();

        } else if (cachedWallpapers.length > 0) {
            // Files are walked from the last array index to the first, so the grid shows them in
            // reverse listing order.
            for (int i =
                 cachedWallpapers.length - 1;
                 i >= 0;
                 i--) {

                String fileName =
                        cachedWallpapers[i]
                                .getName();

                // The last four characters are cut off as the extension, so a file named
                // "leaf.png" gets the title "leaf".
                String imageTitle =
                        fileName.substring(
                                0,
                                fileName.length() - 4);

                // The url field holds the local path and the entry is marked downloaded, so a tap
                // applies it without any download.
                KeyboardImageModel imageModel =

                        new KeyboardImageModel(
                                imageTitle,
                                cachedWallpapers[i]
                                        .getAbsolutePath(),
                                true);

                this.wallpaperImages.add(
                        imageModel);
            }

            setupImageGrid(this.wallpaperImages);

        } else {
            showNoInternetToast();
        }
    }


    private void requestStoragePermission() {
        // Request code 11 is handled in
        // onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    11);

        } else {
            // Permission already granted: media loads at once.
            loadMediaFiles();
        }
    }

    /**
     * Same as loadWallpapers for the gradients folder, filling gradientList and calling
     * setupGradientGrid.
     */
    private void loadGradients() {
        this.gradientList = new ArrayList<>();

        File gradientDir =
                MediaFiles.getPicturesDirectory(
                        "Keyboard Setup/.gradients");

        File[] cachedGradients =
                new File(
                        gradientDir.getAbsolutePath())
                        .listFiles();

        if (isNetworkAvailable(this)) {
            new GradientsLoadTask()
                    .execute();

        } else if (cachedGradients.length > 0) {
            for (int i =
                 cachedGradients.length - 1;
                 i >= 0;
                 i--) {

                String fileName =
                        cachedGradients[i]
                                .getName();

                String gradientTitle =
                        fileName.substring(
                                0,
                                fileName.length() - 4);

                KeyboardGradientsModel gradientModel =
                        new KeyboardGradientsModel(
                                gradientTitle,
                                cachedGradients[i]
                                        .getAbsolutePath(),
                                true);

                this.gradientList.add(
                        gradientModel);
            }

            setupGradientGrid(this.gradientList);

        } else {
            showNoInternetToast();
        }
    }

    /**
     * Attaches the three color palettes, which all draw from AppSettings.keyColorResIds. Each
     * RecyclerView gets a touch listener that passes the tapped position to its own handler:
     * background color, key color or font color.
     */
    private void setupRecyclerViews() {

        int[] colorResourceIds =
                AppSettings.keyColorResIds;

        backgroundColorAdapter =
                new ColorBgAdapter(
                        self,
                        colorResourceIds);

        backgroundColorList.setAdapter(
                backgroundColorAdapter);

        // The background palette's position indexes keyColorResIds in applySelection's case 1.
        backgroundColorList.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        this,
                        (view, position) ->
                                onBackgroundColorSelected(
                                        view,
                                        position)));

        keyDesignColorAdapter =
                new ColorItemAdapter(
                        self,
                        colorResourceIds);

        keyDesignColorList.setAdapter(
                keyDesignColorAdapter);

        // The key color palette's position is mapped to a color resource in applySelection's case
        // 4.
        keyDesignColorList.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        this,
                        (view, position) ->
                                onKeyColorSelected(
                                        view,
                                        position)));

        fontColorAdapter =
                new FillColorAdapter(
                        self,
                        colorResourceIds);

        fontColorList.setAdapter(
                fontColorAdapter);

        // The font color palette's position is mapped to a hex string in applySelection's case 6.
        fontColorList.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        this,
                        (view, position) ->
                                onTextColorSelected(
                                        view,
                                        position)));
    }


    /**
     * Linear search for the first palette entry whose resolved color equals targetColor; returns
     * -1 when none matches. For example, the color of keyColorResIds[7] gives 7 unless an earlier
     * entry resolves to the same color.
     */
    private int findColorIndex(int targetColor) {
        int colorIndex = 0;

        while (true) {
            if (colorIndex >=
                    AppSettings
                            .keyColorResIds
                            .length) {

                return -1;
            }

            if (getResources().getColor(
                    AppSettings
                            .keyColorResIds[
                            colorIndex]) ==

                    targetColor) {

                return colorIndex;
            }

            colorIndex++;
        }
    }

    /**
     * Reads every row of the font table into paidFontList, starts one FontLoadTask per entry, then
     * builds the font grid. It needs fontNames, so onCreate calls it after initViews.
     */
    private void loadFontsFromDb() {

        StickerDatabase stickerDatabase =
                new StickerDatabase(this);

        Cursor fontCursor =
                stickerDatabase.queryTable(
                        "table_font");

        // A null or empty cursor leaves paidFontList empty. The cursor is closed once read.
        if (fontCursor != null &&
                fontCursor.getCount() > 0) {

            fontCursor.moveToFirst();

            do {
                FontsPaid fontItem =
                        new FontsPaid();

                // Each column is looked up by name in the current row.
                fontItem.setId(
                        fontCursor.getString(
                                fontCursor.getColumnIndex(
                                        "font_id")));

                fontItem.setTitle(
                        fontCursor.getString(
                                fontCursor.getColumnIndex(
                                        "font_title")));

                fontItem.setFont_url(
                        fontCursor.getString(
                                fontCursor.getColumnIndex(
                                        "font_url")));

                fontItem.setPaid(
                        fontCursor.getString(
                                fontCursor.getColumnIndex(
                                        "font_is_paid")));

                this.paidFontList.add(
                        fontItem);

            } while (
                    fontCursor.moveToNext());
        }

        if (fontCursor != null) {
            fontCursor.close();
        }

        // A separate FontLoadTask runs for each paid font; fontLoadTask keeps only the last one
        // started.
        for (int i = 0;
             i <
                     this.paidFontList.size();
             i++) {

            this.fontLoadTask =
                    new FontLoadTask(
                            this.self,
                            this.paidFontList.get(i));

            this.fontLoadTask.execute();
        }

        // The grid is built only after paidFontList is filled, so setupFontGrid can set the
        // selected flags.
        setupFontGrid();
    }


    /**
     * Linear search of fontNames for an exact file name match. Unlike findColorIndex, a miss
     * returns 0, the first font.
     */
    private int findFontIndex(String fontFileName) {
        int fontIndex = 0;

        while (true) {

            if (
                    fontIndex >=
                            this.fontNames.length) {

                return 0;
            }

            if (
                    this.fontNames[fontIndex]
                            .equals(
                                    fontFileName)) {

                return fontIndex;
            }

            fontIndex++;
        }
    }


    /**
     * Returns null before initViews runs and after onDestroy clears the reference.
     */
    public static CreateKeyboardActivity2 getInstance() {
        return CreateKeyboardActivity2.instance;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
     * separator keeps a sibling folder whose name merely starts with the same text from passing.
     * For example, a base of /p/.gradients accepts /p/.gradients/a but rejects /p/.gradientsX/a
     * and /p/a.
     */
    private static boolean isInsideFolder(File file, String folder) throws IOException {
        String basePath = MediaFiles.getPicturesDirectory(folder).getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }


    /**
     * Builds the sound grid with one unselected NewSoundData per id in AppSettings.soundEffectIds,
     * so a grid position indexes both soundList and soundEffectIds.
     */
    private void setupSoundGrid() {
        this.soundGridView =
                findViewById(
                        R.id.gvSoundEffect);

        int[] soundResourceIds =
                AppSettings.soundEffectIds;

        SoundPool soundPool =
                new SoundPool(
                        1,
                        AudioManager.STREAM_MUSIC,
                        0);

        soundPool.setOnLoadCompleteListener(
                (pool, sampleId, status) -> {
                });

        for (int i = 0;
             i <
                     soundResourceIds.length;
             i++) {

            this.soundList.add(
                    new NewSoundData(
                            soundResourceIds[i],
                            false));
        }

        this.soundAdapter =
                new SoundEffectAdapter(
                        this,
                        this.soundList);

        this.soundGridView.setAdapter(
                this.soundAdapter);

        // Taps go to onSoundEffectItemClick, which counts toward the ad and applies the sound.
        this.soundGridView
                .setOnItemClickListener(
                        (parent,
                         clickedView,
                         position,
                         id) ->
                                onSoundEffectItemClick(
                                        parent,
                                        clickedView,
                                        position,
                                        id));
    }


    /**
     * Linear search of soundEffectIds. A miss returns 0, the same position as the no-sound entry
     * that applySelection's case 7 treats specially.
     */
    private int findSoundIndex(int soundResourceId) {
        int soundIndex = 0;

        while (true) {

            if (
                    soundIndex >=
                            AppSettings.soundEffectIds.length) {

                return 0;
            }

            if (
                    AppSettings.soundEffectIds[
                            soundIndex]
                            == soundResourceId) {

                return soundIndex;
            }

            soundIndex++;
        }
    }

    /**
     * Applies a gradient image file as the background: decodes it, shows it, and stores it as a
     * Base64 WEBP string in keyboardBitmapBack, which saveKeyboardSettings keeps with the
     * keyboard. selectView 2 marks a gradient background, as opposed to 1 for a plain color and 3
     * for a wallpaper.
     */
    private void applyImageBackground(
            int wallpaperIndex,
            String imagePath) {

        Bitmap wallpaperBitmap =
                BitmapFactory.decodeFile(
                        imagePath);

        keyboardBgPreview.setImageBitmap(
                wallpaperBitmap);

        ByteArrayOutputStream imageStream =
                new ByteArrayOutputStream();

        // Quality 100 asks the WEBP encoder for its highest quality.
        wallpaperBitmap.compress(
                Bitmap.CompressFormat.WEBP,
                100,
                imageStream);

        // Base64.DEFAULT inserts line breaks. Base64.decode in initViews
        // accepts these.
        String encodedBitmap =
                Base64.encodeToString(
                        imageStream.toByteArray(),
                        Base64.DEFAULT);

        // Records which gradient was chosen so the grid can mark it.
        AppSettings.selectWallpaper =
                wallpaperIndex;

        AppSettings.selectView =
                2;

        // isColor is both written to persistent settings and set on the static field;
        // saveKeyboardSettings reads the field.
        AppSettings.putStringSetting(
                this.self,
                "isColor",
                "no");

        AppSettings.keyboardBitmapBack =
                encodedBitmap;

        AppSettings.isColor =
                "no";
    }


    /**
     * Same as applyImageBackground but for a wallpaper file: selectView becomes 3 and the position
     * goes into selectTextWallpaper.
     */
    private void applyWallpaperBackground(
            int wallpaperIndex,
            String imagePath) {

        Bitmap wallpaperBitmap =
                BitmapFactory.decodeFile(
                        imagePath);

        keyboardBgPreview.setImageBitmap(
                wallpaperBitmap);

        ByteArrayOutputStream imageStream =
                new ByteArrayOutputStream();

        wallpaperBitmap.compress(
                Bitmap.CompressFormat.WEBP,
                100,
                imageStream);

        String encodedBitmap =
                Base64.encodeToString(
                        imageStream.toByteArray(),
                        Base64.DEFAULT);

        AppSettings.selectView =
                3;

        AppSettings.putStringSetting(
                this.self,
                "isColor",
                "no");

        AppSettings.selectTextWallpaper =
                wallpaperIndex;

        AppSettings.keyboardBitmapBack =
                encodedBitmap;

        AppSettings.isColor =
                "no";
    }

    /**
     * Creates the interstitial and binds every view field. It must run after setContentView; all
     * view ids must exist in activity_create_keyboard.
     */
    private void bindViews() {
        // The ad unit id comes from AdConfig, and the first ad request starts at once so an ad may
        // be loaded by the first counted tap.
        this.interstitialAd =
                new com.google.android.gms.ads.InterstitialAd(this);

        this.interstitialAd.setAdUnitId(
                AdConfig.getString(
                        this,
                        "inter_ad_unit_id"));

        this.interstitialAd.loadAd(

                new com.google.android.gms.ads.AdRequest.Builder().build());

        this.toolbar =
                findViewById(
                        R.id.toolbar);

        this.homeButton =
                findViewById(
                        R.id.ivHome);

        this.applyButton =
                findViewById(
                        R.id.txtApply);

        this.applyIcon =
                findViewById(
                        R.id.apply_);

        this.titleText =
                findViewById(
                        R.id.txtMainTitle);

        this.wallpaperTabIcon =
                findViewById(
                        R.id.ivWallpaper);

        this.wallpaperTab =
                findViewById(
                        R.id.linWallpaper);

        this.keyDesignTabIcon =
                findViewById(
                        R.id.ivKeyDesign);

        this.keyDesignTab =
                findViewById(
                        R.id.linKeyDesign);

        this.fontStyleTabIcon =
                findViewById(
                        R.id.ivFontStyle);

        this.fontStyleTab =
                findViewById(
                        R.id.linFontStyle);

        this.soundEffectTabIcon =
                findViewById(
                        R.id.ivSoundEffect);

        this.soundEffectTab =
                findViewById(
                        R.id.linSoundEffect);

        this.wallpaperLayout =
                findViewById(
                        R.id.linWallpaperLayout);

        this.keyDesignLayout =
                findViewById(
                        R.id.linKeyDesignLayout);

        this.fontStyleLayout =
                findViewById(
                        R.id.linFontStyleLayout);

        this.soundEffectLayout =
                findViewById(
                        R.id.linSoundEffectLayout);

        this.backgroundColorList =
                findViewById(
                        R.id.rvDefaultColor);

        this.keyDesignColorList =
                findViewById(
                        R.id.rvDefaultColorKeyDesign);

        this.fontColorList =
                findViewById(
                        R.id.rvDefaultColorFontStyle);

        this.cameraButton =
                findViewById(
                        R.id.linCamera);

        this.galleryButton =
                findViewById(
                        R.id.linGallery);

        this.keyboardBgPreview =
                findViewById(
                        R.id.ivKeyboardBg);

        this.radiusOneView =
                findViewById(
                        R.id.radiusOne);

        this.radiusTwoView =
                findViewById(
                        R.id.radiusTwo);

        this.radiusThreeView =
                findViewById(
                        R.id.radiusThree);

        this.radiusFourView =
                findViewById(
                        R.id.radiusFour);

        this.radiusFiveView =
                findViewById(
                        R.id.radiusFive);

        this.opacityHundredView =
                findViewById(
                        R.id.ivOpacityHundred);

        this.opacitySeventyFiveView =
                findViewById(
                        R.id.ivOpacitySeventyFive);

        this.opacityFiftyView =
                findViewById(
                        R.id.ivOpacityFifty);

        this.opacityTwentyFiveView =
                findViewById(
                        R.id.ivOpacityTwentyFive);

        this.opacityZeroView =
                findViewById(
                        R.id.ivOpacityZero);

        this.opacitySeekBar =
                findViewById(
                        R.id.seekbarOpacity);

        // The four preview rows; refreshPreview restyles every ImageView and TextView child in
        // them.
        this.firstRowLayout =
                findViewById(
                        R.id.linFirstRowKeyboard);

        this.secondRowLayout =
                findViewById(
                        R.id.linTwoRowKeyboard);

        this.thirdRowLayout =
                findViewById(
                        R.id.linThreeRowKeyboard);

        this.fourthRowLayout =
                findViewById(
                        R.id.linFourRowKeyboard);

        this.strokeOneView =
                findViewById(
                        R.id.ivStrokeOne);

        this.strokeTwoView =
                findViewById(
                        R.id.ivStrokeTwo);

        this.strokeThreeView =
                findViewById(
                        R.id.ivStrokeThree);

        this.strokeFourView =
                findViewById(
                        R.id.ivStrokeFour);

        this.strokeFiveView =
                findViewById(
                        R.id.ivStrokeFive);

        // Done, shift and backspace icons on the preview, tinted with the font color by
        // refreshPreview.
        this.doneIcon =
                findViewById(
                        R.id.ivDone);

        this.shiftIcon =
                findViewById(
                        R.id.ivShift);

        this.cancelIcon =
                findViewById(
                        R.id.ivCancel);
    }


    /**
     * Applies a tapped background color with action type 1, using the same counting as
     * onSoundEffectItemClick.
     */
    private void onBackgroundColorSelected(
            View view,
            int position) {

        pendingAction = 1;

        MainActivity2.lastChoice =
                AppSettings.getIntSetting(
                        CreateKeyboardActivity2.this,
                        AppSettings.adCounterKey,
                        0);

        MainActivity2.lastChoice++;

        AppSettings.putIntSetting(
                CreateKeyboardActivity2.this,
                AppSettings.adCounterKey,
                MainActivity2.lastChoice);

        if (MainActivity2.lastChoice == 2) {
            AppSettings.putIntSetting(
                    CreateKeyboardActivity2.this,
                    AppSettings.adCounterKey,
                    0);

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            interstitialAd.loadAd(
                    new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        applySelection(position, pendingAction);

        AppSettings.refreshAppState();
    }


    /**
     * Applies a tapped key color with action type 4, with the same counting.
     */
    private void onKeyColorSelected(
            View view,
            int position) {

        pendingAction = 4;

        MainActivity2.lastChoice =
                AppSettings.getIntSetting(
                        CreateKeyboardActivity2.this,
                        AppSettings.adCounterKey,
                        0);

        MainActivity2.lastChoice++;

        AppSettings.putIntSetting(
                CreateKeyboardActivity2.this,
                AppSettings.adCounterKey,
                MainActivity2.lastChoice);

        if (MainActivity2.lastChoice == 2) {
            AppSettings.putIntSetting(
                    CreateKeyboardActivity2.this,
                    AppSettings.adCounterKey,
                    0);

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            interstitialAd.loadAd(
                    new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        applySelection(position, pendingAction);

        AppSettings.refreshAppState();
    }


    /**
     * Applies a tapped font color with action type 6, with the same counting.
     */
    private void onTextColorSelected(
            View view,
            int position) {

        pendingAction = 6;

        MainActivity2.lastChoice =
                AppSettings.getIntSetting(
                        CreateKeyboardActivity2.this,
                        AppSettings.adCounterKey,
                        0);

        MainActivity2.lastChoice++;

        AppSettings.putIntSetting(
                CreateKeyboardActivity2.this,
                AppSettings.adCounterKey,
                MainActivity2.lastChoice);

        if (MainActivity2.lastChoice == 2) {
            AppSettings.putIntSetting(
                    CreateKeyboardActivity2.this,
                    AppSettings.adCounterKey,
                    0);

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            interstitialAd.loadAd(
                    new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        applySelection(position, pendingAction);

        AppSettings.refreshAppState();
    }


    /**
     * Applies the item at position for one action type by updating AppSettings, the preview and
     * the affected adapters; any other action type changes nothing. position must index the list
     * or palette for that type.
     */
    public void applySelection(
            int position,
            int actionType) {

        int keyColorResId = 0;

        switch (actionType) {

            // Plain color background: the palette drawable is shown and recorded as
            // keyboardBgImage, selectView becomes 1 and isColor is stored as "yes".
            case 1:

                keyboardBgPreview.setImageResource(
                        AppSettings.keyColorResIds[
                                position]);

                AppSettings.selectColor =
                        position;

                AppSettings.selectView =
                        1;

                AppSettings.putStringSetting(
                        self,
                        "isColor",
                        "yes");

                AppSettings.keyboardBgImage =
                        AppSettings.keyColorResIds[
                                position];

                // Clearing the bitmap keeps a plain color from being saved together with an
                // earlier image. All three background adapters are notified because choosing one
                // background replaces the choice in the others.
                AppSettings.keyboardBitmapBack = null;
                backgroundColorAdapter.notifyDataSetChanged();
                gradientAdapter.notifyDataSetChanged();
                imageAdapter.notifyDataSetChanged();
                return;

            // Gradient background; the entry's url is a local path by this point.
            case 2:

                applyImageBackground(
                        position,
                        gradientList.get(position)
                                .getUrl());

                gradientAdapter.notifyDataSetChanged();
                backgroundColorAdapter.notifyDataSetChanged();
                imageAdapter.notifyDataSetChanged();
                return;

            // Wallpaper background, handled like the gradient but through
            // applyWallpaperBackground.
            case 3:

                applyWallpaperBackground(
                        position,
                        wallpaperImages.get(position)
                                .getUrl());

                imageAdapter.notifyDataSetChanged();
                backgroundColorAdapter.notifyDataSetChanged();
                gradientAdapter.notifyDataSetChanged();
                return;

            // Key color: the position picks a color resource and keyBgColor gets its resolved
            // value, which refreshPreview then paints on every key. For example, position 7 gives
            // R.color.eight.
            case 4:

                AppSettings.keyBgColorIndex =
                        position;

                if (position == 0) {
                    keyColorResId = R.color.one;
                } else if (position == 1) {
                    keyColorResId = R.color.two;
                } else if (position == 2) {
                    keyColorResId = R.color.three;
                } else if (position == 3) {
                    keyColorResId = R.color.four;
                } else if (position == 4) {
                    keyColorResId = R.color.five;
                } else if (position == 5) {
                    keyColorResId = R.color.six;
                } else if (position == 6) {
                    keyColorResId = R.color.seven;
                } else if (position == 7) {
                    keyColorResId = R.color.eight;
                } else if (position == 8) {
                    keyColorResId = R.color.nine;
                } else if (position == 9) {
                    keyColorResId = R.color.ten;
                } else if (position == 10) {
                    keyColorResId = R.color.eleven;
                } else if (position == 11) {
                    keyColorResId = R.color.twelve;
                } else if (position == 12) {
                    keyColorResId = R.color.thirteen;
                } else if (position == 13) {
                    keyColorResId = R.color.fourteen;
                } else if (position == 14) {
                    keyColorResId = R.color.fifteen;
                } else if (position == 15) {
                    keyColorResId = R.color.sixteen;
                } else if (position == 16) {
                    keyColorResId = R.color.seventeen;
                } else if (position == 17) {
                    keyColorResId = R.color.eighteen;
                } else if (position == 18) {
                    keyColorResId = R.color.nineteen;
                } else if (position == 19) {
                    keyColorResId = R.color.twenty;
                } else if (position == 20) {
                    keyColorResId = R.color.twentyone;
                } else if (position == 21) {
                    keyColorResId = R.color.twentytwo;
                } else if (position == 22) {
                    keyColorResId = R.color.twentythree;
                } else if (position == 23) {
                    keyColorResId = R.color.twentyfour;
                } else if (position == 24) {
                    keyColorResId = R.color.twentyfive;
                } else if (position == 25) {
                    keyColorResId = R.color.twentysix;
                } else if (position == 26) {
                    keyColorResId = R.color.twentyseven;
                } else if (position == 27) {
                    keyColorResId = R.color.twentyeight;
                } else if (position == 28) {
                    keyColorResId = R.color.twentynine;
                } else if (position == 29) {
                    keyColorResId = R.color.thirty;
                } else if (position == 30) {
                    keyColorResId = R.color.thirtyone;
                } else if (position == 31) {
                    keyColorResId = R.color.thirtytwo;
                } else if (position == 32) {
                    keyColorResId = R.color.thirtythree;
                } else if (position == 33) {
                    keyColorResId = R.color.thirtyfour;
                } else if (position == 34) {
                    // From position 34 on, the mapping is one name ahead: 34 maps to thirtysix and
                    // 39 to fourtyone.
                    keyColorResId = R.color.thirtysix;
                } else if (position == 35) {
                    keyColorResId = R.color.thirtyseven;
                } else if (position == 36) {
                    keyColorResId = R.color.thirtyeight;
                } else if (position == 37) {
                    keyColorResId = R.color.thirtynine;
                } else if (position == 38) {
                    keyColorResId = R.color.fourty;
                } else if (position == 39) {
                    keyColorResId = R.color.fourtyone;
                }

                // Positions outside the palette keep the current key color
                if (keyColorResId != 0) {
                    AppSettings.keyBgColor =
                            self.getResources()
                                    .getColor(
                                            keyColorResId);
                }

                // Repaints the keys with the new color before the palette redraws its selection.
                refreshPreview(false);

                keyDesignColorAdapter.notifyDataSetChanged();

                return;

            // Font: the file name at position gets the asset folder prefix, so that
            // Typeface.createFromAsset in refreshPreview can open it; for example, an entry
            // "a.ttf" gives "fonts/a.ttf".
            case 5:

                AppSettings.fontIndex =
                        position;

                if (
                        getInstance() != null &&
                                fontNames[position] != null) {

                    AppSettings.fontName =
                            "fonts/" +
                                    fontNames[position];

                    getInstance().refreshPreview(
                            false);
                }

                // paidFontList is flagged by the same position, so at most the entry at that index
                // is marked selected.
                for (int i = 0;
                     i <
                             paidFontList.size();
                     i++) {

                    FontsPaid fontItem =
                            paidFontList.get(i);

                    if (i == position) {
                        fontItem.setSelected(true);
                    } else {
                        fontItem.setSelected(false);
                    }
                }

                fontNameAdapter.notifyDataSetChanged();

                return;

            // Font color: the position picks a hex string that refreshPreview parses with
            // Color.parseColor. For example, position 1 gives "#FFFFFF", matching the default
            // fontColorIndex of 1.
            case 6:

                AppSettings.fontColorIndex =
                        position;

                if (position == 0) {
                    AppSettings.fontColor =
                            "#000000";

                } else if (position == 1) {
                    AppSettings.fontColor =
                            "#FFFFFF";

                } else if (position == 2) {
                    AppSettings.fontColor =
                            "#2AD2C9";

                } else if (position == 3) {
                    AppSettings.fontColor =
                            "#D0E100";

                } else if (position == 4) {
                    AppSettings.fontColor =
                            "#DF849B";

                } else if (position == 5) {
                    AppSettings.fontColor =
                            "#5FB556";

                } else if (position == 6) {
                    AppSettings.fontColor =
                            "#00F0F0";

                } else if (position == 7) {
                    AppSettings.fontColor =
                            "#0E374C";

                } else if (position == 8) {
                    AppSettings.fontColor =
                            "#00F000";

                } else if (position == 9) {
                    AppSettings.fontColor =
                            "#F0E000";

                } else if (position == 10) {
                    AppSettings.fontColor =
                            "#00A0F0";

                } else if (position == 11) {
                    AppSettings.fontColor =
                            "#9000F0";

                } else if (position == 12) {
                    AppSettings.fontColor =
                            "#ED1B2E";

                } else if (
                        position == 13 ||
                                position == 14) {

                    // Positions 13 and 14 share this color.
                    AppSettings.fontColor =
                            "#6D6E70";

                } else if (position == 15) {
                    AppSettings.fontColor =
                            "#D7D7D8";

                } else if (position == 16) {
                    AppSettings.fontColor =
                            "#B4A996";

                } else if (position == 17) {
                    AppSettings.fontColor =
                            "#ECB731";

                } else if (position == 18) {
                    AppSettings.fontColor =
                            "#8EC06C";

                } else if (position == 19) {
                    AppSettings.fontColor =
                            "#537B35";

                } else if (position == 20) {
                    AppSettings.fontColor =
                            "#C4DFF6";

                } else if (position == 21) {
                    AppSettings.fontColor =
                            "#56A0D3";

                } else if (position == 22) {
                    AppSettings.fontColor =
                            "#0091CD";

                } else if (position == 23) {
                    AppSettings.fontColor =
                            "#004B79";

                } else if (position == 24) {
                    AppSettings.fontColor =
                            "#7F181B";

                } else if (position == 25) {
                    AppSettings.fontColor =
                            "#9F9FA3";

                } else if (position == 26) {
                    AppSettings.fontColor =
                            "#F21772";

                } else if (position == 27) {
                    AppSettings.fontColor =
                            "#E87F3A";

                } else if (position == 28) {
                    AppSettings.fontColor =
                            "#6D4BE8";

                } else if (position == 29) {
                    AppSettings.fontColor =
                            "#FF8CA8";

                } else if (position == 30) {
                    AppSettings.fontColor =
                            "#A15BE8";

                } else if (position == 31) {
                    AppSettings.fontColor =
                            "#81B89D";

                } else if (position == 32) {
                    AppSettings.fontColor =
                            "#7EBFAA";

                } else if (position == 33) {
                    AppSettings.fontColor =
                            "#D5958C";

                } else if (position == 34) {
                    AppSettings.fontColor =
                            "#469594";

                } else if (position == 35) {
                    AppSettings.fontColor =
                            "#954E53";

                } else if (position == 36) {
                    AppSettings.fontColor =
                            "#958A84";

                } else if (position == 37) {
                    AppSettings.fontColor =
                            "#ECBC84";

                } else if (position == 38) {
                    AppSettings.fontColor =
                            "#8294DE";

                } else if (position == 39) {
                    AppSettings.fontColor =
                            "#68875D";
                }

                // Positions above 39 keep the current font color, but the index and the preview
                // are still updated.
                refreshPreview(false);

                fontColorAdapter.notifyDataSetChanged();

                return;

            case 7:

                // Sound: soundIndex is set first, so the grid marks the tapped entry in either
                // branch.
                AppSettings.soundIndex =
                        position;

                // Position 0 is the "no sound" entry. It switches sound off and calls
                // playSound(0), which has nothing to play.
                if (position != 0) {

                    AppSettings.soundName =
                            soundList.get(position)
                                    .getResourceId();

                    // The preview plays with the device music stream at volume 10, which is
                    // restored when it ends.
                    playSound(10);

                    // Sound is switched on only after the preview has been started.
                    AppSettings.soundStatus =
                            "on";

                } else {

                    AppSettings.soundName =
                            0;

                    AppSettings.soundStatus =
                            "off";

                    playSound(0);
                }

                soundAdapter.notifyDataSetChanged();

                return;

            // Unknown action types fall through with no change.
            default:
        }
    }

    /**
     * Takes the cropped picture as the keyboard background. The index fields go back to their
     * new-keyboard values, but keyBgColor, fontColor, soundName and fontName themselves are not
     * changed here.
     */
    public void onImageCropped(
            Bitmap croppedBitmap) {

        // -1 matches no wallpaper position, so no list entry shows as selected.
        AppSettings.selectWallpaper =
                -1;

        AppSettings.selectView =
                2;

        AppSettings.keyBgColorIndex =
                7;

        AppSettings.fontColorIndex =
                1;

        AppSettings.soundIndex =
                0;

        AppSettings.fontIndex =
                0;

        keyboardBgPreview.setImageBitmap(
                croppedBitmap);

        ByteArrayOutputStream imageStream =
                new ByteArrayOutputStream();

        // PNG compression is lossless, so the quality argument does not reduce detail.
        croppedBitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                imageStream);

        AppSettings.keyboardBitmapBack =
                Base64.encodeToString(
                        imageStream.toByteArray(),
                        Base64.DEFAULT);

        // All three background grids redraw so that none keeps showing an older choice.
        backgroundColorAdapter.notifyDataSetChanged();
        gradientAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * Repaints the preview from the current AppSettings fields: highlights the radius and stroke
     * circles, moves the opacity seek bar, tints the icons and restyles every key of the four
     * rows. keyRadius must parse as a float, keyOpacity as an int, fontColor as a color and
     * fontName must not be null, or this throws.
     */
    public void refreshPreview(
            boolean forceRefresh) {

        String currentRadius =
                AppSettings.keyRadius;

        int radiusIndex;

        // Maps the radius string to a circle index. For example, "25" gives 3, which highlights
        // radiusFourView; an unlisted value gives -1 and highlights none.
        switch (currentRadius) {
            case "0":
                radiusIndex = 0;
                break;
            case "9":
                radiusIndex = 1;
                break;
            case "18":
                radiusIndex = 2;
                break;
            case "25":
                radiusIndex = 3;
                break;
            case "34":
                radiusIndex = 4;
                break;
            default:
                radiusIndex = -1;
                break;
        }


        // Only the matching circle gets a border here; clearing the other circles is left to
        // onClick.
        switch (radiusIndex) {
            case 0:
                radiusOneView.setBorderWidth(5);
                radiusOneView.setBorderColor(
                        getResources().getColor(R.color.pink));
                break;

            case 1:
                radiusTwoView.setBorderWidth(5);
                radiusTwoView.setBorderColor(
                        getResources().getColor(R.color.pink));
                break;

            case 2:
                radiusThreeView.setBorderWidth(5);
                radiusThreeView.setBorderColor(
                        getResources().getColor(R.color.pink));
                break;

            case 3:
                radiusFourView.setBorderWidth(5);
                radiusFourView.setBorderColor(
                        getResources().getColor(R.color.pink));
                break;

            case 4:
                radiusFiveView.setBorderWidth(5);
                radiusFiveView.setBorderColor(
                        getResources().getColor(R.color.pink));
                break;
        }

        String currentStroke =
                AppSettings.keyStroke;

        int strokeIndex;

        // Stroke strings "1" to "5" map to circles 0 to 4 the same way.
        switch (currentStroke) {
            case "1":
                strokeIndex = 0;
                break;

            case "2":
                strokeIndex = 1;
                break;

            case "3":
                strokeIndex = 2;
                break;

            case "4":
                strokeIndex = 3;
                break;

            case "5":
                strokeIndex = 4;
                break;

            default:
                strokeIndex = -1;
                break;
        }


        switch (strokeIndex) {
            case 0:
                strokeOneView.setBorderWidth(5);
                strokeOneView.setBorderColor(
                        getResources().getColor(
                                R.color.pink));
                break;

            case 1:
                strokeTwoView.setBorderWidth(5);
                strokeTwoView.setBorderColor(
                        getResources().getColor(
                                R.color.pink));
                break;

            case 2:
                strokeThreeView.setBorderWidth(5);
                strokeThreeView.setBorderColor(
                        getResources().getColor(
                                R.color.pink));
                break;

            case 3:
                strokeFourView.setBorderWidth(5);
                strokeFourView.setBorderColor(
                        getResources().getColor(
                                R.color.pink));
                break;

            case 4:
                strokeFiveView.setBorderWidth(5);
                strokeFiveView.setBorderColor(
                        getResources().getColor(
                                R.color.pink));
                break;
        }

        // Opacity

        int opacityValue =
                255 -
                        Integer.parseInt(
                                AppSettings.keyOpacity);

        // Opposite of the seek bar listener: keyOpacity "192" sets progress 63, and "255" sets
        // progress 0.
        opacitySeekBar.setProgress(
                opacityValue);


        // Done Icon

        Drawable doneIconDrawable =
                getResources().getDrawable(
                        R.drawable.ic_enter_new);

        // SRC_ATOP keeps the icon's shape and paints it in the font color.
        doneIconDrawable.setColorFilter(

                Color.parseColor(
                        AppSettings.fontColor),

                PorterDuff.Mode.SRC_ATOP);

        doneIcon
                .setImageDrawable(
                        doneIconDrawable);


        // Shift Icon

        Drawable shiftDrawable =
                getResources().getDrawable(
                        R.drawable.ic_shift_on);

        shiftDrawable.setColorFilter(

                Color.parseColor(
                        AppSettings.fontColor),

                PorterDuff.Mode.SRC_ATOP);

        shiftIcon.
                setImageDrawable(
                        shiftDrawable);


        // Cancel Icon

        Drawable cancelDrawable =
                getResources().getDrawable(
                        R.drawable.ic_backspace);

        cancelDrawable.setColorFilter(

                Color.parseColor(
                        AppSettings.fontColor),

                PorterDuff.Mode.SRC_ATOP);

        cancelIcon.setImageDrawable(
                cancelDrawable);


        // First Row

        for (int i = 0;
             i <
                     firstRowLayout.getChildCount();
             i++) {

            // Only ImageView and TextView children are styled; any other child is left as it is.
            View rowView =
                    firstRowLayout.getChildAt(i);

            if (

                    rowView instanceof ImageView ||
                            rowView instanceof TextView) {

                // Start and end colors are both keyBgColor, so the gradient draws as one solid
                // color.
                previewDrawable =
                        new GradientDrawable(

                                GradientDrawable
                                        .Orientation
                                        .TOP_BOTTOM,

                                new int[]{

                                        AppSettings
                                                .keyBgColor,

                                        AppSettings
                                                .keyBgColor
                                });

                // Bounds are the key's own rectangle inset by 5 pixels on each side.
                previewDrawable.setBounds(

                        rowView.getLeft() + 5,
                        rowView.getTop() + 5,
                        rowView.getRight() - 5,
                        rowView.getBottom() - 5);

                // The radius string is used directly as a pixel radius; "18" gives 18f.
                previewDrawable.setCornerRadius(

                        Float.parseFloat(
                                AppSettings.keyRadius));

                // Alpha from 0 (invisible) to 255 (opaque), shared by every key.
                previewDrawable.setAlpha(
                        Integer.parseInt(
                                AppSettings.keyOpacity));


                String stroke =
                        AppSettings.keyStroke;

                int strokeType;

                switch (stroke) {

                    case "1":
                        strokeType = 0;
                        break;

                    case "2":
                        strokeType = 1;
                        break;

                    case "3":
                        strokeType = 2;
                        break;

                    case "4":
                        strokeType = 3;
                        break;

                    case "5":
                        strokeType = 4;
                        break;

                    default:
                        strokeType = -1;
                        break;
                }


                // Stroke styles: index 0 has width 0, 1 is 2 pixels white, 2 is 2 pixels black, 3
                // is 4 pixels black, 4 is 3 pixels gray; -1 adds no stroke.
                switch (strokeType) {

                    case 0:
                        previewDrawable.setStroke(
                                0,
                                self
                                        .getResources()
                                        .getColor(
                                                R.color.colorPrimary));
                        break;

                    case 1:
                        previewDrawable.setStroke(
                                2,
                                Color.WHITE);
                        break;

                    case 2:
                        previewDrawable.setStroke(
                                2,
                                Color.BLACK);
                        break;

                    case 3:
                        previewDrawable.setStroke(
                                4,
                                Color.BLACK);
                        break;

                    case 4:
                        previewDrawable.setStroke(
                                3,
                                getResources().getColor(
                                        R.color.gray));
                        break;

                    default:
                        break;
                }


                rowView.setBackground(
                        previewDrawable);

                if (rowView
                        instanceof TextView) {

                    ((TextView) rowView)
                            .setTextColor(
                                    Color.parseColor(
                                            AppSettings
                                                    .fontColor));

                    // Keys that are TextViews also get the font color and, if one is set, the
                    // custom typeface. A font that fails to load is ignored and the key keeps its
                    // current typeface.
                    if (AppSettings
                            .fontName.length()
                            != 0) {

                        String selectedFont =
                                AppSettings
                                        .fontName;

                        if (
                                selectedFont != null &&
                                        !selectedFont
                                                .isEmpty()) {

                            try {

                                Typeface customFont =
                                        Typeface
                                                .createFromAsset(
                                                        getAssets(),
                                                        AppSettings
                                                                .fontName);

                                ((TextView) rowView)
                                        .setTypeface(
                                                customFont);

                            } catch (
                                    Exception ignored) {
                            }
                        }
                    }
                }
            }
        }


        // Second Row

        for (int i = 0;
             i <
                     secondRowLayout.getChildCount();
             i++) {

            // Second row, styled exactly like the first.
            View rowView =
                    secondRowLayout.getChildAt(i);

            if (

                    rowView instanceof ImageView ||
                            rowView instanceof TextView) {

                previewDrawable =
                        new GradientDrawable(

                                GradientDrawable
                                        .Orientation
                                        .TOP_BOTTOM,

                                new int[]{

                                        AppSettings
                                                .keyBgColor,

                                        AppSettings
                                                .keyBgColor
                                });

                previewDrawable.setBounds(

                        rowView.getLeft() + 5,
                        rowView.getTop() + 5,
                        rowView.getRight() - 5,
                        rowView.getBottom() - 5);

                previewDrawable.setCornerRadius(

                        Float.parseFloat(
                                AppSettings.keyRadius));

                previewDrawable.setAlpha(
                        Integer.parseInt(
                                AppSettings.keyOpacity));


                String stroke =
                        AppSettings.keyStroke;

                int strokeType;

                switch (stroke) {

                    case "1":
                        strokeType = 0;
                        break;

                    case "2":
                        strokeType = 1;
                        break;

                    case "3":
                        strokeType = 2;
                        break;

                    case "4":
                        strokeType = 3;
                        break;

                    case "5":
                        strokeType = 4;
                        break;

                    default:
                        strokeType = -1;
                        break;
                }


                switch (strokeType) {

                    case 0:
                        previewDrawable.setStroke(
                                0,
                                self
                                        .getResources()
                                        .getColor(
                                                R.color.colorPrimary));
                        break;

                    case 1:
                        previewDrawable.setStroke(
                                2,
                                Color.WHITE);
                        break;

                    case 2:
                        previewDrawable.setStroke(
                                2,
                                Color.BLACK);
                        break;

                    case 3:
                        previewDrawable.setStroke(
                                4,
                                Color.BLACK);
                        break;

                    case 4:
                        previewDrawable.setStroke(
                                3,
                                getResources().getColor(
                                        R.color.gray));
                        break;
                }


                rowView.setBackground(
                        previewDrawable);

                if (rowView
                        instanceof TextView) {

                    ((TextView) rowView)
                            .setTextColor(
                                    Color.parseColor(
                                            AppSettings
                                                    .fontColor));

                    if (AppSettings
                            .fontName.length()
                            != 0) {

                        String selectedFont =
                                AppSettings
                                        .fontName;

                        if (
                                selectedFont != null &&
                                        !selectedFont
                                                .isEmpty()) {

                            try {

                                Typeface customFont =
                                        Typeface
                                                .createFromAsset(
                                                        getAssets(),
                                                        AppSettings
                                                                .fontName);

                                ((TextView) rowView)
                                        .setTypeface(
                                                customFont);

                            } catch (
                                    Exception ignored) {
                            }
                        }
                    }
                }
            }
        }


        // Third Row

        for (int i = 0;
             i <
                     thirdRowLayout.getChildCount();
             i++) {

            // Third row, styled exactly like the first.
            View rowView =
                    thirdRowLayout.getChildAt(i);

            if (

                    rowView instanceof ImageView ||
                            rowView instanceof TextView) {

                previewDrawable =
                        new GradientDrawable(

                                GradientDrawable
                                        .Orientation
                                        .TOP_BOTTOM,

                                new int[]{

                                        AppSettings
                                                .keyBgColor,

                                        AppSettings
                                                .keyBgColor
                                });

                previewDrawable.setBounds(

                        rowView.getLeft() + 5,
                        rowView.getTop() + 5,
                        rowView.getRight() - 5,
                        rowView.getBottom() - 5);

                previewDrawable.setCornerRadius(

                        Float.parseFloat(
                                AppSettings.keyRadius));

                previewDrawable.setAlpha(
                        Integer.parseInt(
                                AppSettings.keyOpacity));


                String stroke =
                        AppSettings.keyStroke;

                int strokeType;

                switch (stroke) {

                    case "1":
                        strokeType = 0;
                        break;

                    case "2":
                        strokeType = 1;
                        break;

                    case "3":
                        strokeType = 2;
                        break;

                    case "4":
                        strokeType = 3;
                        break;

                    case "5":
                        strokeType = 4;
                        break;

                    default:
                        strokeType = -1;
                        break;
                }


                switch (strokeType) {

                    case 0:
                        previewDrawable.setStroke(
                                0,
                                self
                                        .getResources()
                                        .getColor(
                                                R.color.colorPrimary));
                        break;

                    case 1:
                        previewDrawable.setStroke(
                                2,
                                Color.WHITE);
                        break;

                    case 2:
                        previewDrawable.setStroke(
                                2,
                                Color.BLACK);
                        break;

                    case 3:
                        previewDrawable.setStroke(
                                4,
                                Color.BLACK);
                        break;

                    case 4:
                        previewDrawable.setStroke(
                                3,
                                getResources().getColor(
                                        R.color.gray));
                        break;
                }


                rowView.setBackground(
                        previewDrawable);

                if (rowView
                        instanceof TextView) {

                    ((TextView) rowView)
                            .setTextColor(
                                    Color.parseColor(
                                            AppSettings
                                                    .fontColor));

                    if (AppSettings
                            .fontName.length()
                            != 0) {

                        String selectedFont =
                                AppSettings
                                        .fontName;

                        if (
                                selectedFont != null &&
                                        !selectedFont
                                                .isEmpty()) {

                            try {

                                Typeface customFont =
                                        Typeface
                                                .createFromAsset(
                                                        getAssets(),
                                                        AppSettings
                                                                .fontName);

                                ((TextView) rowView)
                                        .setTypeface(
                                                customFont);

                            } catch (
                                    Exception ignored) {
                            }
                        }
                    }
                }
            }
        }


        // Fourth Row

        for (int i = 0;
             i <
                     fourthRowLayout.getChildCount();
             i++) {

            // Fourth row, styled like the first.
            View rowView =
                    fourthRowLayout.getChildAt(i);

            if (

                    rowView instanceof ImageView ||
                            rowView instanceof TextView) {

                previewDrawable =
                        new GradientDrawable(

                                GradientDrawable
                                        .Orientation
                                        .TOP_BOTTOM,

                                new int[]{

                                        AppSettings
                                                .keyBgColor,

                                        AppSettings
                                                .keyBgColor
                                });

                previewDrawable.setBounds(

                        rowView.getLeft() + 5,
                        rowView.getTop() + 5,
                        rowView.getRight() - 5,
                        rowView.getBottom() - 5);

                previewDrawable.setCornerRadius(

                        Float.parseFloat(
                                AppSettings.keyRadius));

                previewDrawable.setAlpha(
                        Integer.parseInt(
                                AppSettings.keyOpacity));


                String stroke =
                        AppSettings.keyStroke;

                // Here the stroke string is matched directly, with the same widths and colors as
                // the two-step mapping in the other rows.
                switch (stroke) {

                    case "1":
                        previewDrawable.setStroke(
                                0,
                                self.getResources().getColor(
                                        R.color.colorPrimary));
                        break;

                    case "2":
                        previewDrawable.setStroke(
                                2,
                                Color.WHITE);
                        break;

                    case "3":
                        previewDrawable.setStroke(
                                2,
                                Color.BLACK);
                        break;

                    case "4":
                        previewDrawable.setStroke(
                                4,
                                Color.BLACK);
                        break;

                    case "5":
                        previewDrawable.setStroke(
                                3,
                                getResources().getColor(
                                        R.color.gray));
                        break;
                }


                rowView.setBackground(
                        previewDrawable);

                if (rowView
                        instanceof TextView) {

                    ((TextView) rowView)
                            .setTextColor(
                                    Color.parseColor(
                                            AppSettings
                                                    .fontColor));

                    if (AppSettings
                            .fontName.length()
                            != 0) {

                        String selectedFont =
                                AppSettings
                                        .fontName;

                        if (
                                selectedFont != null &&
                                        !selectedFont
                                                .isEmpty()) {

                            try {

                                Typeface customFont =
                                        Typeface
                                                .createFromAsset(
                                                        getAssets(),
                                                        AppSettings
                                                                .fontName);

                                ((TextView) rowView)
                                        .setTypeface(
                                                customFont);

                            } catch (
                                    Exception ignored) {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Alternative ad listener that logs each event. It requests a new ad after a close or a click,
     * but not after a failed load.
     */
    public void setupAdListener() {
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");

                interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d("ADD", "CLICK");
                interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        });
    }


    /**
     * Nothing happens when the user accepts the rationale; the permission request continues on its
     * own.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
    }


    /**
     * When EasyPermissions reports the denial as permanent, its settings dialog is shown.
     * Returning from it lands in onActivityResult under DEFAULT_SETTINGS_REQ_CODE.
     */
    @Override
    public void onPermissionsDenied(
            int requestCode,
            List<String> perms) {

        if (pub.devrel.easypermissions.EasyPermissions.permissionPermanentlyDenied(
                this,
                String.valueOf(perms))) {

            new pub.devrel.easypermissions.AppSettingsDialog.Builder(
                    this)
                    .build()
                    .show();
        }
    }


    /**
     * Opens the camera app, whatever requestCode and perms are. perms is null when
     * askForCameraPermission calls it directly.
     */
    @Override
    public void onPermissionsGranted(
            int requestCode,
            List<String> perms) {

        // A content URI from FileProvider lets the camera app write into the app's temp file;
        // EXTRA_OUTPUT makes it save the full picture there.
        Uri photoUri =
                FileProvider.getUriForFile(
                        this,
                        "com.welvovia.khmer.keyboard",
                        CreateKeyboardActivity2.cropImageFile);

        Intent cameraIntent =
                new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

        cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoUri);

        // Request code 99 is handled in onActivityResult, which shrinks the file and starts
        // cropping.
        startActivityForResult(
                cameraIntent,
                99);
    }


    @Override
    public void onRationaleDenied(int requestCode) {
    }


    /**
     * Routes results: 98 is a gallery pick, 99 a camera capture, and the EasyPermissions settings
     * code shows a toast. Other codes, including the crop request 7, are ignored here.
     */
    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {

        super.onActivityResult(
                requestCode,
                resultCode,
                data);

        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {


            // Gallery pick: GalleryImageTask copies the picked image into cropImageFile off the
            // main thread. From Honeycomb on it runs on the thread pool, so it does not wait
            // behind other AsyncTasks.
            case 98:

                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.HONEYCOMB) {

                    new GalleryImageTask(data)
                            .executeOnExecutor(
                                    AsyncTask
                                            .THREAD_POOL_EXECUTOR);

                } else {

                    new GalleryImageTask(data)
                            .execute();
                }

                return;


            // Camera capture: the picture already sits in cropImageFile, so it is shrunk and
            // rewritten in place before CropActivity opens.
            case 99:

                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.HONEYCOMB) {

                    new AsyncTask<Void,
                            Void,
                            Void>() {

                        ProgressDialog progressDialog;

                        @Override
                        protected Void doInBackground(
                                Void... params) {

                            try {

                                BitmapFactory.Options options =
                                        new BitmapFactory.Options();

                                // The first decode only fills in the size fields. The sample
                                // size then brings the second decode down to about the screen
                                // width.
                                options.inJustDecodeBounds =
                                        true;

                                BitmapFactory.decodeFile(
                                        CreateKeyboardActivity2.cropImageFile
                                                .getAbsolutePath(),
                                        options);

                                options.inJustDecodeBounds =
                                        false;

                                // For example, a photo 4000 pixels wide on a 1080-pixel-wide
                                // screen gives 4000 / 1080 = 3; a photo narrower than the screen
                                // gives 0, which max raises to 1 (no shrinking).
                                options.inSampleSize =
                                        Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels);

                                Bitmap scaledBitmap =
                                        BitmapFactory.decodeFile(
                                                CreateKeyboardActivity2.cropImageFile
                                                        .getAbsolutePath(),
                                                options);

                                // The source and the destination are the same file, which is safe
                                // because the bitmap is fully decoded in memory before the file is
                                // opened for writing.
                                try (FileOutputStream imageOutput =
                                        new FileOutputStream(
                                                CreateKeyboardActivity2.cropImageFile)) {

                                    scaledBitmap.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            100,
                                            imageOutput);

                                    imageOutput.flush();
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                AppSettings.log(
                                        "Camera click exception",
                                        "-------------" +
                                                e.getMessage());
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(
                                Void result) {

                            // The dialog shown in onPreExecute is closed on the main thread, and
                            // cropping then starts with request code 7.
                            progressDialog.dismiss();

                            Intent cropIntent =
                                    new Intent(
                                            CreateKeyboardActivity2.this,
                                            CropActivity.class);

                            startActivityForResult(
                                    cropIntent,
                                    7);
                        }

                        @Override
                        protected void onPreExecute() {

                            progressDialog =
                                    new ProgressDialog(
                                            CreateKeyboardActivity2.this,
                                            ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

                            progressDialog.setMessage(
                                    "Please Wait");

                            progressDialog.show();

                            super.onPreExecute();
                        }

                    }.executeOnExecutor(
                            AsyncTask
                                    .THREAD_POOL_EXECUTOR);

                } else {

                    // Path for versions before Honeycomb: the same work but without a sample size,
                    // so the picture is re-encoded at full size.
                    new AsyncTask<Void,
                            Void,
                            Void>() {

                        ProgressDialog progressDialog;

                        @Override
                        protected Void doInBackground(
                                Void... params) {

                            try {

                                BitmapFactory.Options options =
                                        new BitmapFactory.Options();

                                options.inJustDecodeBounds =
                                        true;

                                BitmapFactory.decodeFile(
                                        CreateKeyboardActivity2.cropImageFile
                                                .getAbsolutePath(),
                                        options);

                                options.inJustDecodeBounds =
                                        false;

                                Bitmap scaledBitmap =
                                        BitmapFactory.decodeFile(
                                                CreateKeyboardActivity2.cropImageFile
                                                        .getAbsolutePath(),
                                                options);

                                FileOutputStream imageOutput =
                                        new FileOutputStream(
                                                CreateKeyboardActivity2.cropImageFile);

                                scaledBitmap.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        100,
                                        imageOutput);

                                imageOutput.flush();
                                imageOutput.close();

                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(
                                Void result) {

                            progressDialog.dismiss();

                            Intent cropIntent =
                                    new Intent(
                                            CreateKeyboardActivity2.this,
                                            CropActivity.class);

                            startActivityForResult(
                                    cropIntent,
                                    7);
                        }

                        @Override
                        protected void onPreExecute() {

                            progressDialog =
                                    new ProgressDialog(
                                            CreateKeyboardActivity2.this,
                                            ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

                            progressDialog.setMessage(
                                    "Please Wait");

                            progressDialog.show();

                            super.onPreExecute();
                        }

                    }.execute();
                }

                return;


            // Back from the system settings screen that onPermissionsDenied opened: only a toast
            // is shown, and the permission is not checked again.
            case pub.devrel.easypermissions.AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:

                getString(
                        R.string.yes);

                getString(
                        R.string.no);

                Toast.makeText(

                                this,

                                getString(
                                        R.string
                                                .returned_from_app_settings_to_activity_),

                                Toast.LENGTH_LONG)

                        .show();

                return;


            default:
        }
    }

    /**
     * Returns to MainActivity2. Both branches build the same intent; the only difference is that a
     * matching allowAdsOnBackPress first counts the exit toward the ad.
     */
    @Override
    public void onBackPressed() {

        Intent mainIntent;

        if (getString(
                R.string
                        .allow_on_backpress).equals(

                this.allowAdsOnBackPress)) {

            refreshAfterAd();

            mainIntent =
                    new Intent(
                            this.getApplicationContext(),
                            MainActivity2.class);

        } else {

            mainIntent =
                    new Intent(
                            this.getApplicationContext(),
                            MainActivity2.class);
        }

        startActivity(mainIntent);
        finish();
    }

    /**
     * Handles every button wired in initViews. Sections, camera, gallery, home and apply return
     * directly. Radius, stroke and opacity taps update the highlight and the setting and then
     * break out to repaint the preview and count toward the ad.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        int viewId = view.getId();


        switch (viewId) {


            // The camera flow goes through the permission check, so the capture only starts with
            // the permission held.
            case R.id.linCamera:
                askForCameraPermission();
                return;


            // Opens the gallery picker for images; its result comes back under request code 98.
            case R.id.linGallery:

                AppSettings.refreshAppState();

                intent =
                        new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                intent.setType(
                        "image/*");

                startActivityForResult(
                        intent,
                        98);

                return;


            case R.id.ivKeyDesign:
                showKeyStylesTab();
                return;


            case R.id.ivWallpaper:
                showAppearanceTab();
                return;


            // The opacity buttons set keyOpacity to 255, 192, 128, 64 or 0. For 128,
            // refreshPreview then moves the seek bar to 127; the opacity circles themselves are
            // highlighted only here.
            case R.id.ivOpacityFifty:

                opacityHundredView.setBorderWidth(
                        0);

                opacitySeventyFiveView.setBorderWidth(
                        0);

                opacityFiftyView.setBorderWidth(
                        5);

                opacityTwentyFiveView.setBorderWidth(
                        0);

                opacityZeroView.setBorderWidth(
                        0);

                opacityFiftyView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyOpacity =
                        "128";

                break;


            case R.id.ivOpacityHundred:

                opacityHundredView.setBorderWidth(
                        5);

                opacitySeventyFiveView.setBorderWidth(
                        0);

                opacityFiftyView.setBorderWidth(
                        0);

                opacityTwentyFiveView.setBorderWidth(
                        0);

                opacityZeroView.setBorderWidth(
                        0);

                opacityHundredView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyOpacity =
                        "255";

                break;


            case R.id.ivOpacitySeventyFive:

                opacityHundredView.setBorderWidth(
                        0);

                opacitySeventyFiveView.setBorderWidth(
                        5);

                opacityFiftyView.setBorderWidth(
                        0);

                opacityTwentyFiveView.setBorderWidth(
                        0);

                opacityZeroView.setBorderWidth(
                        0);

                opacitySeventyFiveView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyOpacity =
                        "192";

                break;


            case R.id.ivOpacityTwentyFive:

                opacityHundredView.setBorderWidth(
                        0);

                opacitySeventyFiveView.setBorderWidth(
                        0);

                opacityFiftyView.setBorderWidth(
                        0);

                opacityTwentyFiveView.setBorderWidth(
                        5);

                opacityZeroView.setBorderWidth(
                        0);

                opacityTwentyFiveView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyOpacity =
                        "64";

                break;


            case R.id.ivOpacityZero:

                opacityHundredView.setBorderWidth(
                        0);

                opacitySeventyFiveView.setBorderWidth(
                        0);

                opacityFiftyView.setBorderWidth(
                        0);

                opacityTwentyFiveView.setBorderWidth(
                        0);

                opacityZeroView.setBorderWidth(
                        5);

                opacityZeroView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyOpacity =
                        "0";

                break;


            // Radius strings 0, 9, 18, 25 and 34 are exactly the values refreshPreview recognizes,
            // one per circle.
            case R.id.radiusFive:

                radiusOneView.setBorderWidth(
                        0);

                radiusTwoView.setBorderWidth(
                        0);

                radiusThreeView.setBorderWidth(
                        0);

                radiusFourView.setBorderWidth(
                        0);

                radiusFiveView.setBorderWidth(
                        5);

                radiusFiveView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyRadius =
                        "34";

                break;


            case R.id.radiusFour:

                radiusOneView.setBorderWidth(
                        0);

                radiusTwoView.setBorderWidth(
                        0);

                radiusThreeView.setBorderWidth(
                        0);

                radiusFourView.setBorderWidth(
                        5);

                radiusFiveView.setBorderWidth(
                        0);

                radiusFourView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyRadius =
                        "25";

                break;


            case R.id.radiusOne:

                radiusOneView.setBorderWidth(
                        5);

                radiusTwoView.setBorderWidth(
                        0);

                radiusThreeView.setBorderWidth(
                        0);

                radiusFourView.setBorderWidth(
                        0);

                radiusFiveView.setBorderWidth(
                        0);

                radiusOneView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyRadius =
                        "0";

                break;


            case R.id.radiusThree:

                radiusOneView.setBorderWidth(
                        0);

                radiusTwoView.setBorderWidth(
                        0);

                radiusThreeView.setBorderWidth(
                        5);

                radiusFourView.setBorderWidth(
                        0);

                radiusFiveView.setBorderWidth(
                        0);

                radiusThreeView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyRadius =
                        "18";

                break;


            case R.id.radiusTwo:

                radiusOneView.setBorderWidth(
                        0);

                radiusTwoView.setBorderWidth(
                        5);

                radiusThreeView.setBorderWidth(
                        0);

                radiusFourView.setBorderWidth(
                        0);

                radiusFiveView.setBorderWidth(
                        0);

                radiusTwoView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyRadius =
                        "9";

                break;


            case R.id.ivFontStyle:
                showFontStyleTab();
                return;


            // Stroke buttons set keyStroke to "1" through "5", the strings refreshPreview maps to
            // stroke styles.
            case R.id.ivStrokeFive:

                strokeOneView.setBorderWidth(
                        0);

                strokeTwoView.setBorderWidth(
                        0);

                strokeThreeView.setBorderWidth(
                        0);

                strokeFourView.setBorderWidth(
                        0);

                strokeFiveView.setBorderWidth(
                        5);

                strokeFiveView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyStroke =
                        "5";

                break;


            case R.id.ivStrokeFour:

                strokeOneView.setBorderWidth(
                        0);

                strokeTwoView.setBorderWidth(
                        0);

                strokeThreeView.setBorderWidth(
                        0);

                strokeFourView.setBorderWidth(
                        5);

                strokeFiveView.setBorderWidth(
                        0);

                strokeFourView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyStroke =
                        "4";

                break;


            case R.id.ivStrokeOne:

                strokeOneView.setBorderWidth(
                        5);

                strokeTwoView.setBorderWidth(
                        0);

                strokeThreeView.setBorderWidth(
                        0);

                strokeFourView.setBorderWidth(
                        0);

                strokeFiveView.setBorderWidth(
                        0);

                strokeOneView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyStroke =
                        "1";

                break;


            case R.id.ivStrokeThree:

                strokeOneView.setBorderWidth(
                        0);

                strokeTwoView.setBorderWidth(
                        0);

                strokeThreeView.setBorderWidth(
                        5);

                strokeFourView.setBorderWidth(
                        0);

                strokeFiveView.setBorderWidth(
                        0);

                strokeThreeView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyStroke =
                        "3";

                break;


            case R.id.ivStrokeTwo:

                strokeOneView.setBorderWidth(
                        0);

                strokeTwoView.setBorderWidth(
                        5);

                strokeThreeView.setBorderWidth(
                        0);

                strokeFiveView.setBorderWidth(
                        0);

                strokeFourView.setBorderWidth(
                        0);

                strokeTwoView.setBorderColor(

                        getResources().getColor(
                                R.color.pink));

                AppSettings.keyStroke =
                        "2";

                break;


            case R.id.ivSoundEffect:
                showSoundEffectTab();
                return;


            // Like onBackPressed, but CLEAR_TOP also drops any screens stacked above an existing
            // MainActivity2.
            case R.id.ivHome:
                if (
                        getString(
                                R.string
                                        .allow_on_backpress).equals(

                                this.allowAdsOnBackPress)) {

                    refreshAfterAd();

                    intent =
                            new Intent(
                                    this,
                                    MainActivity2.class);

                } else {

                    intent =
                            new Intent(
                                    this,
                                    MainActivity2.class);
                }

                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                finish();

                return;


            // Apply saves the keyboard and leaves the screen.
            case R.id.txtApply:
                saveKeyboardSettings();
                return;


            // Views without a case change nothing and do not count toward the ad.
            default:
                return;
        }

        // Only the radius, stroke and opacity cases reach this point, so each of those taps
        // repaints the preview and counts toward the ad.
        refreshPreview(
                true);

        refreshAfterAd();
    }


    /**
     * The order matters: the layout must exist before media loading or binding finds views, and
     * initViews must run before the adapters, fonts and sounds, because they use self, fontNames
     * and the bound lists.
     */
    @Override
    protected void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(
                savedInstanceState);

        // The status bar color is set from Lollipop on, the first version that supports it.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP) {

            Window window =
                    getWindow();

            // The draws-system-bar-backgrounds window flag is required
            // for setStatusBarColor to take effect.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(

                    getResources().getColor(
                            R.color.dark_gray));
        }

        setContentView(
                R.layout.activity_create_keyboard);

        // Media may load right away here; offline with cached files, the grids are built before
        // initViews runs.
        checkStoragePermission();

        // Ads are added only when a network is available; offline, allowAdsOnBackPress stays null.
        if (isNetworkAvailable(
                this)) {

            this.allowAdsOnBackPress =
                    AdConfig.getString(
                            this,
                            "allow_ads_on_back_press");

            // One native ad fragment goes into each section's ad container, added through the
            // framework fragment manager.
            getFragmentManager()
                    .beginTransaction()
                    .add(

                            R.id.native_ad_container,

                            new NativeAdFragment())

                    .commit();

            getFragmentManager()
                    .beginTransaction()
                    .add(

                            R.id.adsSetKeyboardKeyboard,

                            new NativeAdFragment())

                    .commit();

            getFragmentManager()
                    .beginTransaction()
                    .add(

                            R.id.native_ad_key_style,

                            new NativeAdFragment())

                    .commit();

            getFragmentManager()
                    .beginTransaction()
                    .add(

                            R.id.native_ad_font_style,

                            new NativeAdFragment())

                    .commit();

            getFragmentManager()
                    .beginTransaction()
                    .add(

                            R.id.native_ad_sounds,

                            new NativeAdFragment())

                    .commit();
        }

        // Binds views, restores or resets the settings and paints the first preview.
        initViews();

        // Palettes need self, which initViews sets.
        setupRecyclerViews();

        // Fonts need fontNames, which initViews fills.
        loadFontsFromDb();

        setupSoundGrid();
    }

    /**
     * editSection goes back to 0 so the next opening starts on the appearance section.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity2.editSection = 0;
        // A newer instance may already have replaced the static reference; only our own is
        // cleared.
        if (CreateKeyboardActivity2.instance == this) {
            CreateKeyboardActivity2.instance = null;
        }
    }

    /**
     * Because of this reset, an activity recreated after a pause reads 0 in initViews and opens on
     * the appearance section.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MainActivity2.editSection = 0;
    }

    /**
     * Handles the storage request (11) and the camera request (123); any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        switch (requestCode) {


            // Media is loaded only when the permission was granted.
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadMediaFiles();
                }
                return;


            // The camera starts only when the permission was granted. The FileProvider authority
            // must match the manifest.
            case 123:

                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Opens the camera exactly as onPermissionsGranted does, with request code 99.
                Uri photoUri =
                        FileProvider.getUriForFile(

                                CreateKeyboardActivity2.this,

                                "com.welvovia.khmer.keyboard",

                                CreateKeyboardActivity2.cropImageFile);

                Intent cameraIntent =
                        new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                cameraIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        photoUri);

                startActivityForResult(
                        cameraIntent,
                        99);

                return;


            default:
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false. It gates downloads, the JSON lists and the ad fragments.
     */
    public boolean isNetworkAvailable(
            Context context) {

        ConnectivityManager cm =
                (ConnectivityManager)
                        context.getSystemService(
                                CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo =
                cm.getActiveNetworkInfo();

        return networkInfo != null &&
                networkInfo.isConnected();
    }

    /**
     * Copies a picked gallery image into cropImageFile, shrunk to about the screen width, behind a
     * progress dialog, then opens CropActivity.
     */
    class GalleryImageTask
            extends AsyncTask<Void,
            Void,
            Void> {

        private final Intent pickedIntent;
        ProgressDialog progressDialog;
        /**
         * Set only after the shrunk copy was fully written; onPostExecute uses it to decide
         * whether to crop.
         */
        boolean imageSaved;


        GalleryImageTask(
                Intent pickedIntent) {

            this.pickedIntent =
                    pickedIntent;
        }

        @Override
        protected Void doInBackground(
                Void... params) {

            Uri selectedImageUri =
                    pickedIntent.getData();

            String realImagePath = null;


            try {

                // The content URI is turned into a file path; if the main lookup throws, the
                // fallback is tried, and a second failure leaves the path null.
                realImagePath =
                        FilePathUtils.getRealPath(

                                CreateKeyboardActivity2.this
                                        .getApplicationContext(),

                                selectedImageUri);

            } catch (Exception e) {

                try {

                    realImagePath =
                            FilePathUtils
                                    .getRealPathFallback(

                                            CreateKeyboardActivity2.this
                                                    .getApplicationContext(),

                                            selectedImageUri);

                } catch (Exception ignored) {
                }
            }


            try {

                BitmapFactory.Options options =
                        new BitmapFactory.Options();

                options.inJustDecodeBounds =
                        true;

                // If both path lookups failed, realImagePath is null. Decoding returns null and
                // compress throws; the exception is logged and cropping is not opened.
                BitmapFactory.decodeFile(
                        realImagePath,
                        options);

                options.inJustDecodeBounds =
                        false;

                // Brings the decode down to about the screen width.
                options.inSampleSize =
                        Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels);

                Bitmap scaledBitmap =
                        BitmapFactory.decodeFile(
                                realImagePath,
                                options);

                // Output is JPEG at quality 100, replacing whatever the temp file held before.
                try (FileOutputStream imageOutput =
                        new FileOutputStream(
                                CreateKeyboardActivity2.cropImageFile)) {

                    scaledBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            imageOutput);

                    imageOutput.flush();
                }

                imageSaved = true;

            } catch (Exception e) {

                AppSettings.log(
                        "Gallery photo save exception",
                        "----doInBackground-----" +
                                e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(
                Void result) {

            // The dialog from onPreExecute is closed whether or not the copy succeeded.
            progressDialog.dismiss();

            // Only a picked image that was written is cropped, never an older file.
            if (imageSaved) {
                Intent cropIntent =
                        new Intent(
                                CreateKeyboardActivity2.this,
                                CropActivity.class);

                startActivityForResult(
                        cropIntent,
                        7);
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            progressDialog =
                    new ProgressDialog(
                            CreateKeyboardActivity2.this,
                            ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

            progressDialog.setMessage(
                    "Please Wait");

            progressDialog.show();

            super.onPreExecute();
        }
    }

    /**
     * Fetches the background list JSON through Volley. doInBackground only queues the request and
     * returns; Volley delivers the response on the main thread, so parseGradients can build the
     * grid directly. Errors are ignored and leave the grid unset.
     */
    class GradientsLoadTask
            extends AsyncTask<Void,
            Void,
            Void> {

        /**
         * Turns the "background_gradients" array into gradientList entries, then builds the grid.
         * A JSONException is logged and the grid is then not built at all, even for entries
         * already added.
         */
        private void parseGradients(
                String response) {

            try {

                JSONObject jsonResponseObj =
                        new JSONObject(response);

                JSONArray gradientArray =
                        jsonResponseObj.getJSONArray(
                                "background_gradients");

                for (int i = 0;
                     i <
                             gradientArray.length();
                     i++) {

                    JSONObject gradientObject =
                            gradientArray.getJSONObject(i);

                    String gradientTitle =
                            gradientObject.getString(
                                    "title");

                    String gradientUrl =
                            gradientObject.getString(
                                    "url");

                    // An entry whose file already exists in the gradients folder is used from disk
                    // and marked downloaded; any other entry keeps its remote address and is
                    // downloaded on first tap.
                    File cachedGradientFile =
                            MediaFiles.getWebpFile(

                                    gradientTitle,

                                    "Keyboard Setup/.gradients");

                    KeyboardGradientsModel gradientModel;

                    if (
                            cachedGradientFile.exists()) {

                        gradientModel =
                                new KeyboardGradientsModel(

                                        gradientTitle,

                                        cachedGradientFile
                                                .getAbsolutePath(),

                                        true);

                    } else {

                        gradientModel =
                                new KeyboardGradientsModel(

                                        gradientTitle,

                                        gradientUrl,

                                        false);
                    }

                    gradientList.add(
                            gradientModel);
                }

                setupGradientGrid(gradientList);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(
                Void... params) {

            // The address can be overridden by the system property "themes.url"; the wallpaper
            // task reads the same address and a different array from the same JSON.
            String gradientListUrl =
                    System.getProperty("themes.url", "http://keyboard-themes.example/customkeyboard/wallpapersUpdated.json");

            com.android.volley.toolbox.StringRequest gradientRequest =
                    new com.android.volley.toolbox.StringRequest(

                            com.android.volley.Request.Method.GET,

                            gradientListUrl,

                            response ->
                                    parseGradients(response),

                            error -> {

                            });

            com.android.volley.toolbox.Volley.newRequestQueue(
                    CreateKeyboardActivity2.this)

                    .add(gradientRequest);

            return null;
        }

        @Override
        protected void onPostExecute(
                Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Downloads one gradient image. Parameter 0 is the address and parameter 1 the title; the
     * result is the local path, or null on any failure. A progress dialog shows the running
     * percentage.
     */
    private class GradientDownloadTask
            extends AsyncTask<String,
            Integer,
            String> {

        ProgressDialog progressDialog;
        String savedPath =
                "";

        @Override
        protected String doInBackground(
                String... imageData) {

            // The title decides the file name inside the gradients folder, so it is checked with
            // isInsideFolder before anything is written.
            File downloadedImage =
                    MediaFiles.getWebpFile(
                            imageData[1],
                            "Keyboard Setup/.gradients");

            savedPath =
                    new File(

                            String.valueOf(
                                    downloadedImage))

                            .getAbsolutePath();

            try {

                // The title comes from the remote JSON and becomes the file name, so a title like
                // "../x" must not escape the gradients folder. The thrown IOException is swallowed
                // and the method returns null like any failed download.
                if (!isInsideFolder(
                        downloadedImage,
                        "Keyboard Setup/.gradients")) {

                    throw new IOException(
                            "Invalid file name: " + imageData[1]);
                }

                URL downloadUrl =
                        new URL(
                                imageData[0]);

                URLConnection connection =
                        downloadUrl
                                .openConnection();

                connection.connect();

                // Total size reported by the server, used only to compute the progress percentage.
                int fileSize =
                        connection
                                .getContentLength();

                InputStream inputStream =
                        new BufferedInputStream(

                                downloadUrl
                                        .openStream());

                OutputStream outputStream =
                        new FileOutputStream(
                                savedPath);

                // Copies in 1024-byte chunks, writing each chunk after publishing the progress.
                byte[] dataBuffer =
                        new byte[1024];

                long totalBytes =
                        0;

                int bytesRead;

                while (

                        (bytesRead =
                                inputStream.read(
                                        dataBuffer))

                                != -1) {

                    totalBytes +=
                            bytesRead;

                    // The running total is a long, so totalBytes * 100 does not overflow before
                    // the division; for example, 51,200 of 102,400 bytes gives 5,120,000 / 102,400
                    // = 50.
                    publishProgress(

                            (int)
                                    ((totalBytes * 100)
                                            / fileSize));

                    outputStream.write(
                            dataBuffer,
                            0,
                            bytesRead);
                }

                outputStream.flush();

                outputStream.close();

                inputStream.close();

            } catch (Exception ignored) {
                savedPath = null;
            }

            // A failed download returns null, and onPostExecute leaves the item on its URL.
            return savedPath;
        }

        @Override
        protected void onPostExecute(
                String result) {

            super.onPostExecute(
                    result);

            if (progressDialog != null) {

                progressDialog.dismiss();

                // A failed download is neither marked downloaded nor applied; a later tap tries
                // again.
                if (result == null) {
                    return;
                }

                // On success the entry now points at the local file and is marked downloaded, so
                // the next click applies it instead of downloading again.
                gradientList
                        .get(downloadIndex)
                        .setUrl(result);

                gradientList
                        .get(downloadIndex)
                        .setDownloaded(
                                true);

                // downloadPending stays true once set, so every successful download is applied at
                // once through the click listener's downloaded branch.
                if (downloadPending) {

                    gradientClickListener
                            .onItemClick(
                                    downloadIndex);
                }

                // -1 marks that no download is outstanding.
                downloadIndex =
                        -1;

                gradientAdapter
                        .notifyItemChanged(
                                downloadIndex);

                // Redraws the whole grid so the downloaded entry and the applied selection both
                // show.
                gradientAdapter
                        .notifyDataSetChanged();
            }
        }

        /**
         * Runs on the main thread for each publishProgress call, showing the latest percentage.
         */
        @Override
        protected void onProgressUpdate(
                Integer... values) {

            super.onProgressUpdate(
                    values);

            progressDialog.setMessage(

                    "Progress: " +
                            values[0]);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog =
                    new ProgressDialog(
                            CreateKeyboardActivity2.this);

            progressDialog.setTitle(
                    "Downloading");

            progressDialog.setMessage(
                    "Progress: ");

            progressDialog.show();
        }
    }

    /**
     * Same as GradientsLoadTask, but reads the "background_images" array into wallpaperImages and
     * builds the wallpaper grid.
     */
    class WallpapersLoadTask
            extends AsyncTask<Void,
            Void,
            Void> {

        private void parseWallpapers(
                String response) {

            try {

                JSONObject jsonResponseObj =
                        new JSONObject(
                                response);

                JSONArray wallpaperArray =
                        jsonResponseObj.getJSONArray(
                                "background_images");

                for (int i = 0;
                     i <
                             wallpaperArray.length();
                     i++) {

                    JSONObject wallpaperObject =
                            wallpaperArray.getJSONObject(i);

                    String wallpaperTitle =
                            wallpaperObject.getString(
                                    "title");

                    String wallpaperUrl =
                            wallpaperObject.getString(
                                    "url");

                    File cachedWallpaperFile =
                            MediaFiles.getWebpFile(

                                    wallpaperTitle,

                                    "Keyboard Setup/.wallpapers");

                    KeyboardImageModel imageModel;

                    // A wallpaper already cached under its title is used from disk; any other
                    // entry keeps its remote address.
                    if (
                            cachedWallpaperFile.exists()) {

                        imageModel =
                                new KeyboardImageModel(

                                        wallpaperTitle,

                                        cachedWallpaperFile
                                                .getAbsolutePath(),

                                        true);

                    } else {

                        imageModel =
                                new KeyboardImageModel(

                                        wallpaperTitle,

                                        wallpaperUrl,

                                        false);
                    }

                    wallpaperImages.add(
                            imageModel);
                }

                setupImageGrid(wallpaperImages);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(
                Void... params) {

            String wallpaperListUrl =
                    System.getProperty("themes.url", "http://keyboard-themes.example/customkeyboard/wallpapersUpdated.json");

            com.android.volley.toolbox.StringRequest wallpaperRequest =
                    new com.android.volley.toolbox.StringRequest(

                            com.android.volley.Request.Method.GET,

                            wallpaperListUrl,

                            response ->
                                    parseWallpapers(response),

                            error -> {
                            });

            com.android.volley.toolbox.Volley.newRequestQueue(
                    CreateKeyboardActivity2.this)

                    .add(wallpaperRequest);

            return null;
        }

        @Override
        protected void onPostExecute(
                Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Downloads one wallpaper image into the wallpapers folder, working like GradientDownloadTask,
     * with the same path check, chunked copy and null result on failure.
     */
    private class WallpaperDownloadTask
            extends AsyncTask<String,
            Integer,
            String> {

        ProgressDialog progressDialog;
        String savedPath =
                "";

        @Override
        protected String doInBackground(
                String... imageData) {

            File downloadedImage =
                    MediaFiles.getWebpFile(

                            imageData[1],

                            "Keyboard Setup/.wallpapers");

            savedPath =
                    new File(

                            String.valueOf(
                                    downloadedImage))

                            .getAbsolutePath();

            try {

                // The folder check keeps a remote title from placing the file outside the
                // wallpapers folder.
                if (!isInsideFolder(
                        downloadedImage,
                        "Keyboard Setup/.wallpapers")) {

                    throw new IOException(
                            "Invalid file name: " + imageData[1]);
                }

                URL downloadUrl =
                        new URL(
                                imageData[0]);

                URLConnection urlConnection =
                        downloadUrl
                                .openConnection();

                urlConnection.connect();

                int fileSize =
                        urlConnection
                                .getContentLength();

                InputStream inputStream =
                        new BufferedInputStream(

                                downloadUrl
                                        .openStream());

                OutputStream outputStream =
                        new FileOutputStream(
                                savedPath);

                byte[] dataBuffer =
                        new byte[1024];

                long totalBytes =
                        0;

                int bytesRead;

                while (

                        (bytesRead =
                                inputStream.read(
                                        dataBuffer))

                                != -1) {

                    totalBytes +=
                            bytesRead;

                    publishProgress(

                            (int)
                                    (totalBytes * 100
                                            / fileSize));

                    outputStream.write(
                            dataBuffer,
                            0,
                            bytesRead);
                }

                outputStream.flush();

                outputStream.close();

                inputStream.close();

            } catch (Exception e) {

                // The failure message is logged under the tag "ffnet" before the result becomes
                // null.
                Log.d(
                        "ffnet",
                        e.getMessage());
                savedPath = null;
            }

            return savedPath;
        }

        @Override
        protected void onPostExecute(
                String result) {

            super.onPostExecute(
                    result);

            Log.d(
                    "ffnet",
                    "SAVED: " + result);

            if (progressDialog != null) {

                progressDialog.dismiss();

                if (result == null) {
                    return;
                }

                // On success the entry points at the local file and is marked downloaded.
                wallpaperImages
                        .get(downloadIndex)
                        .setUrl(result);

                wallpaperImages
                        .get(downloadIndex)
                        .setDownloaded(
                                true);

                // Re-running the listener applies the wallpaper now that it is on disk.
                if (downloadPending) {

                    wallpaperClickListener
                            .onItemClick(
                                    downloadIndex);
                }

                downloadIndex =
                        -1;

                imageAdapter
                        .notifyItemChanged(
                                downloadIndex);

                imageAdapter
                        .notifyDataSetChanged();
            }
        }

        @Override
        protected void onProgressUpdate(
                Integer... values) {

            super.onProgressUpdate(
                    values);

            progressDialog.setMessage(

                    "Progress: " +
                            values[0]);
        }

        /**
         * The dialog is created on the main thread before the download starts, so onProgressUpdate
         * and onPostExecute always find it.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog =
                    new ProgressDialog(
                            CreateKeyboardActivity2.this);

            progressDialog.setTitle(
                    "Downloading");

            progressDialog.setMessage(
                    "Progress: ");

            progressDialog.show();
        }
    }
}
