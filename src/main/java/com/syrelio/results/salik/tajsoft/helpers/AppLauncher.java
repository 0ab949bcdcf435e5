package com.syrelio.results.salik.tajsoft.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppLauncher {

    /**
     * Opens the store page of the given package.
     */
    public static void openStorePage(String packageName, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
