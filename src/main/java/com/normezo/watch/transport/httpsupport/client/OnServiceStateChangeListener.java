package com.normezo.watch.transport.httpsupport.client;

/**
 * 数据通信传输服务状态监听接口
 */
public interface OnServiceStateChangeListener {
    /**
     * 数据传输服务上线了
     */
    public void onServiceOnline();

    /**
     * 数据传输服务下线了
     */
    public void onServiceOffline();
}
