package com.welvovia.khmer.keyboard.services;

import android.app.IntentService;
import android.content.Intent;

import com.welvovia.khmer.keyboard.activity.StartupHelper;

import java.util.Timer;

/** Started with the keyboard settings: runs StartupHelper every second on a daemon Timer. */
public class MyIntentService extends IntentService {
    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Timer(true) runs on a daemon thread, so it does not keep the process alive.
        // onHandleIntent returns at once, and the timer keeps firing every 1000 ms after the
        // service has stopped.
        new Timer(true).schedule(new StartupHelper(getApplicationContext(), true), 0, 1000);
    }
}
