package com.normezo.watch.componentlinker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.normezo.watch.common.PhoneLink;
import com.normezo.watch.componentlinker.proxy.ComponentLinkerProxy;
import com.normezo.watch.componentlinker.proxy.ServerDataReceiver;
import com.normezo.watch.componentlinker.proxy.impl.CmdDataTransporterImpl;
import com.normezo.watch.componentlinker.service.BaseComponent;
import com.normezo.watch.componentlinker.service.impl.ComponentLinkerCmdServer;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentLinkerTest {
    static final List<String> commands = new ArrayList<>();

    /** A phone-side component as the companion names them in its list. */
    public static class EchoComponent extends BaseComponent {
        public EchoComponent(String name, Context context) {
            super(name, context);
        }

        @Override
        public void handleCmd(String cmd) {
            commands.add(cmd);
            DataBundle answer = new DataBundle();
            answer.putString("echo", cmd);
            sendBundleData(answer);
        }
    }

    @Test
    public void watchCommandReachesThePhoneComponentAndItsAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneLink link = PhoneLink.install(app);
        String target = EchoComponent.class.getName();
        final List<String> answers = new ArrayList<>();
        ComponentLinkerProxy watch = new ComponentLinkerProxy(app, new CmdDataTransporterImpl(app, target,
                new ServerDataReceiver() {
                    @Override public void onCmdReceive(String cmd) {}
                    @Override public void onDataReceive(byte[] data) {}
                    @Override public void onBundleReceive(DataBundle bundle) {
                        answers.add(bundle.getString("echo"));
                    }
                }), null, null);
        ComponentLinkerCmdServer.instantiate(app, new String[]{target});
        shadowOf(Looper.getMainLooper()).idle();

        // Both ends share the one link here; what one end sends, the link hands to the module.
        watch.sendCommand("start_location_update");
        TransportDataItem toPhone = link.sent.get(0);
        link.fromPhone("com.normezo.watch.componentlinker.action", toPhone.getAction(), toPhone.getData());
        TransportDataItem toWatch = link.sent.get(1);
        link.fromPhone("com.normezo.watch.componentlinker.action", toWatch.getAction(), toWatch.getData());

        assertEquals("[start_location_update]", commands.toString());
        assertEquals("[start_location_update]", answers.toString());
        ComponentLinkerCmdServer.release();
    }
}
