package com.normezo.watch.transport.httpsupport;

import android.app.Application;

import com.normezo.watch.transport.Link;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCacherTest {

    @Test
    public void requestBodyTravelsCompressedAndUnpacksWhole() {
        DataItem item = new DataItem("http://127.0.0.1/up", "upload", "com.normezo.watch.health", "post", "{\"steps\":1234}");

        assertTrue(item.getData().startsWith(DataItem.PREFIX_COMPRESS));
        assertEquals("{\"steps\":1234}", new String(item.decompress(item.getData())));
        DataItem copy = DataItem.from(item.toString());
        assertEquals(item.getData(), copy.getData());
        assertEquals(item.getIdentifier(), copy.getIdentifier());
    }

    @Test
    public void cacheHandsOutItemsByStateUntilDeleted() {
        DataCacher.cleanUp();
        DataCacher cacher = DataCacher.getInstance(Link.app());
        DataItem toPhone = new DataItem("http://127.0.0.1/a", "a", "com.normezo.watch.health", "post", "body");
        toPhone.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
        DataItem toApp = new DataItem("http://127.0.0.1/b", "b", "com.normezo.watch.health", "get");
        toApp.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_APPCLIENT);
        cacher.save(toPhone);
        cacher.save(toApp);

        List<DataItem> waiting = cacher.query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST, DataCacher.QUERY_MODE_ALL_ITEM);
        assertEquals(1, waiting.size());
        assertEquals(toPhone.getIdentifier(), waiting.get(0).getIdentifier());
        assertEquals("body", new String(waiting.get(0).decompress(waiting.get(0).getData())));

        cacher.delete(toPhone.getIdentifier());
        assertNull(cacher.query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST, DataCacher.QUERY_MODE_ALL_ITEM));
    }
}
