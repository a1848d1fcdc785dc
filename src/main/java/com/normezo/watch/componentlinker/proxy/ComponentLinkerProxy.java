/*
 * Client-side facade that holds up to three transporters for commands, files and raw bytes, and
 * initializes each one in the constructor. Each send method routes to its matching transporter and
 * adds nothing to the payload. Any transporter may be passed as null, and its send methods then
 * throw IllegalStateException. closeProxy releases and nulls every transporter, so after it each
 * send throws the same way. If one object is passed as both the command and the data transporter,
 * it is initialized and released twice, and its own guards decide what the second call does.
 */
package com.normezo.watch.componentlinker.proxy;

import android.content.Context;
import android.util.Log;

import com.normezo.watch.transport.DataBundle;

public class ComponentLinkerProxy {
    private static final String TAG = "ComponentLinkerProxy";

    private CmdTransporter mCmdTransporter = null;
    private FileTransporter mFileTransporter = null;
    private DataStreamTransporter mDataStreamTransporter = null;    //raw byte stream
    private Context mContext;

    private String mTargetComponent;    //target is component id

    /**
     * Takes the transporters to use and initializes them.
     *
     * @param context
     * @param cmdTransporter
     * @param fileTransporter
     * @param dataStreamTransporter
     */
    public ComponentLinkerProxy(Context context, CmdTransporter cmdTransporter
            , FileTransporter fileTransporter, DataStreamTransporter dataStreamTransporter) {
        mContext = context;
        mCmdTransporter = cmdTransporter;
        mFileTransporter = fileTransporter;
        mDataStreamTransporter = dataStreamTransporter;
        // The constructor already calls init, so a caller needs no separate init before sending; a
        // later call to init depends on each transporter's own guard against repeated setup.
        init();
    }

    /**
     * invoke this to release
     */
    public void closeProxy() {
        Log.d(TAG, "close proxy.");
        if (mCmdTransporter != null) {
            mCmdTransporter.release();
            // Nulling each field makes a second closeProxy do nothing and makes later sends throw
            // instead of using a released transporter.
            mCmdTransporter = null;
        }
        if (mFileTransporter != null) {
            mFileTransporter.release();
            mFileTransporter = null;
        }
        if (mDataStreamTransporter != null) {
            mDataStreamTransporter.release();
            mDataStreamTransporter = null;
        }
    }

    /**
     * init only skips null fields and cannot restore them, so after closeProxy it does nothing and
     * the proxy cannot be reopened.
     */
    public void init() {
        if (mCmdTransporter != null) {
            mCmdTransporter.init();
        }
        if (mFileTransporter != null) {
            mFileTransporter.init();
        }
        if (mDataStreamTransporter != null) {
            mDataStreamTransporter.init();
        }
    }

    /**
     * The bundle goes straight to the transporter; CmdDataTransporterImpl then writes the target
     * and type keys into this same object.
     */
    public void sendCommand(DataBundle cmdData) {
        if (mCmdTransporter == null) {
            throw new IllegalStateException("should not call cmd function before init or after close");
        }
        mCmdTransporter.sendCmdBundle(cmdData);
    }

    public void sendCommand(String cmd) {
        if (mCmdTransporter == null) {
            throw new IllegalStateException("should not call cmd function before init or after close");
        }
        mCmdTransporter.sendCmd(cmd);
    }

    public void sendFile(String filePath) {
        if (mFileTransporter == null) {
            throw new IllegalStateException("should not call file function before init or after close");
        }
        Log.d(TAG, "sendFile , no implement yet.");
        mFileTransporter.sendFile(filePath);
    }

    public void sendRawData(byte[] bytes) {
        if (mDataStreamTransporter == null) {
            throw new IllegalStateException("should not call data function before init or after close");
        }
        mDataStreamTransporter.sendDataStream(bytes);
    }
}
