/*
 * Robolectric tests of the category screen, run with ads bought off. Covered are the pager of
 * category pages with its dot indicator and arrows, the page remembered under curr_index in the
 * "category" preferences, and the special page with store, rate and share tiles. Also covered are
 * saved previews replacing asset thumbnails, the path from category to images grid to paint and
 * back, and the touch highlight on tiles. Helpers find the current page from the pager's first
 * completely visible position and wait on the image loader by polling.
 */
package coloring.book.engine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coloring.book.engine.util.SettingsHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * Ids of the six tiles on a page, in layout order; tests index them 0 to 5 and check a tile's
     * parent to tell whether the slot is shown.
     */
    static final int[] TILES = {R.id.squareImageView1, R.id.squareImageView2, R.id.squareImageView3,
            R.id.squareImageView4, R.id.squareImageView5, R.id.squareImageView6};

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock 2 s so the pager's animated scroll finishes before anything is read.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** AllInOneActivity with ads bought off, showing the screen of the given tag (or home). */
    static AllInOneActivity start(String tag) {
        // Set before the activity starts, so no loading screen stands between a click and the next
        // screen.
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        AllInOneActivity a = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        idle();
        if (tag != null) {
            // A null argument is used for screens that need no asset path.
            a.onReplace(tag, null);
            idle();
        }
        return a;
    }

    static Fragment top(AllInOneActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The page the pager shows now. */
    static View page(Fragment f, int pagerId) {
        RecyclerView pager = f.getView().findViewById(pagerId);
        // Assumes a completely visible item; while a scroll is still running the position is -1,
        // no holder is found and this throws.
        return pager.findViewHolderForAdapterPosition(firstPosition(pager)).itemView;
    }

    static int firstPosition(RecyclerView pager) {
        // Casting to LinearLayoutManager also covers GridLayoutManager, which extends it.
        return ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /** Index of the only lit dot. */
    static int litDot(Fragment f) {
        ViewGroup dots = f.getView().findViewById(R.id.categoryCircles);
        // Drawables from the same resource share a cached ConstantState, so identity here marks a
        // dot whose background is the "on" circle.
        Drawable.ConstantState on = f.getResources().getDrawable(R.drawable.circle_select_on, null).getConstantState();
        int lit = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).getBackground().getConstantState() == on) {
                // Fails if more than one dot is lit; -1 is returned when none is.
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    /** Waits for the image loader to put the decoded picture into the view. */
    static Bitmap loaded(ImageView v) throws InterruptedException {
        // ic_load is the placeholder; the picture counts as loaded once the view holds any other
        // bitmap.
        Bitmap load = ((BitmapDrawable) v.getResources().getDrawable(R.drawable.ic_load, null)).getBitmap();
        // Up to 200 rounds of 20 ms (about 4 s), idling each round so the loader's main-thread
        // callbacks can set the drawable.
        for (int i = 0; i < 200; i++) {
            idle();
            if (v.getDrawable() instanceof BitmapDrawable && !((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(load))
                return ((BitmapDrawable) v.getDrawable()).getBitmap();
            Thread.sleep(20);
        }
        throw new AssertionError("image not loaded");
    }

    /** Stores a red preview as the paint screen saves it for sd/<name>. */
    static File writePreview(String name) throws Exception {
        // Mirrors the place under the files directory where previews of sd pictures are kept,
        // under the same file name as the asset.
        File preview = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim/UnicornColoring/.previewsd/" + name);
        preview.getParentFile().mkdirs();
        // Solid red, so any sampled pixel tells the preview apart from the asset.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(preview)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return preview;
    }

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton; destroying it keeps its configuration and cache
        // out of the next test.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void playShowsPagesWithDotsArrowsAndRememberedPage() throws Exception {
        AllInOneActivity a = start(null);
        a.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.btnPlay).performClick();
        idle();
        CategoryActivity f = (CategoryActivity) top(a);
        // 8 pictures: categories of 6 and 2 on the first page, then the special page.
        assertEquals(2, f.categories.size());
        assertEquals(6, f.getCategory(0).assetUrls.size());
        // Two dots for two pages: the one holding both category tiles and the special page.
        assertEquals(2, ((ViewGroup) f.getView().findViewById(R.id.categoryCircles)).getChildCount());
        assertEquals(0, litDot(f));
        View p = page(f, R.id.categoriesPager);
        assertEquals(View.VISIBLE, ((View) p.findViewById(TILES[1]).getParent()).getVisibility());
        // The third slot's container is hidden because there is no third category.
        assertEquals(View.INVISIBLE, ((View) p.findViewById(TILES[2]).getParent()).getVisibility());
        int start = a.getSharedPreferences("category", Context.MODE_PRIVATE).getInt("curr_index", -1);
        // The saved position is a pager position; an even one matches dot 0 of the two pages.
        assertEquals(0, start % 2);

        // The right arrow scrolls with animation, and the stored index moves by exactly one.
        p.findViewById(R.id.btnRight).performClick();
        settle();
        assertEquals(1, litDot(f));
        assertEquals(start + 1, a.getSharedPreferences("category", Context.MODE_PRIVATE).getInt("curr_index", -1));
        // promoTitle is shown only on the special page.
        assertEquals(View.VISIBLE, page(f, R.id.categoriesPager).findViewById(R.id.promoTitle).getVisibility());

        // Back returns home; the next visit opens on the remembered page.
        f.getView().findViewById(R.id.btnBack).performClick();
        idle();
        assertTrue(top(a) instanceof HomeActivity);
        top(a).getView().findViewById(R.id.btnPlay).performClick();
        idle();
        f = (CategoryActivity) top(a);
        assertEquals(1, litDot(f));
        // The reopened screen restores the exact pager position from preferences, not just the lit
        // dot.
        assertEquals(start + 1, firstPosition((RecyclerView) f.getView().findViewById(R.id.categoriesPager)));
        page(f, R.id.categoriesPager).findViewById(R.id.btnLeft).performClick();
        settle();
        assertEquals(0, litDot(f));
    }

    @Test
    public void specialPageTilesOpenStoreRateAndShare() throws Exception {
        AllInOneActivity a = start("category");
        CategoryActivity f = (CategoryActivity) top(a);
        // One past the current position is the special page.
        f.goToPage(firstPosition((RecyclerView) f.getView().findViewById(R.id.categoriesPager)) + 1);
        idle();
        View p = page(f, R.id.categoriesPager);
        // The special page leaves its fifth slot hidden.
        assertEquals(View.INVISIBLE, ((View) p.findViewById(TILES[4]).getParent()).getVisibility());

        p.findViewById(TILES[0]).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cars", i.getDataString());

        assertFalse(SettingsHelper.getBoolean(a, "rated", false));
        // The rate tile saves the rated flag before starting the store intent for this package.
        p.findViewById(TILES[2]).performClick();
        assertTrue(SettingsHelper.getBoolean(a, "rated", false));
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

        p.findViewById(TILES[3]).performClick();
        i = shadowOf(a).getNextStartedActivity();
        // Share wraps an ACTION_SEND in a chooser, and its text carries the package name.
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent share = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(a.getPackageName()));
    }

    /** Assets with no rate image in promo and a "save" picture in sd ("8.png" listed as "8_save.png"). */
    @Implements(AssetManager.class)
    public static class ShadowNoRateImage extends ShadowDirectAssets {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            List<String> names = new ArrayList<>();
            // The real listing comes from ShadowDirectAssets; names containing "rateus" are
            // dropped, and replace works on substrings, so "18.png" would become "18_save.png" as
            // well.
            for (String name : ShadowDirectAssets.nativeList(ptr, path))
                if (!name.contains("rateus"))
                    names.add(name.replace("8.png", "8_save.png"));
            return names.toArray(new String[0]);
        }
    }

    @Test
    @Config(shadows = ShadowNoRateImage.class)
    public void withNoRateImageTheSavePictureIsTheRateTile() {
        AllInOneActivity a = start("category");
        CategoryActivity f = (CategoryActivity) top(a);
        f.goToPage(firstPosition((RecyclerView) f.getView().findViewById(R.id.categoriesPager)) + 1);
        idle();
        // Index 2 of the special categories is the rate tile; with no rate image it takes the sd
        // picture marked _save.
        assertEquals("assets://sd/8_save.png", f.specialCategories.get(2).firstImageUrl);
        page(f, R.id.categoriesPager).findViewById(TILES[2]).performClick();
        assertTrue(SettingsHelper.getBoolean(a, "rated", false));
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void savedPreviewShownAndCategoryOpensPicturesThenPaint() throws Exception {
        // Written before start so that the first load finds the preview.
        writePreview("1.png");
        AllInOneActivity a = start("category");
        Fragment f = top(a);
        View p = page(f, R.id.categoriesPager);
        ImageView tile = p.findViewById(TILES[0]);
        assertEquals(Color.RED, loaded(tile).getPixel(10, 10));
        // The second picture has no preview, so it shows its asset.
        assertNotEquals(Color.RED, loaded((ImageView) p.findViewById(TILES[1])).getPixel(10, 10));
        assertTrue(tile.getWidth() > 0);
        // Tiles are laid out square: width equals height.
        assertEquals(tile.getWidth(), tile.getHeight());

        tile.performClick();
        idle();
        Fragment images = top(a);
        RecyclerView grid = images.getView().findViewById(R.id.imagesGrid);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Six items, one per picture of the first category, in two columns.
        assertEquals(6, grid.getAdapter().getItemCount());
        ImageView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.squareImageView);
        assertEquals(Color.RED, loaded(first).getPixel(10, 10));

        // The preview is shown, but the paint screen opens the asset.
        first.performClick();
        idle();
        assertTrue(top(a) instanceof PaintActivity);
        // The grid shows the preview, but paint receives the asset path, not the preview file.
        assertEquals("sd/1.png", top(a).getArguments().getString("assetPath"));
        a.onBack();
        idle();
        assertSame(images, top(a));
        images.getView().findViewById(R.id.btnBack).performClick();
        idle();
        // Both back steps return the same fragment instances, not rebuilt ones.
        assertSame(f, top(a));
    }

    @Test
    public void pressedTileIsHighlightedAndOthersCleared() throws Exception {
        View p = page(top(start("category")), R.id.categoriesPager);
        View t1 = p.findViewById(TILES[0]), t2 = p.findViewById(TILES[1]);
        loaded((ImageView) t1);
        loaded((ImageView) t2);
        // Captured only after loading, since the placeholder would differ from the final drawing.
        Bitmap plain1 = drawn(t1), plain2 = drawn(t2);

        // Pressing one tile highlights it; pressing another clears the first; lifting clears the
        // second.
        touch(t1, MotionEvent.ACTION_DOWN);
        assertFalse(drawn(t1).sameAs(plain1));
        touch(t2, MotionEvent.ACTION_DOWN);
        assertTrue(drawn(t1).sameAs(plain1));
        assertFalse(drawn(t2).sameAs(plain2));
        touch(t2, MotionEvent.ACTION_UP);
        assertTrue(drawn(t2).sameAs(plain2));
    }

    static Bitmap drawn(View v) {
        // Needs a laid-out view, because createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void touch(View v, int action) {
        // obtain takes down time, event time, action, x, y and meta state; (5, 5) falls just
        // inside the tile's top-left corner.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }
}
