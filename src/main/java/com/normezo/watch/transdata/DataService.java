/*
 * A bound Android service that gives every binding client the same DataBinder. Through it, apps
 * register an IDataListener under their package name and send triggers. Listeners live in a map
 * keyed by package; an entry is dropped when its listener's process dies or when the package
 * unregisters. getClientForPkg reads that map to find a listener. Triggers are forwarded to a
 * DataTransporter, which onCreate builds before it broadcasts that the service is connected.
 */
package com.normezo.watch.transdata;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.normezo.watch.transdata.transport.DataTransporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据传输服务
 */
public class DataService extends Service {

    /**
     * Built together with the service, so every onBind call returns this same binder instance.
     */
    private DataBinder dataBinder = new DataBinder();

    /**
     * Stays null until onCreate. The binder's null checks cover calls that would otherwise reach
     * it before then.
     */
    private DataTransporter dataTransporter;

    /**
     * 发送服务连接成功，初始化完成，状态切换成功可用状态
     */
    private void sendConnectedStateToClient() {
        sendBroadcast(new Intent("com.normezo.watch.DATA_SERVICE_CONNECTED_ACTION"));
    }

    /**
     * 发送服务不可用，任何通过此服务发送消息的方式都将不可能生效的,状态切换成不可用状态
     */
    private void sendExceptionStateToClient() {
        sendBroadcast(new Intent("com.normezo.watch.DATA_SERVICE_DISCONNECTED_ACTION"));
    }

    /**
     * Returns null when nothing has registered yet, because the map is created on the first
     * registerListener call. It also returns null when pkg has no entry. A null pkg makes
     * ConcurrentHashMap throw NullPointerException.
     */
    public IDataListener getClientForPkg(String pkg) {
        if (dataBinder != null && dataBinder.getDataListener() != null) {
            return dataBinder.getDataListener().get(pkg);
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        TLog.pro("DataService on bind ..");
        return dataBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLog.pro("DataService on create ..");
        // The transporter exists before the connected broadcast goes out, so registrations made in
        // response already reach registerNew.
        if (dataTransporter == null) dataTransporter = new DataTransporter(this);
        sendConnectedStateToClient();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.pro("DataService on Destroy ..");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TLog.pro("DataService on LowMemory ..");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        TLog.pro("DataService on TaskRemoved ..");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TLog.pro("DataService on TrimMemory ..");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TLog.pro("DataService on Unbind ..");
        return super.onUnbind(intent);
    }

    /**
     * Mirrors the two IDataListener calls without RemoteException, for callers inside the same
     * process.
     */
    public interface ClientListener {
        DataTrans getData(String pkg, String dataType, String targetSessionKey);

        void onDataResult(String pkg, String dataType, String sessionId);
    }

    /**
     * The AIDL stub that clients receive. Its methods run on binder threads, which is why the
     * listener map is concurrent.
     */
    public class DataBinder extends IDataServiceAidl.Stub {
        /**
         * Keyed by package name, so a second registration from the same package replaces the
         * earlier listener.
         */
        private ConcurrentHashMap<String, IDataListener> listeners;

        /**
         * Only the package name reaches the transporter; the params map is not passed on. If the
         * transporter is not built yet, the trigger does nothing.
         */
        private void sendTrigger(String pkg, Map params) {
            if (dataTransporter == null) return;
            dataTransporter.sendTrigger(pkg);
        }

        public ConcurrentHashMap<String, IDataListener> getDataListener() {
            return listeners;
        }

        @Override
        public void registerListener(String pkg, IDataListener listener) throws RemoteException {
            TLog.pro("registerListener by " + pkg);
            if (listeners == null) listeners = new ConcurrentHashMap<>();

            // The death link is attached before the listener is stored. If the client binder is
            // already dead, linkToDeath throws, and the listener never enters the map.
            listener.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // When the client process dies, its package entry is removed, so
                    // getClientForPkg returns null for it afterwards.
                    IDataListener l = listeners.remove(pkg);
                    if (l != null && l.asBinder() != null)
                        l.asBinder().unlinkToDeath(this, 0);
                    TLog.pro("linkToDeath:IDataListener");
                }
            }, 0);

            listeners.put(pkg, listener);

            // Runs only after the listener is in the map, and is skipped if the transporter does
            // not exist yet.
            if (dataTransporter != null)
                dataTransporter.registerNew(pkg);
        }

        @Override
        public void triggered(String pkg, Map params) throws RemoteException {
            TLog.pro("triggered by " + pkg);
            sendTrigger(pkg, params);
        }

        @Override
        public void unRegisterListener(String pkg) throws RemoteException {
            // Removing a package that is not present, or calling this before any registration,
            // does nothing.
            if (listeners != null)
                listeners.remove(pkg);
        }
    }
}
