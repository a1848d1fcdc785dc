package com.normezo.watch.companion.findphone;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;


import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskAndAnswerTest {

    @Test
    public void watchRequestRingsAndIsAnsweredIAmHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        // Collects what the phone sends back on the settings module.
        List<TransportDataItem> replies = watch.listen("com.normezo.watch.settings");
        // Constructing it is enough to take requests; the idle lets any posted setup run first.
        new AskAndAnswer(app);
        ShadowLooper.idleMainLooper();

        watch.send("com.normezo.watch.settings", "com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU", null);

        assertFalse(replies.isEmpty());
        // Every reply, not just the first, must be I_AM_HERE.
        for (TransportDataItem reply : replies) {
            assertEquals("com.normezo.watch.settings.I_AM_HERE", reply.getAction());
        }
        // In the background the phone shows the find-phone notification.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 4369 is the id the find-phone notification is posted under.
        assertNotNull(shadowOf(nm).getNotification(4369));
    }

    @Test
    public void ringingEndsAfterAMinuteWithTheMusicVolumeAsBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        WatchSide watch = new WatchSide(app);
        new AskAndAnswer(app);
        ShadowLooper.idleMainLooper();

        watch.send("com.normezo.watch.settings", "com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU", null);
        // While ringing, the music stream is at its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // One minute of looper time ends the ringing, which must restore the volume read before it
        // began.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);

        assertEquals(before, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
