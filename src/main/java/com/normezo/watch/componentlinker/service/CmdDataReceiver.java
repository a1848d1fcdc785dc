package com.normezo.watch.componentlinker.service;

/**
 * receiver to handle the cmd from proxy client app
 */
public interface CmdDataReceiver {
    /**
     * target is the component name the data was addressed to.
     */
    void onCmdDataReceive(String target, String cmd);

    void onCmdDataReceive(String target, byte[] data);

    /**
     * The sender is passed on to each registered component.
     */
    void setSender(ProxyDataSender sender);
}
