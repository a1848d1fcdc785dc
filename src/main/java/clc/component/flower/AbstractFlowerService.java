package clc.component.flower;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A "flower": a bound service that many bee clients (BeeClient) connect to through a Messenger.
 * Each bee registers with an id and its component; the service hands each request to
 * dispatchClientReq and answers a bee with postDataToClient. A bee whose process dies is dropped
 * and reported through onBeeDropping. On start the service broadcasts fetchFlowerAvalibleAction()
 * so that bees started earlier connect again.
 */
public abstract class AbstractFlowerService extends Service {

    /**
     * Log tag of the default onBeeDropping.
     */
    private static final String TAG = "Flower";

    private static class Bee {
        final ComponentName component;
        final Messenger messenger;

        Bee(ComponentName component, Messenger messenger) {
            this.component = component;
            this.messenger = messenger;
        }
    }

    /**
     * Keyed by the bee's id. Concurrent because binderDied runs on a binder thread and
     * postDataToClient may be called from any thread, while the handler also writes the map.
     */
    private final Map<String, Bee> mBees = new ConcurrentHashMap<String, Bee>();

    /**
     * Runs on the main looper, so register, unregister and dispatchClientReq all run on the main
     * thread, one message at a time.
     */
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String uuid = data.getString(FlowerProtocol.KEY_UUID);
            // Without an id a message cannot be tied to a bee, so it is ignored.
            if (uuid == null) {
                return;
            }
            switch (msg.what) {
                case FlowerProtocol.MSG_REGISTER:
                    registerBee(uuid, (ComponentName) data.getParcelable(FlowerProtocol.KEY_COMPONENT), msg.replyTo);
                    break;
                case FlowerProtocol.MSG_UNREGISTER:
                    dropBee(uuid);
                    break;
                default:
                    // Every what other than the two protocol commands is an app command. A message
                    // with no payload gives null here.
                    dispatchClientReq(msg.what, data.getBundle(FlowerProtocol.KEY_PAYLOAD), uuid);
                    break;
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        String action = fetchFlowerAvalibleAction();
        // A null action means no broadcast, so bees started earlier only reconnect by their own
        // connect().
        if (action != null) {
            sendBroadcast(new Intent(action));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Bees left here are not reported through onBeeDropping.
        mBees.clear();
        super.onDestroy();
    }

    /** The broadcast action that tells bees this flower is up. */
    protected abstract String fetchFlowerAvalibleAction();

    /** A command from the bee with id sourceId; data may be null. */
    protected abstract void dispatchClientReq(int cmd, Bundle data, String sourceId);

    /** Called after a bee left or died. */
    protected void onBeeDropping(ComponentName cn) {
        Log.i(TAG, "bee dropped: " + cn);
    }

    protected Set<String> retriveAllClientIds() {
        // A copy, so callers can iterate while bees come and go.
        return new HashSet<String>(mBees.keySet());
    }

    protected ComponentName findComponentNameByUUID(String uuid) {
        Bee bee = uuid != null ? mBees.get(uuid) : null;
        return bee != null ? bee.component : null;
    }

    protected String findUUIDByComponentName(ComponentName cn) {
        // Linear scan. When several ids share one component, the first one the map yields is
        // returned.
        for (Map.Entry<String, Bee> entry : mBees.entrySet()) {
            if (entry.getValue().component != null && entry.getValue().component.equals(cn)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Sends cmd with data to one bee. Returns false when the bee is unknown or gone. */
    protected boolean postDataToClient(String uuid, int cmd, Bundle data) {
        Bee bee = uuid != null ? mBees.get(uuid) : null;
        if (bee == null) {
            return false;
        }
        // Replies carry only the command and the payload, with no id or component.
        Message msg = Message.obtain(null, cmd);
        Bundle envelope = new Bundle();
        envelope.putBundle(FlowerProtocol.KEY_PAYLOAD, data);
        msg.setData(envelope);
        try {
            bee.messenger.send(msg);
            return true;
        } catch (RemoteException e) {
            // A failed send drops the bee, so later posts to it return false at once.
            dropBee(uuid);
            return false;
        }
    }

    private void registerBee(final String uuid, ComponentName component, Messenger replyTo) {
        // Without a replyTo the bee can never be answered, so it is not registered.
        if (replyTo == null) {
            return;
        }
        // The same id registering again replaces its entry. The entry is put before linking so
        // that a death reported at once finds it to remove.
        mBees.put(uuid, new Bee(component, replyTo));
        try {
            replyTo.getBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    dropBee(uuid);
                }
            }, 0);
        } catch (RemoteException e) {
            // linkToDeath throws when the bee's binder is already dead, so the entry just put is
            // removed again.
            dropBee(uuid);
        }
    }

    private void dropBee(String uuid) {
        // remove gives null for an unknown or already dropped id, so onBeeDropping runs at most
        // once per entry.
        Bee bee = mBees.remove(uuid);
        if (bee != null) {
            onBeeDropping(bee.component);
        }
    }
}
