/* Stand-in for com.liulishuo.filedownloader.services.DownloadMgrInitialParams of FileDownloader (served only as an AAR). */
package com.liulishuo.filedownloader.services;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public class DownloadMgrInitialParams {
    public static class InitCustomMaker {
        /**
         * The creator is ignored here, while FileDownloader keeps it.
         */
        public InitCustomMaker connectionCreator(FileDownloadUrlConnection.Creator creator) {
            return this;
        }
    }
}
