/*
 * Runs a Bluetooth RFCOMM server that listens on a fixed service UUID and passes each accepted
 * connection to an HttpRequestHandler on a shared pool. init checks the phone link, gets the
 * default adapter, creates the listen socket with a bounded retry, and then start submits an
 * accept loop. A Bluetooth-closed event from RxBus sets the shutdown flag, closes the socket,
 * waits 5 seconds and runs init again. The shutdown flag and listenSocket are shared between that
 * subscriber, the accept thread and release.
 */
package com.normezo.watch.companion.components.bluetoothproxyserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import com.normezo.watch.companion.components.bluetoothproxyserver.utils.ProxyLog;
import com.normezo.watch.companion.components.bluetoothproxyserver.utils.Utils;
import com.normezo.watch.util.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 类描述：代理连接服务器
 */
public class HttpProxyServer {

    private final static String TAG = "HttpProxyServer";

    /**
     * Clients reach this listener only by connecting with this same service UUID.
     */
    public final static ParcelUuid PROXY = ParcelUuid.fromString("00008888-0000-1000-8000-00805F9B34FB");

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Static, so every instance shares one pool. volatile lets the double-checked creation in
     * getThreadPool publish it safely.
     */
    private volatile static ExecutorService threadPool = null;

    /**
     * Written by the event subscriber and release, and read by the accept thread and the socket
     * retry loop.
     */
    private volatile boolean shutdown = false;

    private BluetoothServerSocket listenSocket = null;

    private Context context;

    private Disposable subscription;

    public HttpProxyServer(Context context) {
        this.context = context;
        subscription = RxBus.get().toObservable()
                .ofType(RxEvent.class)
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) {
                        if (rxEvent.what == RxEvent.WHAT_BLUETOOTH_CLOSED) {
                            //蓝牙被关闭了，则关闭现有客户端链接
                            ProxyLog.I(TAG,
                                    "蓝牙被关闭");

                            shutdown = true;
                            closeListenSocket();

                            try {
                                ProxyLog.I(TAG,
                                        "init once more after 5s");
                                // The sleep blocks the thread that delivers the event for 5
                                // seconds.
                                Thread.sleep(5000);
                                // Cleared before init, or initRfcommSocket would give up at once.
                                shutdown = false;
                                init();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                });
    }

    public static void main(String[] args) {
    }

    public void init() {
        ProxyLog.D(TAG,
                "系统初始化开始...");

        // On this early return no listen socket and no accept thread are created.
        if (!Utils.isConnectWithPhone(context)) {
            ProxyLog.D(TAG,
                    "没有与手表连接，放弃初始化蓝牙");
            return;
        }

        // Logging only. Any exception here, including when the pool has not been created yet, is
        // printed and ignored.
        try {
            ProxyLog.I(TAG,
                    "当前线程池中活动线程数为："
                            + ((ThreadPoolExecutor) threadPool).getActiveCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null on a device without Bluetooth. The socket call below then throws, and the loop
        // stops at the null check.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        initRfcommSocket();

        ProxyLog.D(TAG,
                "系统初始化完成.");

        start();
    }

    private void initRfcommSocket() {
        ProxyLog.D(TAG,
                "Server蓝牙Socket初始化开始...");
        boolean status = false;
        int catchFlag = 0;

        // Tries at most 10 times with a 300 ms pause after each failure. After 10 failures that is
        // about 3 s of waiting before the top check ends the loop.
        while (true) {
            if (catchFlag >= 10) {
                status = false;
                break;
            }

            if (shutdown) {
                status = false;
                break;
            }

            try {
                listenSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord(
                        "HTTP PROXY", PROXY.getUuid());

                status = true;
            } catch (Exception e) {
                ProxyLog.E(TAG,
                        "Error create RfcommListenSocket " + e.toString());

                status = false;
            }

            if (status) {
                break; //success to create rfcomm socket, return.
            }

            // Retries only while the adapter is on or turning on. Otherwise another attempt could
            // not succeed.
            if (bluetoothAdapter == null) {
                break;//failed to get BluetoothAdapter.
            } else {//(bluetoothAdapter!=null)
                final int bluetoothAdapterState = bluetoothAdapter.getState();
                if (bluetoothAdapterState != BluetoothAdapter.STATE_TURNING_ON &&
                        bluetoothAdapterState != BluetoothAdapter.STATE_ON) {
                    ProxyLog.W(TAG,
                            "initRfcommSocket failed as BT is (being) turned off");
                    break;
                }
            }

            catchFlag++;

            try {
                ProxyLog.V(TAG,
                        "wait 300 ms");
                Thread.sleep(300);
            } catch (InterruptedException e) {
                ProxyLog.E(TAG,
                        "socketAcceptThread thread was interrupted (3)");
                break;
            }
        }

        // A shutdown that arrived during creation would leave a fresh socket open, so it is closed
        // here.
        if (shutdown) {
            closeListenSocket();
            status = false;
        }

        if (status) {
            ProxyLog.V(TAG,
                    "成功创建蓝牙监听 socket ");
        } else {
            ProxyLog.E(TAG,
                    "Error to create listening socket after 10 try");
        }

        ProxyLog.D(TAG,
                "蓝牙ServerSocket初始化结束.");
    }

    /**
     * After this, Bluetooth-closed events no longer trigger a restart, because the subscription is
     * gone.
     */
    public void release() {
        // Stops the Bluetooth-closed listener, ends the accept loop and closes the listen socket.
        subscription.dispose();
        shutdown = true;
        closeListenSocket();
    }

    /**
     * 关闭ServerSocket
     */
    private final void closeListenSocket() {
        // Shares the instance lock with start. The field is cleared only when close succeeds, and
        // on an IOException it keeps the old socket.
        synchronized (this) {
            ProxyLog.D(TAG,
                    "Close listen Socket : ");
            if (listenSocket != null) {
                try {
                    listenSocket.close();
                    listenSocket = null;
                } catch (IOException e) {
                    ProxyLog.E(TAG,
                            "Close listen Socket error: " + e);
                }
            }
        }
    }

    /**
     * 执行监听
     */
    public void start() {
        synchronized (this) {
            // The accept loop occupies one pool thread for as long as it runs.
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;

                    // Ends on shutdown, on a null socket, or when accept fails. Closing the socket
                    // from another thread makes a blocked accept throw, which ends the loop.
                    while (!HttpProxyServer.this.shutdown) {

                        // Null when creation failed or the socket was closed, so the task exits
                        // without accepting.
                        if (listenSocket == null) {
                            break;
                        }

                        BluetoothSocket connectedSocket = null;
                        try {
                            ProxyLog.D(TAG,
                                    "蓝牙socket已创建，等待连接中... ");

                            // Blocks until a client connects.
                            connectedSocket = listenSocket.accept();
                        } catch (IOException e) {
                            ProxyLog.E(TAG,
                                    "Error accept connection " + e.toString());
                            break;
                        }

                        ProxyLog.I(TAG,
                                "蓝牙连接已经建立");
                        try {
                            // A failed accept leaves the loop above, so connectedSocket comes
                            // from a successful accept here.
                            getThreadPool().execute(new HttpRequestHandler(connectedSocket));
                        } catch (Exception e) {
                            // Runs only when the handler cannot be submitted. The accepted socket
                            // is closed so it is not left open, and the loop goes on accepting.
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                    outputStream = null;
                                }

                                if (inputStream != null) {
                                    inputStream.close();
                                    inputStream = null;
                                }

                                if (connectedSocket != null) {
                                    connectedSocket.close();
                                }
                            } catch (IOException e1) {
                                ProxyLog.E(TAG,
                                        "Close Stream Exception : " + Log.getStackTraceString(e1));
                            }

                            ProxyLog.E(TAG,
                                    "网络连接异常 HttpRequestHandler : "
                                            + e.getMessage());
                        }
                    }
                    ProxyLog.I(TAG,
                            "exit thread");
                }
            });
        }
    }

    /**
     * A fixed pool of 30 threads with an unbounded queue. With one accept loop running, up to 29
     * handlers run at once and later ones wait in the queue.
     */
    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (HttpProxyServer.class) {
                if (threadPool == null) {
                    threadPool = Executors.newFixedThreadPool(30);
                }
            }
        }

        return threadPool;
    }
}
