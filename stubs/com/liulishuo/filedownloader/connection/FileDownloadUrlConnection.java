/* Stand-in for com.liulishuo.filedownloader.connection.FileDownloadUrlConnection of FileDownloader (served only as an AAR): the connection settings. */
package com.liulishuo.filedownloader.connection;

import java.net.Proxy;

public class FileDownloadUrlConnection {
    public static class Configuration {
        /**
         * These setters ignore their values, unlike FileDownloader's, which store them.
         */
        public Configuration connectTimeout(int timeout) {
            return this;
        }

        public Configuration readTimeout(int timeout) {
            return this;
        }

        public Configuration proxy(Proxy proxy) {
            return this;
        }
    }

    public static class Creator {
        public Creator(Configuration configuration) {
        }
    }
}
