package com.normezo.watch.watchface.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.normezo.watch.watchface.model.WatchFaceModuleItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A .wfz package as ExternalWatchFace reads it: description, items and files (deflated entries). */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceZipLoaderTest {
    /**
     * Each test gets a fresh folder, so newFile("face.wfz") never collides with a package left by
     * another test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Builds a package with the three entries the loader reads. Only the version is varied.
     * ZipOutputStream deflates entries by default, so the loader has to inflate them rather than
     * copy stored bytes.
     */
    private File wfz(String version, byte[] image) throws Exception {
        File file = mFolder.newFile("face.wfz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        put(zip, "description.xml", ("<WatchFaceInfo>\n  <title>Run</title>\n  <preview>bg.png</preview>\n  <version>" + version
                + "</version>\n  <settings>true</settings>\n</WatchFaceInfo>").getBytes("UTF-8"));
        put(zip, "watchface.xml", ("<WatchFace name=\"run\">\n"
                + "  <WatchFaceItem type=\"background\" config=\"@wfz/bg.png\"/>\n"
                + "  <WatchFaceItem type=\"datawidget\" id=\"1\" dataType=\"5\" x=\"138\" y=\"226\" model=\"2\"/>\n"
                + "</WatchFace>").getBytes("UTF-8"));
        put(zip, "bg.png", image);
        zip.close();
        return file;
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    @Test
    public void readsItemsDescriptionAndWholeFiles() throws Exception {
        // Random bytes barely compress, so the deflated entry stays about 200000 bytes and spans
        // many reads. A loader that stops after one buffer fails the array comparison. The seed
        // keeps the data repeatable.
        byte[] image = new byte[200000];
        new Random(1).nextBytes(image);
        WatchFaceExternalLoader loader = WatchFaceExternalLoader.getWatchFaceExternalLoader(wfz("1.6", image),
                Locale.ENGLISH);

        List<WatchFaceModuleItem> items = loader.parseWatchFace().getWatchFaceItemList();
        assertEquals(2, items.size());
        // The type "background" parses to item type 0.
        assertEquals(0, WfzConstants.parseItemType(items.get(0).getType()));
        assertEquals("@wfz/bg.png", items.get(0).getConfig());
        assertEquals(5, items.get(1).getDataType());
        assertEquals(138, items.get(1).getX());
        assertEquals(2, items.get(1).getModel());

        WatchFaceZipInfo info = loader.parseWatchFaceZipInfo();
        assertEquals("Run", info.label);
        assertTrue(info.settings);

        assertArrayEquals(image, loader.readFile("bg.png"));
    }

    @Test
    public void refusesANewerPackageVersion() throws Exception {
        // "1.10" must count as newer than the "1.6" accepted above. Read as a decimal (1.1) or
        // compared as text, it would be older, so the parts have to be compared as integers.
        WatchFaceExternalLoader loader = WatchFaceExternalLoader.getWatchFaceExternalLoader(wfz("1.10", new byte[1]),
                Locale.ENGLISH);
        assertNull(loader.parseWatchFaceZipInfo());
    }
}
