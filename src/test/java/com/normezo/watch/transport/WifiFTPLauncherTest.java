package com.normezo.watch.transport;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// WifiFTPLauncher is set up once per process, so this test keeps to a Robolectric sandbox of the
// transport tests (the package named holds no classes; naming it only keeps the sandbox apart).
@Config(application = Application.class, instrumentedPackages = "com.normezo.watch.transport.sandbox")
public class WifiFTPLauncherTest {

    @Test
    public void startCommandFromThePhoneStartsTheWifiApService() throws Exception {
        ITransportDataService phone = ITransportDataService.Stub.asInterface(Link.start(DataTransportService.class));
        Link.bindTransportersTo(Link.start(DataTransportService.class));
        WifiFTPLauncher.init(Link.app());
        Link.await(() -> Transporter.get(Link.app(), "com.normezo.wififtp").isAvailable());

        TransportDataItem command = new TransportDataItem("com.normezo.wififtp");
        command.addAction("start_service");
        command.setData(new DataBundle());
        phone.sendData(command);

        Link.await(() -> started("com.normezo.wififtp.service.WifiApService") != null);
        assertEquals("com.normezo.wififtp", started("com.normezo.wififtp.service.WifiApService").getPackage());
    }

    private static Intent started(String action) {
        for (Intent intent : shadowOf(Link.app()).getAllStartedServices()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}
