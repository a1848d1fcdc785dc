/*
 * Stand-in for com.liulishuo.filedownloader.FileDownloader (served only as an AAR): keeps the
 * download set-up the app gives it; the app starts no download through it.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

public class FileDownloader {
    private static DownloadMgrInitialParams.InitCustomMaker sMaker;

    public static void init(Context context, DownloadMgrInitialParams.InitCustomMaker maker) {
        sMaker = maker;
    }

    public static DownloadMgrInitialParams.InitCustomMaker getInitCustomMaker() {
        return sMaker;
    }
}
