/*
 * Exercises DataManager under Robolectric against the test assets and the host's wallpaper, toast
 * and preference shadows. The tests cover four paths: reading hash-separated text, listing and
 * decoding asset images, handing a bitmap to the wallpaper service, and storing then reloading a
 * favourites list. Every test shares one application context and gets its own DataManager.
 */
package com.bellemex.surahal_muzammil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * JUnit builds a new instance for each test method, so both fields are created afresh per
     * test, and Robolectric resets the application between tests; that is why the favourites list
     * starts empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManager data = new DataManager(context);

    @Test
    public void textMessagesAreReadAsWindows1252AndSplitOnHashes() {
        // src/test/assets/SMS/msgs.txt holds "Peace#Caf\u00e9 ##", its é one windows-1252 byte.
        assertEquals(Arrays.asList("Peace", "Caf\u00e9 "), data.splitMString("msgs"));
        // A missing asset gives an empty string rather than an exception, and splitting that gives
        // an empty list rather than one empty entry.
        assertEquals("", data.readTextFile("missing"));
        assertTrue(data.splitMString("missing").isEmpty());
    }

    @Test
    public void assetPagesAreListedAndDecoded() {
        // Names come back in this order, three pages in the readsurah asset folder.
        assertArrayEquals(new String[] {"1.png", "2.png", "3.png"}, data.getFileList(context, "readsurah"));
        Bitmap page = data.getBitmapFromAssets(context, "2.png", "readfazail");
        assertEquals(90, page.getWidth());
        assertEquals(160, page.getHeight());
        // A page that does not exist decodes to null instead of throwing.
        assertNull(data.getBitmapFromAssets(context, "9.png", "readfazail"));
    }

    @Test
    public void wallpaperIsSetAndToasted() {
        Bitmap page = data.getBitmapFromAssets(context, "1.png", "readsurah");
        data.setImageAsWallpaper(page);
        // Reads back the system wallpaper from the WallpaperManager shadow; assertSame proves the
        // very Bitmap object was passed on.
        Bitmap set = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertSame(page, set);
        assertEquals("Wallpaper is set.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesAreStoredReadBackAndFoundIgnoringCase() {
        assertTrue(data.getFavList().isEmpty());
        data.StoreFavlist(new ArrayList<>(Arrays.asList("Mercy", "Peace")));
        // A second DataManager reads the list, so the values must come from storage and not from
        // the first instance's memory.
        ArrayList<String> favs = new DataManager(context).getFavList();
        assertEquals(Arrays.asList("Mercy", "Peace"), favs);
        assertTrue(data.isFav(favs, "peace"));
        assertEquals(1, data.favIndex(favs, "PEACE"));
        assertFalse(data.isFav(favs, "Light"));
        // favIndex gives 0 for a miss, which is also Mercy's index, so only isFav tells a miss
        // from the first entry.
        assertEquals(0, data.favIndex(favs, "Light"));
    }
}
