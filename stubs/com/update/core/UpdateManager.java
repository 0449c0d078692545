// Stand-in for the app-update library (not available here): a dialog that offers the update and
// opens the APK's address; a coerced update can't be dismissed.
package com.update.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateManager {

    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    public void checkUpdate(final Activity activity, final String apkUrl, final boolean coerce) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage(apkUrl)
                        .setCancelable(!coerce)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                            }
                        });
                if (!coerce) {
                    builder.setNegativeButton("以后再说", null);
                }
                builder.show();
            }
        });
    }
}
