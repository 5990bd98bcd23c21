/*
 * Checks that the splash plays a clip and fades out over 4200 ms after about 2 s, then finishes
 * and starts MainMenu. The media shadow reports the clip as 7000 ms long. The private mPlayer
 * field is read by reflection to confirm playback has begun.
 */
package com.bellemex.surahal_muzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void playsThenFadesThenOpensTheMenu() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(7000, 0));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Field player = Splash.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(splash)).isPlaying());

        // The fade starts after 2 s; the host then runs the whole view animation on its clock.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long launched = SystemClock.uptimeMillis();
        looper.idleFor(Duration.ofMillis(1900));
        // At 1900 ms the fade has not begun and the screen is still open.
        assertFalse(splash.fadeOutAnimation.hasStarted());
        assertFalse(splash.isFinishing());
        // This step goes just past 2000 ms, enough to start the fade.
        looper.idleFor(Duration.ofMillis(200));
        assertTrue(splash.fadeOutAnimation.hasEnded());
        assertEquals(4200, splash.fadeOutAnimation.getDuration());
        // At least 2000 + 4200 = 6200 ms have passed, so the screen finishes only once the fade
        // has ended.
        assertTrue(SystemClock.uptimeMillis() - launched >= 6200);
        assertTrue(splash.isFinishing());
        assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
