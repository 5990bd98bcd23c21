package com.bellemex.surahal_muzammil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as its launcher does, under Robolectric, the app's host here. Not a test: the
 * README's start command runs it with -Dtest=LaunchExample.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        // The host's part: the length that a device's decoder would report for the clips.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Screen: Splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finishing: " + splash.isFinishing() + ", opened: " + next.getComponent().getShortClassName());
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
        System.out.println("Screen: MainMenu");
        ViewGroup root = (ViewGroup) menu.findViewById(R.id.btn_recite).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button) {
                System.out.println("  button: " + ((Button) v).getText());
            }
        }
    }
}
