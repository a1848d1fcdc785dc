/* Stand-in for com.liulishuo.filedownloader.services.DownloadMgrInitialParams of FileDownloader (served only as an AAR). */
package com.liulishuo.filedownloader.services;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public class DownloadMgrInitialParams {
    public static class InitCustomMaker {
        private FileDownloadUrlConnection.Creator connectionCreator;

        public InitCustomMaker connectionCreator(FileDownloadUrlConnection.Creator creator) {
            this.connectionCreator = creator;
            return this;
        }

        public FileDownloadUrlConnection.Creator getConnectionCreator() {
            return connectionCreator;
        }
    }
}
