/*
 * Declares status and error codes for a data send, reported through one event callback; status
 * codes are positive and error codes negative, so a receiver can tell them apart by sign.
 */
package com.normezo.watch.ble.protocaltools;

public interface DataSendListener
{

    /**
     * 表示进度状态等信息
     */
    static final int STATUS_DATA_SEND_CREATE_TASK = 5; //创建发送任务

    static final int STATUS_DATA_SEND_SUCCESS = 1; //数据都发送完毕

    static final int STATUS_DATA_SEND_PROGRESS_REPORT = 2; // 上报进度

    static final int STATUS_DATA_SEND_BATCH_RETRY = 3; // 分片需要重试

    static final int STATUS_DATA_SEND_CANCEL_BY_USER = 4; // 传输被主动取消

    static final int STATUS_DATA_SEND_START = 6; // 传输已经开始，如果仍然需要发送，则不需要重新传
    
    static final int STATUS_DATA_SEND_DATA_ALREADY_EXIST = 7;
    
    static final int STATUS_DATA_SEND_PAUSE = 8;
    
    
    /**
     * 表达传输失败的具体原因
     */
    static final int ERROR_DATA_IS_EMPTY = -1; // 数据是空的

    static final int ERROR_DATA_TOO_LARGE = -2; // 数据太大

    static final int ERROR_DATA_SEND_FAIL_CHEKCMD5_FAIL = -5; // 校验失败

    static final int ERROR_DATA_SEND_FAIL_TIMEOUT = -6; // 超时

    static final int ERROR_DATA_SEND_FAIL_INVALID_DATA_TYPE = -7; // 无效数据

    static final int ERROR_DATA_SEND_FAIL_TASK_BUSY = -8;

    static final int ERROR_DATA_SEND_FAIL_CHANNEL = -9;

    /**
     * Receives one of the codes above as event; what obj holds depends on the event and is not
     * fixed by this interface.
     */
    void onEventReport(int event, Object obj);
}
