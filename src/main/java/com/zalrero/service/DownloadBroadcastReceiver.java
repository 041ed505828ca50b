/*
 * Opens the package installer for a finished download whose id matches the one stored under
 * "dldid" in the "downloadid" preferences. The APK file name comes from the "ApkName" entry of
 * Constant.SP, so both values must be saved before the download completes.
 */
package com.zalrero.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zalrero.constant.Constant;

import java.io.File;

public class DownloadBroadcastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id;
        SharedPreferences sp=context.getSharedPreferences("downloadid", 0);
        id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences sp1 = Constant.SP;
        String ApkName = sp1.getString("ApkName", "");
        // A missing stored id reads as 0 and a missing extra as -1, so a broadcast without an id
        // never matches an unset stored id.
        long Refid=sp.getLong("dldid", 0);
        if(Refid==id){
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadFileUri=dManager.getUriForDownloadedFile(id);
            // The resolved URI only decides whether to proceed; the install intent below is built
            // from the fixed KXY directory and ApkName instead.
            if (downloadFileUri!=null){
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                File apkFile = new File("/sdcard/KXY", ApkName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri apkUri = FileProvider.getUriForFile(context, "com.zalrero.KXY.fileProvider", apkFile);
                    intent1.setDataAndType(apkUri, "application/vnd.android.package-archive");
                }else {
                    intent1.setDataAndType(Uri.parse("file:///sdcard/KXY/" + ApkName), "application/vnd.android.package-archive");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent1);
            }
        }
    }
}
