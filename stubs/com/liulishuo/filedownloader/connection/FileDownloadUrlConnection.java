/* Stand-in for com.liulishuo.filedownloader.connection.FileDownloadUrlConnection of FileDownloader (served only as an AAR): the connection settings. */
package com.liulishuo.filedownloader.connection;

import java.net.Proxy;

public class FileDownloadUrlConnection {
    public static class Configuration {
        private int connectTimeout;
        private int readTimeout;
        private Proxy proxy;

        public Configuration connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Configuration readTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public Configuration proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public Proxy getProxy() {
            return proxy;
        }
    }

    public static class Creator {
        private final Configuration configuration;

        public Creator(Configuration configuration) {
            this.configuration = configuration;
        }

        public Configuration getConfiguration() {
            return configuration;
        }
    }
}
