/*
 * Stand-in for com.liulishuo.filedownloader.FileDownloader (served only as an AAR): takes the
 * download set-up the app gives it; the app starts no download through it.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

public class FileDownloader {
    /**
     * Both arguments are ignored here, while FileDownloader keeps them for later downloads.
     */
    public static void init(Context context, DownloadMgrInitialParams.InitCustomMaker maker) {
    }
}
