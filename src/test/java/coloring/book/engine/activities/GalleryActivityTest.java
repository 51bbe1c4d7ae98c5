/*
 * Robolectric tests of the gallery screen hosted in AllInOneActivity, driven through helpers
 * statically imported from CategoryActivityTest. The first test follows one path: it pages
 * forward, opens a promo link and then a picture in the paint screen, and comes back. It then
 * checks that a preview written in between replaced that picture's URL and image, and that the
 * rate tile sets "rated". The second test counts pager reloads over two identical category round
 * trips.
 */
package coloring.book.engine.activities;

import static coloring.book.engine.activities.CategoryActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import coloring.book.engine.util.SettingsHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton, so destroying it keeps one test's instance from
        // carrying into the next.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void galleryPagesOpenPaintAndReloadOnReturn() throws Exception {
        AllInOneActivity a = start("gallery");
        GalleryActivity g = (GalleryActivity) top(a);
        // 8 pictures and 4 promo tiles: two pages of six.
        assertEquals(2, ((ViewGroup) g.getView().findViewById(R.id.categoryCircles)).getChildCount());
        assertEquals(0, litDot(g));
        // btnRight sits inside the current page, and settle lets the scroll end before the dots
        // are read.
        page(g, R.id.picturesPager).findViewById(R.id.btnRight).performClick();
        settle();
        assertEquals(1, litDot(g));
        View p = page(g, R.id.picturesPager);
        // TILES[0] on page two is entry 6 + 1 = 7, picture 7.
        ImageView seventh = p.findViewById(TILES[0]);
        // Not red yet, so the red check after returning shows a reload happened.
        assertNotEquals(Color.RED, loaded(seventh).getPixel(10, 10));

        // TILES[2] here is a promo tile: it starts a view intent for its store page, not the paint
        // screen.
        p.findViewById(TILES[2]).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cars",
                shadowOf(a).getNextStartedActivity().getDataString());

        seventh.performClick();
        idle();
        assertTrue(top(a) instanceof PaintActivity);
        assertEquals("sd/7.png", top(a).getArguments().getString("assetPath"));

        // A preview saved meanwhile shows once the back stack returns to the gallery.
        File preview = writePreview("7.png");
        // Back must reveal the very same gallery instance, still on page two.
        a.onBack();
        idle();
        assertSame(g, top(a));
        assertEquals(1, litDot(g));
        // Index 6 is zero-based, so this is picture 7, now pointing at the preview file.
        assertEquals("file://" + preview.getPath(), g.imagePicturesUrls.get(6));
        ImageView tile = page(g, R.id.picturesPager).findViewById(TILES[0]);
        assertEquals(Color.RED, loaded(tile).getPixel(10, 10));

        // With no app for the rating page, the rate tile still marks the app rated.
        shadowOf(a.getApplication()).checkActivities(true);
        page(g, R.id.picturesPager).findViewById(TILES[4]).performClick();
        // Set even though startActivity fails under checkActivities(true).
        assertTrue(SettingsHelper.getBoolean(a, "rated", false));
    }

    @Test
    public void galleryReloadsAsOftenAfterMoreScreensWereOpened() {
        AllInOneActivity a = start("gallery");
        RecyclerView pager = top(a).getView().findViewById(R.id.picturesPager);
        // An array so the anonymous observer can bump a slot while r and reloads stay effectively
        // final.
        final int[] reloads = new int[2];
        for (int round = 0; round < 2; round++) {
            final int r = round;
            RecyclerView.AdapterDataObserver counter = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    reloads[r]++;
                }
            };
            // Registered only around one category-and-back trip, so each slot counts that round
            // alone.
            pager.getAdapter().registerAdapterDataObserver(counter);
            a.onReplace("category", null);
            idle();
            a.onBack();
            idle();
            pager.getAdapter().unregisterAdapterDataObserver(counter);
        }
        assertTrue(reloads[0] > 0);
        // Round two must reload exactly as often as round one, not more because screens were
        // opened earlier.
        assertEquals(reloads[0], reloads[1]);
    }
}
