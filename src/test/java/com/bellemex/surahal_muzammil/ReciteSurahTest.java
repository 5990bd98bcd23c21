/*
 * Drives ReciteSurah under Robolectric with a media shadow that reports each clip as 200000 ms
 * long. start() builds the activity and finds the play/pause button and seek bar. playFor() moves
 * the main looper's clock forward, then runs one tick of the activity's highlight task by hand, so
 * the highlight moves in step with the test. player() reads the private mPlayer field by
 * reflection each time because a restart may replace the player. After each test the activity's
 * timer is cancelled so its thread does not outlive the test.
 */
package com.bellemex.surahal_muzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ReciteSurahTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private ActivityController<ReciteSurah> controller;
    private ReciteSurah recite;
    private Button playPause;
    private SeekBar bar;

    @Before
    public void start() {
        // Every clip reports 200000 ms, which becomes the seek bar's maximum.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        controller = Robolectric.buildActivity(ReciteSurah.class).setup();
        recite = controller.get();
        playPause = (Button) recite.findViewById(R.id.playpouse);
        bar = (SeekBar) recite.findViewById(R.id.seekBar1);
    }

    @After
    public void stopTimers() {
        recite.stoptimertask(null);
    }

    private MediaPlayer player() throws Exception {
        Field field = ReciteSurah.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(recite);
    }

    /**
     * Timer.schedule throws IllegalStateException on a cancelled Timer, so this proves cancel()
     * was called.
     */
    private static void assertCancelled(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    /** Plays on for ms, then runs one tick of the highlight timer; returns the bar's top margin in slots. */
    private int playFor(long ms) {
        looper.idleFor(Duration.ofMillis(ms));
        recite.timerTask.run();
        looper.idle();
        RelativeLayout.LayoutParams highlight = (RelativeLayout.LayoutParams) recite.drawyerrr.getLayoutParams();
        // The highlight always sits on a whole line slot. Its top margin divided by its height
        // gives the slot, e.g. margin 3 × height gives slot 3.
        assertEquals(0, highlight.topMargin % highlight.height);
        return highlight.topMargin / highlight.height;
    }

    @Test
    public void playbackTurnsThePageAndMovesTheHighlightLineByLine() throws Exception {
        ViewPager pager = (ViewPager) recite.findViewById(R.id.viewpager);
        assertTrue((recite.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The pager's touch listener consumes every touch, so the user cannot swipe pages; only
        // playback turns them.
        assertTrue(shadowOf(pager).getOnTouchListener().onTouch(pager, null));
        // Each line slot is the display height less 60, divided by 17 with integer division. For
        // an 800 px display that is 740 / 17 = 43 px.
        assertEquals((recite.getWindowManager().getDefaultDisplay().getHeight() - 60) / 17, recite.drawyerrr.getLayoutParams().height);
        assertTrue(player().isPlaying());
        assertEquals(200000, bar.getMax());

        // The host's clock creeps a few ms past each step, so the steps stop clear of the line
        // boundaries.
        assertEquals(2, playFor(0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, playFor(5000));
        // Progress tracks the clip time to within 100 ms, allowing for the clock's creep.
        assertEquals(5000, bar.getProgress(), 100);
        assertEquals(15, playFor(105000));
        assertEquals(1, pager.getCurrentItem());
        // At about 114000 ms the highlight wraps to slot 0 and the pager turns to index 0.
        assertEquals(0, playFor(4000));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(9, playFor(80000));
        // Past the last line the clip ends: the bar stays and the button offers "start".
        assertEquals(9, playFor(10000));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("start", playPause.getText().toString());
    }

    @Test
    public void playPauseSeekAndTheScreenLifecycleDrivePlayback() throws Exception {
        MediaPlayer player = player();
        playPause.performClick();
        assertEquals("start", playPause.getText().toString());
        assertFalse(player.isPlaying());
        int paused = player.getCurrentPosition();
        // While paused, touching the bar does not move the player.
        bar.setProgress(150000);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(paused, player.getCurrentPosition());

        playPause.performClick();
        assertEquals("stop", playPause.getText().toString());
        assertTrue(player.isPlaying());
        bar.setProgress(150000);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // While playing, a touch seeks the player to the bar's progress; idling lets the seek
        // finish.
        looper.idle();
        assertEquals(150000, player.getCurrentPosition());

        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        // Back pauses playback.
        recite.onBackPressed();
        assertFalse(player.isPlaying());
        // Destroying the activity clears the timer and releases the player, leaving it in END.
        controller.pause().stop().destroy();
        assertNull(recite.timer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void comingBackAsksToResumeOrStartAgain() throws Exception {
        looper.idleFor(Duration.ofMillis(20000));
        // Coming back to a stopped screen shows a resume-or-restart AlertDialog.
        controller.pause().stop().restart().start().resume();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Timer timer = recite.timer;
        MediaPlayer first = player();
        // Positive keeps the same player and resumes from at least 20 s, after replacing the timer
        // and cancelling the old one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertTrue(first.isPlaying());
        assertTrue(first.getCurrentPosition() >= 20000);
        assertNotSame(timer, recite.timer);
        assertCancelled(timer);

        controller.pause().stop().restart().start().resume();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        timer = recite.timer;
        // Neutral swaps in a new player from near 0 ms, with a new timer.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        looper.idle();
        assertNotSame(first, player());
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() < 1000);
        assertNotSame(timer, recite.timer);
    }

    @Test
    public void stoppingTheTimerCancelsAndClearsIt() {
        Timer timer = recite.timer;
        // Passing null as the argument is accepted; the call cancels the timer and sets the field
        // to null.
        recite.stoptimertask(null);
        assertNull(recite.timer);
        assertCancelled(timer);
    }
}
