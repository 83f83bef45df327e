/*
 * Shows the splash layout for about two seconds on a background thread. It then opens
 * MainActivity2 when the keyboard is both enabled and selected, or SetKeyboardActivity otherwise,
 * and finishes itself. AppSettings is constructed before the thread starts and runs its checks.
 */
package com.welvovia.khmer.keyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AppSettings;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new AppSettings(this);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        final Thread splash = new Thread() {
            @Override
            public void run() {
                synchronized (this){
                    try {
                        // wait needs the thread's own monitor, hence synchronized(this). Nothing
                        // here notifies it, so it returns after 2000 ms. An interrupt is only
                        // logged and does not skip the navigation below.
                        wait(2000);
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Back during the delay finishes the splash, and then nothing opens.
                    if (isFinishing()) {
                        return;
                    }

                    if (AppSettings.isKeyboardEnabled(SplashActivity.this) && AppSettings.isKeyboardSelected(SplashActivity.this)){

                        final Intent openStartingPoint = new Intent(SplashActivity.this, MainActivity2.class);
                        // startActivity and finish are called from this background thread, not the
                        // UI thread.
                        startActivity(openStartingPoint);
                        SplashActivity.this.finish();
                    } else {
                        final Intent openStartingPoint = new Intent(SplashActivity.this, SetKeyboardActivity.class);
                        startActivity(openStartingPoint);
                        SplashActivity.this.finish();
                    }

                }
            }
        };
        splash.start();
    }
}
