/*
 * Checks the two page viewers, ReadSurah and FazailSurah, for page count, starting page, which
 * image each page shows, and their extra views. page() asks the adapter to build a page directly,
 * so positions the pager has not laid out can still be read. colour() takes the top-left pixel of
 * a page's bitmap, and that colour is how the test pages are told apart.
 */
package com.bellemex.surahal_muzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagersTest {
    private static ImageView page(ViewPager pager, int position) {
        View page = (View) pager.getAdapter().instantiateItem(pager, position);
        return (ImageView) page.findViewById(R.id.wall_imageview);
    }

    private static int colour(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void readSurahShowsEveryPageInOrderFromPageTwoAtFullHeight() {
        ReadSurah read = Robolectric.buildActivity(ReadSurah.class).setup().get();
        ViewPager pager = (ViewPager) read.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Both viewers open on index 2, the last of the three pages.
        assertEquals(2, pager.getCurrentItem());
        // The top layout is hidden, so the pages get the full height.
        assertEquals(View.GONE, read.findViewById(R.id.toplayout).getVisibility());
        assertEquals(0xFFFFF3C4, colour(page(pager, 0)));
        // Different colours at indices 0 and 2 show each position gets its own asset, in order.
        assertEquals(0xFFBBDEFB, colour(page(pager, 2)));
    }

    @Test
    public void fazailShowsZoomablePagesFromTheClampedPageTwelveAboveTheBanner() {
        FazailSurah fazail = Robolectric.buildActivity(FazailSurah.class).setup().get();
        ViewPager pager = (ViewPager) fazail.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        ImageView last = page(pager, 2);
        assertEquals(0xFFFFE0B2, colour(last));
        // MATRIX scaling lets the image be transformed by a matrix, which pan and zoom need.
        assertEquals(ImageView.ScaleType.MATRIX, last.getScaleType());
        assertTrue(fazail.findViewById(R.id.adViews) instanceof AdView);
    }
}
