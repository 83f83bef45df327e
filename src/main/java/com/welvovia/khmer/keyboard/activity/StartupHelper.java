/*
 * A TimerTask that checks on each run whether this app's package appears among the enabled input
 * methods, and cancels itself once it does, which stops any repeating schedule. Before that check
 * it looks up a foreground package name through ActivityManager. Whenever those lookups throw, it
 * falls back to the settings package name.
 */
package com.welvovia.khmer.keyboard.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.TimerTask;

public class StartupHelper extends TimerTask {
    ActivityManager activityManager;
    Context context;

    public StartupHelper(final Context context, final boolean serviceLaunch) {
        super();
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private boolean isImeEnabled(final Context ctx) {
        // The list's string form is searched for the package name, so any entry whose text
        // contains it counts as a match, including a package whose name only begins with it.
        final String enabledInputMethods = ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString();

        return enabledInputMethods.contains(ctx.getPackageName());
    }

    @Override
    public void run() {
        String recentPackageName = "com.android.settings";

        try {
            final List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
            }
            // Above KITKAT_WATCH, meaning API 21 and up, the first running process name is used;
            // older releases read the top task's package.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                recentPackageName = activityManager.getRunningAppProcesses().get(0).processName;
            } else {
                recentPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (final Exception ee) {
            try {
                recentPackageName = activityManager.getRunningTasks(0).get(0).topActivity.getPackageName();
            } catch (final Exception e) {
                recentPackageName = "com.android.settings";
            }
        }
        // This is the only exit condition; until the package appears, a repeating schedule keeps
        // calling run.
        if (isImeEnabled(context)) {
            cancel();
        }

    }
}
