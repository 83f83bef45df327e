/*
 * Main screen for managing saved custom keyboard themes. It shows them in a ViewPager with a page
 * indicator, and lets the user apply, edit, delete or create a theme, choose a language, and rate
 * or share the app. Applying or editing a theme copies that entry's fields into the static fields
 * of AppSettings and into stored keys with the same names; loadKeyboardSettings and
 * resetThemeSettings write the same key set. keyboardList is the single list behind the pager, so
 * list indices equal page positions, and each change is saved back through
 * AppSettings.saveKeyboardList. onCreate must set appContext before initViews, which loads the
 * list, builds the pager and wires every click to onClick.
 */
package com.welvovia.khmer.keyboard.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.customkeyboard.SoftKeyboard;
import com.welvovia.khmer.keyboard.how_to_use.HowToUseActivity;
import com.welvovia.khmer.keyboard.model.KeyboardData;
import com.welvovia.khmer.keyboard.utils.AdConfig;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import app.gallery.MediaFiles;
import app.permission.PermissionUtils;
import app.ui.ad.NativeAdFragment;
import app.ui.adapter.ThemePagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles its own clicks, and receives EasyPermissions callbacks for storage requests made under
 * code 124.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener,
		EasyPermissions.PermissionCallbacks,
		EasyPermissions.RationaleCallbacks {
	public static int selectedOption;
	/**
	 * Static section marker set before CreateKeyboardActivity2 starts: 0 for a new keyboard, and
	 * 1, 2 or 3 for the key-style, font and sound edit buttons.
	 */
	public static int editSection;
	public InterstitialAd interstitialAd;
	/**
	 * Page index updated by onPageScrolled and read by editKeyboard. While it is still -1,
	 * editKeyboard's list lookup throws, and onClick turns that into the "Please Select Appearance
	 * First" toast.
	 */
	public static int lastChoice = -1;
	/**
	 * Replaced in initViews by the stored list, or by a new empty list when nothing is stored.
	 */
	ArrayList<KeyboardData> keyboardList = new ArrayList<>();
	public static File tempPhotoFile;
	CircleIndicator pageIndicator;
	Button testKeyboardButton;
	/**
	 * Set by the first back press and cleared 2000 ms later by resetBackPressed, so only a second
	 * press within that window exits.
	 */
	boolean backPressedOnce = false;
	/**
	 * Assigned this in onCreate, so it is an Activity context and can also build dialogs.
	 */
	private Context appContext;
	private ViewPager viewPager;
	private ThemePagerAdapter keyboardPagerAdapter;
	private ConstraintLayout createKeyboardLayout;
	private ConstraintLayout buttonStylesLayout;
	private ConstraintLayout editFontsLayout;
	private ConstraintLayout soundEffectsLayout;
	private LinearLayout keyboardDataLayout;
	private LinearLayout deleteLayout;
	private ImageView applyIcon;
	private TextView applyLabel;
	private LinearLayout applyLayout;
	ConstraintLayout languageLayout;
	ConstraintLayout rateUsLayout;
	ConstraintLayout shareLayout;
	ConstraintLayout moreLayout;

	/**
	 * From API 23 on, storage must be granted at runtime, so the request path runs first. Older
	 * versions grant it at install, so the files are written straight away.
	 */
	private void ensureStorageReady() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestStoragePermission();
		} else {
			saveWallpapersLegacy();
		}
	}

	/**
	 * Toggles the current page's theme. If the keyboard is not yet enabled or not chosen as the
	 * input method, it opens SetKeyboardActivity instead and changes nothing but the saved list.
	 * Otherwise, a page that is already selected is unselected and the stored settings go back to
	 * defaults. An unselected page becomes the only selected one, and its fields are written to
	 * the stored keys.
	 */
	private void applyKeyboardTheme() {
		Context context;
		String bitmapBack;

		if (!AppSettings.isKeyboardEnabled(this) || !AppSettings.isKeyboardSelected(this)) {
			startActivity(new Intent(this, SetKeyboardActivity.class));
		} else {
			// Each press flips the state. For example, pressing on page 2 while entry 2 is
			// selected un-applies it, and pressing again re-applies it.
			if (this.keyboardList.get(this.viewPager.getCurrentItem()).isSelected()) {
				this.keyboardList.get(this.viewPager.getCurrentItem()).setSelected(false);
				this.applyLabel.setText("Apply");
				this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_disable, null));
				// loadKeyboardSettings fills any missing keys first, then resetThemeSettings
				// overwrites them with defaults. After that the static keyboardBitmapBack is null,
				// and that null is what gets stored below.
				loadKeyboardSettings();
				resetThemeSettings();
				context = this.appContext;
				bitmapBack = AppSettings.keyboardBitmapBack;
			} else {
				// Clears every other entry's flag so at most one theme is selected. initViews
				// depends on this when it copies the selected entry's settings at startup.
				for (int i = 0; i < this.keyboardList.size(); i++) {
					if (i == this.viewPager.getCurrentItem()) {
						this.keyboardList.get(i).setSelected(true);
					} else {
						this.keyboardList.get(i).setSelected(false);
					}
				}
				this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_apply, null));
				this.applyLabel.setText("Applied");
				AppSettings.putString(this.appContext, "isColor", this.keyboardList.get(this.viewPager.getCurrentItem()).getIsColor());
				AppSettings.putInt(this.appContext, "keyboardColorCode", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyboardColorCode());
				AppSettings.putInt(this.appContext, "keyboardBgImage", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyboardBgImage());
				AppSettings.putInt(this.appContext, "keyBgColor", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyBgColor());
				AppSettings.putString(this.appContext, "keyRadius", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyRadius());
				AppSettings.putString(this.appContext, "keyStroke", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyStroke());
				AppSettings.putString(this.appContext, "keyOpacity", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyOpacity());
				AppSettings.putString(this.appContext, "fontColor", this.keyboardList.get(this.viewPager.getCurrentItem()).getFontColor());
				AppSettings.putString(this.appContext, "fontName", this.keyboardList.get(this.viewPager.getCurrentItem()).getFontName());
				AppSettings.putString(this.appContext, "soundStatus", this.keyboardList.get(this.viewPager.getCurrentItem()).getSoundStatus());
				AppSettings.putInt(this.appContext, "soundName", this.keyboardList.get(this.viewPager.getCurrentItem()).getSoundName());
				AppSettings.putInt(this.appContext, "selectwallpaper", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelectwallpaper());
				AppSettings.putInt(this.appContext, "selecttextwallpaper", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelecttextwallpaper());
				AppSettings.putInt(this.appContext, "selectcolor", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelectcolor());
				AppSettings.putInt(this.appContext, "selectview", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelview());
				context = this.appContext;
				bitmapBack = this.keyboardList.get(this.viewPager.getCurrentItem()).getBitmapback();
			}
			// Single write shared by both branches: the picked entry's background bitmap value, or
			// null after a reset.
			AppSettings.putString(context, "keyboardbitmapback", bitmapBack);
		}
		// Runs on every path, including the redirect to SetKeyboardActivity, so the selection
		// flags in the stored list match the pager.
		AppSettings.saveKeyboardList(this.appContext, this.keyboardList);
	}

	/**
	 * The background of the view with id to_be_changed_bg must be an AnimationDrawable, or the
	 * cast throws. Each frame fades in over 2000 ms and out over 3000 ms.
	 */
	private void startBackgroundAnimation() {
		AnimationDrawable animationDrawable = (AnimationDrawable) findViewById(R.id.to_be_changed_bg).getBackground();
		animationDrawable.setEnterFadeDuration(2000);
		animationDrawable.setExitFadeDuration(3000);
		animationDrawable.start();
	}

	private void requestStoragePermission() {
		// The files are only written here when the
		// permission is already held. After a request, onRequestPermissionsResult acts only on
		// code 124, not on 11.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
		} else {
			saveWallpaperFiles();
		}
	}

	/**
	 * Puts the theme back to built-in defaults: a key radius of "18", a stroke of "2", an opacity
	 * of "255", a white font and sound "off". Each default is mirrored into its stored key so the
	 * next loadKeyboardSettings reads it back. The four style fields change only in memory and are
	 * never stored.
	 */
	private void resetThemeSettings() {
		AppSettings.selectWallpaper = 0;
		AppSettings.selectTextWallpaper = 0;
		AppSettings.keyboardBgImage = R.drawable.theme_color1;
		AppSettings.selectColor = 0;
		AppSettings.selectView = 2;
		AppSettings.isColor = "no";
		AppSettings.keyboardColorCode = 0;
		AppSettings.keyboardBitmapBack = null;
		AppSettings.fontColor = "#FFFFFF";
		AppSettings.keyBgColor = getResources().getColor(R.color.eight);
		AppSettings.keyRadius = "18";
		AppSettings.keyStroke = "2";
		AppSettings.keyOpacity = "255";
		AppSettings.fontName = "";
		AppSettings.soundStatus = "off";
		AppSettings.soundName = 0;
		AppSettings.styleLevel = 7;
		AppSettings.styleScale = 1;
		AppSettings.styleIndex = 0;
		AppSettings.styleVariant = 0;
		AppSettings.putString(this.appContext, "isColor", AppSettings.isColor);
		AppSettings.putInt(this.appContext, "keyboardColorCode", AppSettings.keyboardColorCode);
		AppSettings.putInt(this.appContext, "keyboardBgImage", AppSettings.keyboardBgImage);
		AppSettings.putInt(this.appContext, "keyBgColor", AppSettings.keyBgColor);
		AppSettings.putString(this.appContext, "keyRadius", AppSettings.keyRadius);
		AppSettings.putString(this.appContext, "keyStroke", AppSettings.keyStroke);
		AppSettings.putString(this.appContext, "keyOpacity", AppSettings.keyOpacity);
		AppSettings.putString(this.appContext, "fontColor", AppSettings.fontColor);
		AppSettings.putString(this.appContext, "fontName", AppSettings.fontName);
		AppSettings.putString(this.appContext, "soundStatus", AppSettings.soundStatus);
		AppSettings.putInt(this.appContext, "soundName", AppSettings.soundName);
		AppSettings.putInt(this.appContext, "selectwallpaper", AppSettings.selectWallpaper);
		AppSettings.putInt(this.appContext, "selecttextwallpaper", AppSettings.selectTextWallpaper);
		AppSettings.putInt(this.appContext, "selectcolor", AppSettings.selectColor);
		AppSettings.putInt(this.appContext, "selectview", AppSettings.selectView);
		AppSettings.putString(this.appContext, "keyboardbitmapback", AppSettings.keyboardBitmapBack);
	}

	/**
	 * Asks before deleting. Only the Yes button calls deleteSelectedKeyboard; No and a cancel just
	 * dismiss the dialog.
	 */
	private void confirmDeleteKeyboard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.appContext);
		builder.setMessage("Do you want to delete your custom keyboard ?").setCancelable(true)
				.setNegativeButton("No", (dialog, id) -> dialog.dismiss())
				.setPositiveButton("Yes", (dialog, id) -> deleteSelectedKeyboard(dialog, id));
		builder.create().show();
	}

	/**
	 * Finishes this screen after launching the guide, so it leaves the back stack. A failed launch
	 * is only logged.
	 */
	private void openHowToUse() {
		try {
			startActivity(new Intent(this, HowToUseActivity.class));
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the current page's entry. Deleting the applied theme also resets the stored settings
	 * to defaults. Deleting an unapplied one keeps them, unless the list becomes empty. The
	 * adapter is rebuilt each time because the old one still holds the removed entry.
	 */
	private void deleteSelectedKeyboard(DialogInterface dialogInterface, int which) {
		if (this.keyboardList.get(this.viewPager.getCurrentItem()).isSelected()) {
			this.applyLabel.setText("Apply");
			this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_disable, null));
			if (this.keyboardList.size() != 0) {
				// Fills any missing stored keys before the removal. The default values then
				// overwrite them further down.
				loadKeyboardSettings();
				this.keyboardList.remove(this.viewPager.getCurrentItem());
				AppSettings.saveKeyboardList(this.appContext, this.keyboardList);
				this.keyboardPagerAdapter = new ThemePagerAdapter(this.appContext, this.keyboardList);
				// A new adapter returns the pager to its first page, so later reads of
				// getCurrentItem refer to entry 0.
				this.viewPager.setAdapter(this.keyboardPagerAdapter);
				this.keyboardPagerAdapter.notifyDataSetChanged();
			}
			if (this.keyboardList.size() != 0) {
				this.buttonStylesLayout.setVisibility(View.VISIBLE);
				this.keyboardDataLayout.setVisibility(View.VISIBLE);
			} else {
				this.buttonStylesLayout.setVisibility(View.VISIBLE);
				this.keyboardDataLayout.setVisibility(View.GONE);
			}
			// Same default values and writes as resetThemeSettings, repeated inline.
			AppSettings.selectWallpaper = 0;
			AppSettings.selectTextWallpaper = 0;
			AppSettings.keyboardBgImage = R.drawable.theme_color1;
			AppSettings.selectColor = 0;
			AppSettings.selectView = 2;
			AppSettings.isColor = "no";
			AppSettings.keyboardColorCode = 0;
			AppSettings.keyboardBitmapBack = null;
			AppSettings.fontColor = "#FFFFFF";
			AppSettings.keyBgColor = getResources().getColor(R.color.eight);
			AppSettings.keyRadius = "18";
			AppSettings.keyStroke = "2";
			AppSettings.keyOpacity = "255";
			AppSettings.fontName = "";
			AppSettings.soundStatus = "off";
			AppSettings.soundName = 0;
			AppSettings.styleLevel = 7;
			AppSettings.styleScale = 1;
			AppSettings.styleIndex = 0;
			AppSettings.styleVariant = 0;
			AppSettings.putString(this.appContext, "isColor", AppSettings.isColor);
			AppSettings.putInt(this.appContext, "keyboardColorCode", AppSettings.keyboardColorCode);
			AppSettings.putInt(this.appContext, "keyboardBgImage", AppSettings.keyboardBgImage);
			AppSettings.putInt(this.appContext, "keyBgColor", AppSettings.keyBgColor);
			AppSettings.putString(this.appContext, "keyRadius", AppSettings.keyRadius);
			AppSettings.putString(this.appContext, "keyStroke", AppSettings.keyStroke);
			AppSettings.putString(this.appContext, "keyOpacity", AppSettings.keyOpacity);
			AppSettings.putString(this.appContext, "fontColor", AppSettings.fontColor);
			AppSettings.putString(this.appContext, "fontName", AppSettings.fontName);
			AppSettings.putString(this.appContext, "soundStatus", AppSettings.soundStatus);
			AppSettings.putInt(this.appContext, "soundName", AppSettings.soundName);
			AppSettings.putInt(this.appContext, "selectwallpaper", AppSettings.selectWallpaper);
			AppSettings.putInt(this.appContext, "selecttextwallpaper", AppSettings.selectTextWallpaper);
			AppSettings.putInt(this.appContext, "selectcolor", AppSettings.selectColor);
			AppSettings.putInt(this.appContext, "selectview", AppSettings.selectView);
			AppSettings.putString(this.appContext, "keyboardbitmapback", AppSettings.keyboardBitmapBack);
		} else {
			if (this.keyboardList.size() != 0) {
				this.keyboardList.remove(this.viewPager.getCurrentItem());
				AppSettings.saveKeyboardList(this.appContext, this.keyboardList);
				this.keyboardPagerAdapter = new ThemePagerAdapter(this.appContext, this.keyboardList);
				this.viewPager.setAdapter(this.keyboardPagerAdapter);
				this.keyboardPagerAdapter.notifyDataSetChanged();
			}
			if (this.keyboardList.size() != 0) {
				this.buttonStylesLayout.setVisibility(View.VISIBLE);
				this.keyboardDataLayout.setVisibility(View.VISIBLE);
				// After rebuilding, the page shown is entry 0. For example, with entries A
				// (applied), B and C, deleting C leaves A on screen with the "Applied" label.
				if (this.keyboardList.get(this.viewPager.getCurrentItem()).isSelected()) {
					this.applyLabel.setText("Applied");
					this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_apply, null));
				}
			} else {
				this.buttonStylesLayout.setVisibility(View.VISIBLE);
				this.keyboardDataLayout.setVisibility(View.GONE);
				// The last theme is gone, so the stored settings return to defaults even though it
				// was not applied.
				resetThemeSettings();
			}
		}
		// Re-binds the indicator so the number of dots follows the new list size.
		this.pageIndicator.setViewPager(this.viewPager);
	}

	/**
	 * A cancel clears the keyboard's dialog flag. When the screen was opened with the "isLanguage"
	 * extra, it also closes the whole task, returning the user to where they came from.
	 */
	private void cancelLanguageChoice(DialogInterface dialogInterface, int which) {
		SoftKeyboard.languageDialogShowing = false;
		dialogInterface.cancel();
		if (getIntent().getExtras() != null && getIntent().getExtras().get("isLanguage") != null) {
			finishAffinity();
		}
	}

	/**
	 * selectedLanguage is a one-element array so the list lambda in showLanguageDialog can change
	 * the choice. Only OK stores it, under "selectlanguage".
	 */
	private void confirmLanguageChoice(int[] selectedLanguage, DialogInterface dialogInterface, int dialogButton) {
		SoftKeyboard.languageDialogShowing = false;
		AppSettings.putInt(this.appContext, "selectlanguage", selectedLanguage[0]);
		dialogInterface.cancel();
	}

	/**
	 * Posted 2000 ms after the first back press, to end the double-press window.
	 */
	private void resetBackPressed() {
		this.backPressedOnce = false;
	}

	private void onTestKeyboardClicked(View view) {
		showTestKeyboardDialog();
	}

	/**
	 * Tagged with request code 124, so EasyPermissions calls it again after that request is
	 * granted. With permission held, it writes the wallpaper files, fills the settings and opens
	 * CreateKeyboardActivity2 in create mode, then finishes. Without permission, it only asks for
	 * it.
	 */
	@AfterPermissionGranted(124)
	private void methodRequiresReadWritePermission() {
		if (PermissionUtils.hasStoragePermissions(this)) {
			ensureStorageReady();
			loadKeyboardSettings();
			Intent intent = new Intent(this.appContext, CreateKeyboardActivity2.class);
			intent.putExtra("isEdit", false);
			startActivity(intent);
			finish();
			return;
		}
		EasyPermissions.requestPermissions(this, getString(R.string.read_write), 124, PermissionUtils.permissions);
	}

	/**
	 * Copies every field of the entry at lastChoice into the AppSettings statics and the stored
	 * keys, then opens CreateKeyboardActivity2 in edit mode with that position. It throws when
	 * lastChoice is -1 or past the end of the list; the callers in onClick catch that.
	 */
	private void editKeyboard(int section) {
		editSection = section;
		AppSettings.isColor = this.keyboardList.get(lastChoice).getIsColor();
		AppSettings.keyboardBgImage = this.keyboardList.get(lastChoice).getKeyboardBgImage();
		AppSettings.keyboardColorCode = this.keyboardList.get(lastChoice).getKeyboardColorCode();
		AppSettings.keyBgColor = this.keyboardList.get(lastChoice).getKeyBgColor();
		AppSettings.keyRadius = this.keyboardList.get(lastChoice).getKeyRadius();
		AppSettings.keyStroke = this.keyboardList.get(lastChoice).getKeyStroke();
		AppSettings.keyOpacity = this.keyboardList.get(lastChoice).getKeyOpacity();
		AppSettings.fontColor = this.keyboardList.get(lastChoice).getFontColor();
		AppSettings.fontName = this.keyboardList.get(lastChoice).getFontName();
		AppSettings.soundStatus = this.keyboardList.get(lastChoice).getSoundStatus();
		AppSettings.soundName = this.keyboardList.get(lastChoice).getSoundName();
		AppSettings.selectWallpaper = this.keyboardList.get(lastChoice).getSelectwallpaper();
		AppSettings.selectTextWallpaper = this.keyboardList.get(lastChoice).getSelecttextwallpaper();
		AppSettings.selectColor = this.keyboardList.get(lastChoice).getSelectcolor();
		AppSettings.selectView = this.keyboardList.get(lastChoice).getSelview();
		AppSettings.keyboardBitmapBack = this.keyboardList.get(lastChoice).getBitmapback();
		AppSettings.putString(this.appContext, "isColor", this.keyboardList.get(lastChoice).getIsColor());
		AppSettings.putInt(this.appContext, "keyboardColorCode", this.keyboardList.get(lastChoice).getKeyboardColorCode());
		AppSettings.putInt(this.appContext, "keyboardBgImage", this.keyboardList.get(lastChoice).getKeyboardBgImage());
		AppSettings.putInt(this.appContext, "keyBgColor", this.keyboardList.get(lastChoice).getKeyBgColor());
		AppSettings.putString(this.appContext, "keyRadius", this.keyboardList.get(lastChoice).getKeyRadius());
		AppSettings.putString(this.appContext, "keyStroke", this.keyboardList.get(lastChoice).getKeyStroke());
		AppSettings.putString(this.appContext, "keyOpacity", this.keyboardList.get(lastChoice).getKeyOpacity());
		AppSettings.putString(this.appContext, "fontColor", this.keyboardList.get(lastChoice).getFontColor());
		AppSettings.putString(this.appContext, "fontName", this.keyboardList.get(lastChoice).getFontName());
		AppSettings.putString(this.appContext, "soundStatus", this.keyboardList.get(lastChoice).getSoundStatus());
		AppSettings.putInt(this.appContext, "soundName", this.keyboardList.get(lastChoice).getSoundName());
		AppSettings.putInt(this.appContext, "selectwallpaper", this.keyboardList.get(lastChoice).getSelectwallpaper());
		AppSettings.putInt(this.appContext, "selecttextwallpaper", this.keyboardList.get(lastChoice).getSelecttextwallpaper());
		AppSettings.putInt(this.appContext, "selectcolor", this.keyboardList.get(lastChoice).getSelectcolor());
		AppSettings.putInt(this.appContext, "selectview", this.keyboardList.get(lastChoice).getSelview());
		AppSettings.putString(this.appContext, "keyboardbitmapback", this.keyboardList.get(lastChoice).getBitmapback());
		Intent intent = new Intent(this.appContext, CreateKeyboardActivity2.class);
		intent.putExtra("isEdit", true);
		intent.putExtra("position", lastChoice);
		// FLAG_ACTIVITY_CLEAR_TOP drops any copy of the editor already above in the stack. This
		// screen then finishes, so coming back means a new launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens the app's store page, built from the package name. A failure, such as no app handling
	 * the view intent, is only logged.
	 */
	private void rateApp() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves eight bundled drawables as WEBP files at quality 100. The four theme_colorN images go
	 * into the ".gradients" folder and the rest into ".wallpapers". A file that already exists is
	 * not written again, though each image is still decoded. Any exception skips only that image.
	 */
	private void saveWallpaperFiles() {
		int[] wallpaperResources = {
				R.drawable.theme_color1,
				R.drawable.theme_color2,
				R.drawable.theme_color3,
				R.drawable.theme_color4,
				R.drawable.theme2,
				R.drawable.theme3,
				R.drawable.theme4,
				R.drawable.theme5
		};
		File destinationFile;
		for (int wallpaperResource : wallpaperResources) {
			String resourceName = getResources().getResourceEntryName(wallpaperResource);
			Bitmap decodedBitmap = BitmapFactory.decodeResource(getResources(), wallpaperResource);
			int gradientIndex = -1;
			try {
				// Maps the name to a gradient index. For example, "theme_color3" gives 2, and
				// "theme4" matches no case and keeps -1.
				switch (resourceName) {
					case "theme_color1":
						gradientIndex = 0;
						break;
					case "theme_color2":
						gradientIndex = 1;
						break;
					case "theme_color3":
						gradientIndex = 2;
						break;
					case "theme_color4":
						gradientIndex = 3;
						break;
					default:
						break;
				}
				// Gradient themes are stored apart from the picture wallpapers
				if (gradientIndex == 0 || gradientIndex == 1 || gradientIndex == 2 || gradientIndex == 3) {
					destinationFile = new File(MediaFiles.getWebpFile(resourceName, "Keyboard Setup/.gradients").getAbsolutePath());
				} else {
					destinationFile = new File(MediaFiles.getWebpFile(resourceName, "Keyboard Setup/.wallpapers").getAbsolutePath());
				}
				if (!destinationFile.exists()) {
					// try-with-resources closes the stream even when compress or flush throws, and
					// the outer catch then takes the error.
					try (FileOutputStream destinationStream = new FileOutputStream(destinationFile)) {
						decodedBitmap.compress(Bitmap.CompressFormat.WEBP, 100, destinationStream);
						destinationStream.flush();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private void saveWallpapersLegacy() {
		saveWallpaperFiles();
	}

	/**
	 * Loads the interstitial ad, finds the views, wires clicks, loads the saved theme list and
	 * sets up the pager. It reads appContext, so onCreate must assign it first.
	 */
	private void initViews() {
		this.interstitialAd = new InterstitialAd(this);
		this.interstitialAd.setAdUnitId(AdConfig.getString(this, "inter_ad_unit_id"));
		this.interstitialAd.loadAd(new AdRequest.Builder().build());

		this.createKeyboardLayout = findViewById(R.id.ivCreateKeyboard);

		this.viewPager = findViewById(R.id.viewPager);
		this.viewPager.setPageMarginDrawable(R.drawable.drawable_bg);


		this.buttonStylesLayout = findViewById(R.id.button_styles);
		this.editFontsLayout = findViewById(R.id.edit_fonts);
		this.soundEffectsLayout = findViewById(R.id.sound_effects);


		this.keyboardDataLayout = findViewById(R.id.linKeyboardData);
		this.deleteLayout = findViewById(R.id.delete_layout);

		ImageView deleteIcon = findViewById(R.id.ivDelete);
		this.applyLabel = findViewById(R.id.apply_tv);
		TextView deleteText = findViewById(R.id.delete_tv);

		this.applyIcon = findViewById(R.id.ivApply);
		this.applyLayout = findViewById(R.id.apply_layout);

		this.languageLayout = findViewById(R.id.linLanguage);
		this.rateUsLayout = findViewById(R.id.rate_us);
		this.shareLayout = findViewById(R.id.share);
		this.moreLayout = findViewById(R.id.more);
		startBackgroundAnimation();

		this.testKeyboardButton = findViewById(R.id.test_keyboard_et);
		this.testKeyboardButton.setOnClickListener(view -> onTestKeyboardClicked(view));


		// When started with the "isLanguage" extra, the language picker opens right away.
		Bundle intentExtras = getIntent().getExtras();
		if (intentExtras != null && intentExtras.get("isLanguage") != null) {
			showLanguageDialog();
		}
		new StartupHelper(getApplicationContext(), true);
		this.createKeyboardLayout.setOnClickListener(this);


		this.buttonStylesLayout.setOnClickListener(this);
		this.editFontsLayout.setOnClickListener(this);
		this.soundEffectsLayout.setOnClickListener(this);


		this.deleteLayout.setOnClickListener(this);
		this.applyLayout.setOnClickListener(this);


		this.languageLayout.setOnClickListener(this);
		this.rateUsLayout.setOnClickListener(this);
		this.shareLayout.setOnClickListener(this);
		this.moreLayout.setOnClickListener(this);


		// A null result means no list was stored, so the theme panel is hidden and an empty list
		// is used. pageIndicator is only looked up in the non-empty branch.
		this.keyboardList = AppSettings.getKeyboardList(this.appContext);
		if (this.keyboardList == null) {
			this.keyboardList = new ArrayList<>();
			this.keyboardDataLayout.setVisibility(View.GONE);
		} else if (this.keyboardList.size() != 0) {
			// Copies the selected entry's settings to the stored keys. If several entries were
			// flagged, the last one in the list wins.
			for (int i = 0; i < this.keyboardList.size(); i++) {
				if (this.keyboardList.get(i).isSelected()) {
					AppSettings.putString(this.appContext, "isColor", this.keyboardList.get(i).getIsColor());
					AppSettings.putInt(this.appContext, "keyboardColorCode", this.keyboardList.get(i).getKeyboardColorCode());
					AppSettings.putInt(this.appContext, "keyboardBgImage", this.keyboardList.get(i).getKeyboardBgImage());
					AppSettings.putInt(this.appContext, "keyBgColor", this.keyboardList.get(i).getKeyBgColor());
					AppSettings.putString(this.appContext, "keyRadius", this.keyboardList.get(i).getKeyRadius());
					AppSettings.putString(this.appContext, "keyStroke", this.keyboardList.get(i).getKeyStroke());
					AppSettings.putString(this.appContext, "keyOpacity", this.keyboardList.get(i).getKeyOpacity());
					AppSettings.putString(this.appContext, "fontColor", this.keyboardList.get(i).getFontColor());
					AppSettings.putString(this.appContext, "fontName", this.keyboardList.get(i).getFontName());
					AppSettings.putString(this.appContext, "soundStatus", this.keyboardList.get(i).getSoundStatus());
					AppSettings.putInt(this.appContext, "soundName", this.keyboardList.get(i).getSoundName());
					AppSettings.putInt(this.appContext, "selectwallpaper", this.keyboardList.get(i).getSelectwallpaper());
					AppSettings.putInt(this.appContext, "selecttextwallpaper", this.keyboardList.get(i).getSelecttextwallpaper());
					AppSettings.putInt(this.appContext, "selectcolor", this.keyboardList.get(i).getSelectcolor());
					AppSettings.putInt(this.appContext, "selectview", this.keyboardList.get(i).getSelview());
					AppSettings.putString(this.appContext, "keyboardbitmapback", this.keyboardList.get(i).getBitmapback());
				}
			}
			this.keyboardPagerAdapter = new ThemePagerAdapter(this.appContext, this.keyboardList);
			this.pageIndicator = findViewById(R.id.indicator);
			this.viewPager.setAdapter(this.keyboardPagerAdapter);
			this.pageIndicator.setViewPager(this.viewPager);
			this.keyboardDataLayout.setVisibility(View.VISIBLE);
			this.createKeyboardLayout.setVisibility(View.VISIBLE);
			// A lone entry is made the applied theme automatically, and its settings are written
			// from page 0, the current item.
			if (this.keyboardList.size() == 1) {
				this.keyboardList.get(0).setSelected(true);
				this.applyLabel.setText("Applied");
				this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_apply, null));
				AppSettings.putString(this.appContext, "isColor", this.keyboardList.get(this.viewPager.getCurrentItem()).getIsColor());
				AppSettings.putInt(this.appContext, "keyboardColorCode", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyboardColorCode());
				AppSettings.putInt(this.appContext, "keyboardBgImage", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyboardBgImage());
				AppSettings.putInt(this.appContext, "keyBgColor", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyBgColor());
				AppSettings.putString(this.appContext, "keyRadius", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyRadius());
				AppSettings.putString(this.appContext, "keyStroke", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyStroke());
				AppSettings.putString(this.appContext, "keyOpacity", this.keyboardList.get(this.viewPager.getCurrentItem()).getKeyOpacity());
				AppSettings.putString(this.appContext, "fontColor", this.keyboardList.get(this.viewPager.getCurrentItem()).getFontColor());
				AppSettings.putString(this.appContext, "fontName", this.keyboardList.get(this.viewPager.getCurrentItem()).getFontName());
				AppSettings.putString(this.appContext, "soundStatus", this.keyboardList.get(this.viewPager.getCurrentItem()).getSoundStatus());
				AppSettings.putInt(this.appContext, "soundName", this.keyboardList.get(this.viewPager.getCurrentItem()).getSoundName());
				AppSettings.putInt(this.appContext, "selectwallpaper", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelectwallpaper());
				AppSettings.putInt(this.appContext, "selecttextwallpaper", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelecttextwallpaper());
				AppSettings.putInt(this.appContext, "selectcolor", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelectcolor());
				AppSettings.putInt(this.appContext, "selectview", this.keyboardList.get(this.viewPager.getCurrentItem()).getSelview());
				AppSettings.putString(this.appContext, "keyboardbitmapback", this.keyboardList.get(this.viewPager.getCurrentItem()).getBitmapback());
			} else {
				this.applyLabel.setText("Apply");
				this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_disable, null));
			}
		} else {
			this.keyboardDataLayout.setVisibility(View.GONE);
		}
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Fires repeatedly during a drag, so lastChoice follows the page nearest to the
				// scroll position, not only settled pages.
				MainActivity2.lastChoice = position;
			}

			@Override
			public void onPageSelected(int position) {
				// Matches the apply button's label and icon to the selection flag of the newly
				// shown page.
				if (MainActivity2.this.keyboardList.get(position).isSelected()) {
					MainActivity2.this.applyLabel.setText("Applied");
					MainActivity2.this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(MainActivity2.this.getResources(), R.drawable.btn_apply, null));
					return;
				}
				MainActivity2.this.applyLabel.setText("Apply");
				MainActivity2.this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(MainActivity2.this.getResources(), R.drawable.btn_disable, null));
			}
		});
	}

	@Override
	public void onRationaleAccepted(int requestCode) {
	}

	/**
	 * When the permission is permanently denied, EasyPermissions' dialog sends the user to the
	 * app's system settings. onActivityResult handles the return.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

		if (EasyPermissions.permissionPermanentlyDenied(this, String.valueOf(perms))) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	/**
	 * Same follow-up as a granted request in methodRequiresReadWritePermission: write the files,
	 * fill the settings and open creation mode.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

		ensureStorageReady();
		loadKeyboardSettings();
		Intent intent = new Intent(this.appContext, CreateKeyboardActivity2.class);
		intent.putExtra("isEdit", false);
		startActivity(intent);
		finish();

	}

	@Override
	public void onRationaleDenied(int requestCode) {
	}

	/**
	 * A marquee only scrolls when the TextView is single-line and selected, so both are set on
	 * each title.
	 */
	private void setupTitles() {
		TextView titleTv = findViewById(R.id.create_);
		titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleTv.setText("Appearance");
		titleTv.setSelected(true);
		titleTv.setSingleLine(true);

		TextView buttonStyleToggleTv = findViewById(R.id.button_style_change);
		buttonStyleToggleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		buttonStyleToggleTv.setText("Set Key Styles");
		buttonStyleToggleTv.setSelected(true);
		buttonStyleToggleTv.setSingleLine(true);

		TextView fontToggleTv = findViewById(R.id.font_change);
		fontToggleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		fontToggleTv.setText("Set Fonts");
		fontToggleTv.setSelected(true);
		fontToggleTv.setSingleLine(true);

		TextView soundToggleTv = findViewById(R.id.sound_change);
		soundToggleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		soundToggleTv.setText("Set Sounds");
		soundToggleTv.setSelected(true);
		soundToggleTv.setSingleLine(true);
	}

	/**
	 * Sends the store link as plain text through a chooser. A failure is only logged.
	 */
	private void shareApp() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Keyboard App(Open it in Google Play Store to Download the Application)");
			intent.putExtra(Intent.EXTRA_TEXT, appLink);
			startActivity(Intent.createChooser(intent, "Share Via"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the custom_alert_test_keyboard layout in a dialog so the user can try the keyboard;
	 * Done cancels it.
	 */
	private void showTestKeyboardDialog() {
		AlertDialog.Builder testKeyboardDialog = new AlertDialog.Builder(this);
		LayoutInflater testKeyboardDialogLayoutInflater = getLayoutInflater();
		View testKeyboardDialogView = testKeyboardDialogLayoutInflater.inflate(R.layout.custom_alert_test_keyboard, null);
		testKeyboardDialog.setTitle("Start Typing..");
		testKeyboardDialog.setPositiveButton("Done", (dialog, which) -> dialog.cancel());
		testKeyboardDialog.setView(testKeyboardDialogView);
		testKeyboardDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the app-settings screen opened by onPermissionsDenied produces the
		// toast.
		if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
			getString(R.string.yes);
			getString(R.string.no);
			Toast.makeText(this, getString(R.string.returned_from_app_settings_to_activity), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * If the screen was opened with the "isLanguage" extra, one press closes the whole task.
	 * Otherwise two presses within 2000 ms are needed to exit.
	 */
	@Override
	public void onBackPressed() {
		if (getIntent().getExtras() != null && getIntent().getExtras().get("isLanguage") != null) {
			super.onBackPressed();
			finish();
			finishAffinity();
		} else if (this.backPressedOnce) {
			finish();
		} else {
			this.backPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(() -> resetBackPressed(),
					2000);
		}
	}

	/**
	 * Sends each click to its action by view id. The three edit buttons catch the exception that
	 * editKeyboard throws when no valid page position is known, and show a toast.
	 */
	@Override
	public void onClick(View v) {
		int clickedViewId = v.getId();
		if (clickedViewId == R.id.apply_layout) {
			applyKeyboardTheme();
		} else if (clickedViewId == R.id.button_styles) {
			try {
				editKeyboard(1);
			} catch (Exception e) {
				Toast.makeText(this, "Please Select Appearance First", Toast.LENGTH_SHORT).show();
			}
		} else if (clickedViewId == R.id.delete_layout) {
			confirmDeleteKeyboard();
		} else if (clickedViewId == R.id.edit_fonts) {
			try {
				editKeyboard(2);
			} catch (Exception e) {
				Toast.makeText(this, "Please Select Appearance First", Toast.LENGTH_SHORT).show();
			}
		} else if (clickedViewId == R.id.ivCreateKeyboard) {
			// Marks create mode before the permission check, which may finish this screen.
			editSection = 0;
			methodRequiresReadWritePermission();
		} else if (clickedViewId == R.id.linLanguage) {
			showLanguageDialog();
		} else if (clickedViewId == R.id.rate_us) {
			rateApp();
		} else if (clickedViewId == R.id.more) {
			// The guide opens only when AppSettings reports a network connection.
			if (AppSettings.isNetworkAvailable(this)) {
				openHowToUse();
			} else {
				Toast.makeText(this, "No Internet Connection ;(", Toast.LENGTH_SHORT).show();
			}
		} else if (clickedViewId == R.id.share) {
			shareApp();
		} else if (clickedViewId == R.id.sound_effects) {
			try {
				editKeyboard(3);
			} catch (Exception e) {
				Toast.makeText(this, "Please Select Appearance First", Toast.LENGTH_SHORT).show();

			}
		}

	}


	/**
	 * Sets up the window, content, ad fragment, views and titles, then sets the apply button from
	 * the first entry's flag, replacing the label initViews chose.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window activityWindow;
		super.onCreate(savedInstanceState);
		// permitAll turns off StrictMode's thread checks, so disk and network work on the main
		// thread is not flagged.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared
			// for setStatusBarColor to take effect.
			activityWindow = getWindow();
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
			// setStatusBarColor to take effect.
			activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activityWindow.setStatusBarColor(getResources().getColor(R.color.home_bg));
		}
		// Must come before initViews, which reads appContext.
		this.appContext = this;
		setContentView(R.layout.activity_main2);
		getFragmentManager().beginTransaction().add(R.id.ad_frame, new NativeAdFragment()).commit();
		initViews();
		setupTitles();
		try {
			// With an empty list, get(0) throws, and the empty catch leaves the labels as
			// initViews set them.
			if (this.keyboardList.get(0).isSelected()) {
				this.applyLabel.setText("Applied");
				this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_apply, null));
			} else {
				this.applyLabel.setText("Apply");
				this.applyIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_disable, null));
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Lists the languages from the switchLangArr_ array, starting at the stored index or 7 when
	 * none is stored. It cannot be dismissed outside its buttons, so OK or CANCEL always runs.
	 */
	public void showLanguageDialog() {
		int[] selectedLanguage = {AppSettings.getInt(getApplicationContext(), "selectlanguage", 7)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Language");
		builder.setCancelable(false);
		builder.setSingleChoiceItems(getResources().getStringArray(R.array.switchLangArr_), selectedLanguage[0], (dialog, item) -> selectedLanguage[0] = item);
		builder.setPositiveButton("OK", (dialog, which) -> confirmLanguageChoice(selectedLanguage, dialog, which));
		builder.setNegativeButton("CANCEL", (dialog, which) -> cancelLanguageChoice(dialog, which));
		builder.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 124 with its first permission granted continues to creation. Results for other
		// codes, including 11 from requestStoragePermission, do nothing here.
		if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			ensureStorageReady();
			loadKeyboardSettings();
			Intent intent = new Intent(this.appContext, CreateKeyboardActivity2.class);
			intent.putExtra("isEdit", false);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Reads every stored theme key, puts a default in place of an unset value, and writes all
	 * values back so every key exists afterwards. String keys fall back only when the first lookup
	 * gives null; otherwise a second read with its own default is used. Int keys treat 0 as unset.
	 * For example, a stored keyboardColorCode of 0 becomes the R.color.one resource id, and
	 * keyBgColor 0 becomes the color of R.color.eight.
	 */
	public void loadKeyboardSettings() {
		if (AppSettings.getString(getApplicationContext(), "isColor", "") == null) {
			AppSettings.isColor = "no";
		} else {
			AppSettings.isColor = AppSettings.getString(getApplicationContext(), "isColor", "no");
		}
		if (AppSettings.getInt(getApplicationContext(), "keyboardColorCode", 0) == 0) {
			AppSettings.keyboardColorCode = R.color.one;
		} else {
			AppSettings.keyboardColorCode = AppSettings.getInt(getApplicationContext(), "keyboardColorCode", 0);
		}
		if (AppSettings.getInt(getApplicationContext(), "keyboardBgImage", 0) == 0) {
			AppSettings.keyboardBgImage = R.drawable.theme_color1;
		} else {
			AppSettings.keyboardBgImage = AppSettings.getInt(getApplicationContext(), "keyboardBgImage", 0);
		}
		if (AppSettings.getInt(getApplicationContext(), "keyBgColor", 0) == 0) {
			AppSettings.keyBgColor = getResources().getColor(R.color.eight);
		} else {
			AppSettings.keyBgColor = AppSettings.getInt(getApplicationContext(), "keyBgColor", 0);
		}
		if (AppSettings.getString(getApplicationContext(), "keyRadius", "") == null) {
			AppSettings.keyRadius = "18";
		} else {
			AppSettings.keyRadius = AppSettings.getString(getApplicationContext(), "keyRadius", "18");
		}
		if (AppSettings.getString(getApplicationContext(), "keyStroke", "") == null) {
			AppSettings.keyStroke = "2";
		} else {
			AppSettings.keyStroke = AppSettings.getString(getApplicationContext(), "keyStroke", "2");
		}
		if (AppSettings.getString(getApplicationContext(), "keyOpacity", "") == null) {
			AppSettings.keyOpacity = "255";
		} else {
			AppSettings.keyOpacity = AppSettings.getString(getApplicationContext(), "keyOpacity", "255");
		}
		if (AppSettings.getString(getApplicationContext(), "fontColor", "") == null) {
			AppSettings.fontColor = "#FFFFFF";
		} else {
			AppSettings.fontColor = AppSettings.getString(getApplicationContext(), "fontColor", "#FFFFFF");
		}
		if (AppSettings.getString(getApplicationContext(), "fontName", "") == null) {
			// Only this null case gives "Roboto_Regular.ttf"; otherwise the stored value is kept,
			// which is "" after resetThemeSettings.
			AppSettings.fontName = "Roboto_Regular.ttf";
		} else {
			AppSettings.fontName = AppSettings.getString(getApplicationContext(), "fontName", "");
		}
		if (AppSettings.getString(getApplicationContext(), "soundStatus", "") == null) {
			AppSettings.soundStatus = "off";
		} else {
			AppSettings.soundStatus = AppSettings.getString(getApplicationContext(), "soundStatus", "off");
		}
		if (AppSettings.getInt(getApplicationContext(), "soundName", 0) == 0) {
			AppSettings.soundName = 0;
		} else {
			AppSettings.soundName = AppSettings.getInt(getApplicationContext(), "soundName", R.raw.balloon_snap);
		}
		if (AppSettings.getInt(getApplicationContext(), "selectwallpaper", 0) == 0) {
			AppSettings.selectWallpaper = 0;
		} else {
			AppSettings.selectWallpaper = AppSettings.getInt(getApplicationContext(), "selectwallpaper", 0);
		}
		if (AppSettings.getInt(getApplicationContext(), "selecttextwallpaper", 0) == 0) {
			AppSettings.selectTextWallpaper = 0;
		} else {
			AppSettings.selectTextWallpaper = AppSettings.getInt(getApplicationContext(), "selecttextwallpaper", 0);
		}
		if (AppSettings.getInt(getApplicationContext(), "selectcolor", 0) == 0) {
			AppSettings.selectColor = 0;
		} else {
			AppSettings.selectColor = AppSettings.getInt(getApplicationContext(), "selectcolor", 0);
		}
		if (AppSettings.getInt(getApplicationContext(), "selectview", 0) == 0) {
			AppSettings.selectView = 2;
		} else {
			AppSettings.selectView = AppSettings.getInt(getApplicationContext(), "selectview", 0);
		}
		if (AppSettings.getString(getApplicationContext(), "keyboardbitmapback", null) == null) {
			AppSettings.keyboardBitmapBack = null;
		} else {
			AppSettings.keyboardBitmapBack = AppSettings.getString(getApplicationContext(), "keyboardbitmapback", null);
		}

		// The style fields live only in memory; a 0 level or scale becomes 7 or 1. Index and
		// variant keep 0.
		if (AppSettings.styleLevel == 0) {
			AppSettings.styleLevel = 7;
		}
		if (AppSettings.styleScale == 0) {
			AppSettings.styleScale = 1;
		}
		if (AppSettings.styleIndex == 0) {
			AppSettings.styleIndex = 0;
		}
		if (AppSettings.styleVariant == 0) {
			AppSettings.styleVariant = 0;
		}
		// Writing back makes the defaults chosen above the stored values that the next read will
		// find.
		AppSettings.putString(this.appContext, "isColor", AppSettings.isColor);
		AppSettings.putInt(this.appContext, "keyboardColorCode", AppSettings.keyboardColorCode);
		AppSettings.putInt(this.appContext, "keyboardBgImage", AppSettings.keyboardBgImage);
		AppSettings.putInt(this.appContext, "keyBgColor", AppSettings.keyBgColor);
		AppSettings.putString(this.appContext, "keyRadius", AppSettings.keyRadius);
		AppSettings.putString(this.appContext, "keyStroke", AppSettings.keyStroke);
		AppSettings.putString(this.appContext, "keyOpacity", AppSettings.keyOpacity);
		AppSettings.putString(this.appContext, "fontColor", AppSettings.fontColor);
		AppSettings.putString(this.appContext, "fontName", AppSettings.fontName);
		AppSettings.putString(this.appContext, "soundStatus", AppSettings.soundStatus);
		AppSettings.putInt(this.appContext, "soundName", AppSettings.soundName);
		AppSettings.putInt(this.appContext, "selectwallpaper", AppSettings.selectWallpaper);
		AppSettings.putInt(this.appContext, "selecttextwallpaper", AppSettings.selectTextWallpaper);
		AppSettings.putInt(this.appContext, "selectcolor", AppSettings.selectColor);
		AppSettings.putInt(this.appContext, "selectview", AppSettings.selectView);
		AppSettings.putString(this.appContext, "keyboardbitmapback", AppSettings.keyboardBitmapBack);
	}

}
