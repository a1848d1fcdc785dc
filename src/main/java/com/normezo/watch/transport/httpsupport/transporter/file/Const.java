package com.normezo.watch.transport.httpsupport.transporter.file;

/**
 * Shared by both sides of the file transfer, so a value changed here must change on the peer too
 * or commands and stored maps stop matching.
 */
public class Const {

    /**
     * 文件下载命令
     */
    public static final String CMD_REQUEST_FILE = "start-trans";

    /**
     * 手表已准备好接收文件的响应
     */
    public static final String CMD_READY_FOR_FILE = "ready";

    /**
     * ASSIST 向 WATCH 发送 MD5 值时
     */
    public static final String CMD_TELL_MD5 = "md5";

    /**
     * 用于存储 index 的 SharedPref 文件文件
     */
    public static final String PRF_NAME_FILE_2_INDEX = "index-map";

    /**
     * 用于存储文件 2 MD5 的 SharedPref 文件文件
     */
    public static final String PRF_NAME_FILE_2_MD5_MAP = "md5-map";

    /**
     * 文件传输缓存目录
     */
    public static final String FILE_PATH = "/sdcard/.http-trans";

    /**
     * 文件传输Channel的全局一致ID
     */
    public static final String CHANNEL_ID = "439536e2-cc6a-11e4-90da-5ee3a323232e";
}
