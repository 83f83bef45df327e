/*
 * Guides the user through two steps: enabling this keyboard in the system input-method settings,
 * then selecting it in the input-method picker. A tap may first show an interstitial ad when the
 * stored allow_ads_on_back_press value matches the allow_on_backpress string and an ad is loaded.
 * Closing that ad then continues to the tapped step. On return from settings or the picker,
 * onWindowFocusChanged re-reads both states from AppSettings, animates the pending step, and opens
 * MainActivity2 once the keyboard is both enabled and selected.
 */
package com.welvovia.khmer.keyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.services.MyIntentService;
import com.welvovia.khmer.keyboard.utils.AdConfig;
import com.welvovia.khmer.keyboard.utils.AppSettings;
import com.welvovia.khmer.keyboard.utils.CustomTextView;

import app.ui.ad.NativeAdFragment;

public class SetKeyboardActivity extends AppCompatActivity implements View.OnClickListener {
    String allowAdsOnBackPress;
    private CustomTextView enableKeyboardText;
    private CustomTextView switchKeyboardText;
    private boolean keyboardEnabled;
    private boolean switchEnabled;
    private StartupHelper keyboardCheckTask;
    private InterstitialAd interstitialAd;

    /**
     * Loads the first ad and installs a listener that requests a new ad after the current one
     * closes, fails, opens or is clicked, so an ad is likely ready for the next tap.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        Log.d("ADD", "LOAD" + AdConfig.getString(this, "inter_ad_unit_id"));
        interstitialAd.setAdUnitId(AdConfig.getString(this, "inter_ad_unit_id"));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("ADD", "CLOSED");
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                Log.d("ADD", "ERROR" + errorCode);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("ADD", "LEFT");
            }

            @Override
            public void onAdLoaded() {
                Log.d("ADD", "LOAD");
            }

            @Override
            public void onAdOpened() {
                Log.d("ADD", "OPENED");
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdClicked() {
                Log.d("ADD", "CLCIK");
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    private void initViews() {
        enableKeyboardText = findViewById(R.id.txtEnableKeyboard);
        switchKeyboardText = findViewById(R.id.txtSwitchKeyboard);
        keyboardCheckTask = new StartupHelper(getApplicationContext(), true);
        // If the keyboard is not enabled, the enable step is tappable and the switch step is
        // tappable only if the keyboard is already selected. If it is enabled, both steps are
        // greyed out until onWindowFocusChanged updates them.
        keyboardEnabled = AppSettings.isKeyboardEnabled(this);
        switchEnabled = AppSettings.isKeyboardSelected(this);
        enableKeyboardText.setEnabled(!keyboardEnabled);
        if (keyboardEnabled) {
            switchKeyboardText.setEnabled(!keyboardEnabled);
        } else {
            switchKeyboardText.setEnabled(switchEnabled);
        }
        enableKeyboardText.setOnClickListener(this);
        switchKeyboardText.setOnClickListener(this);
    }

    public void openKeyboardSettings() {

        // MyIntentService is started before the settings screen opens. When the user comes back,
        // the window regains focus and onWindowFocusChanged re-reads the enabled state.
        startService(new Intent(this, MyIntentService.class));

        try {
            final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            startActivityForResult(intent, 2000);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showInputMethodPicker() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        } else {
            // getSystemService can return null, and the user then sees only a short toast.
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.txtEnableKeyboard:
                // interstitialAd and allowAdsOnBackPress are set in onCreate, so clicks depend on
                // the AdConfig read and loadInterstitialAd having run first. When the ad is shown,
                // the settings step waits until the ad closes.
                if (allowAdsOnBackPress.equals(getString(R.string.allow_on_backpress)) && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    openKeyboardSettings();
                }
                // This replaces the listener from loadInterstitialAd, and it is still set in time
                // because the close callback arrives after show. From then on, closing the ad
                // reloads it and runs openKeyboardSettings, while load failures no longer trigger
                // a reload.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());

                        openKeyboardSettings();
                    }
                });
                break;
            case R.id.txtSwitchKeyboard:
                AppSettings.log("SetKeyboardActivity", "-------txtSwitchKeyboard---------");
                if (allowAdsOnBackPress.equals(getString(R.string.allow_on_backpress)) && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    showInputMethodPicker();

                }
                // Same pattern for the picker step: the replacement listener reloads the ad on
                // close and then opens the picker.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        showInputMethodPicker();

                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setStatusBarColor exists from API 21. The system-bar background flag must be set and
        // translucent status cleared for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color the status bar
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.home_bg));
        }


        setContentView(R.layout.activity_set_keyboard);
        // Read before initViews and loadInterstitialAd; onClick compares it with the
        // allow_on_backpress string resource.
        allowAdsOnBackPress = AdConfig.getString(this, "allow_ads_on_back_press");

        initViews();
        loadInterstitialAd();
        // The native ad fragment is added to the adsSetKeyboard container through the framework
        // fragment manager.
        getFragmentManager().beginTransaction().add(R.id.adsSetKeyboard, new NativeAdFragment()).commit();
    }


    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // The zoom animation is loaded on every focus change and started on whichever step is
        // still pending.
        final Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
        // Once the keyboard is enabled, the running StartupHelper task stops itself; this screen's
        // own instance was never scheduled, and a failure to cancel it is only logged.
        if ((keyboardEnabled = AppSettings.isKeyboardEnabled(this)) == true) {
            try {
                if (keyboardCheckTask != null) {
                    keyboardCheckTask.cancel();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        switchEnabled = AppSettings.isKeyboardSelected(this);
        // Not enabled: animate the enable step. Enabled and selected: open MainActivity2 (only on
        // gaining focus, not again when its launch takes the focus away). Enabled only: animate
        // the switch step.
        if (!keyboardEnabled) {
            enableKeyboardText.setEnabled(!keyboardEnabled);
            enableKeyboardText.startAnimation(zoomAnimation);
        } else if (switchEnabled) {
            switchKeyboardText.clearAnimation();
            if (hasFocus) {
                // NEW_TASK with CLEAR_TASK removes this task's activities, so Back from
                // MainActivity2 does not return to this screen.
                startActivity(new Intent(this, MainActivity2.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            switchKeyboardText.setEnabled(!switchEnabled);
            super.onWindowFocusChanged(hasFocus);
        } else {
            enableKeyboardText.setEnabled(!keyboardEnabled);
            enableKeyboardText.clearAnimation();
            switchKeyboardText.startAnimation(zoomAnimation);
            switchKeyboardText.setEnabled(!switchEnabled);
        }
    }
}
