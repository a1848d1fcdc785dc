package com.normezo.watch.componentlinker.proxy;

import com.normezo.watch.transport.DataBundle;

/**
 * One transporter instance is driven through init, the send calls, then release, in that order.
 */
public interface CmdTransporter {
    //init this transporter for communicate
    void init();

    void release();
    //cmd could be command name or json object
    void sendCmd(String cmd);

    /**
     * Implementations may add the target and type keys to the passed bundle before sending it.
     */
    void sendCmdBundle(DataBundle cmdData);
}
