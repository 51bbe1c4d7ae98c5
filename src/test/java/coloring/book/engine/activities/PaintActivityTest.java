/*
 * Robolectric tests of the paint screen (PaintActivity) opened inside AllInOneActivity with ads
 * turned off. The helpers open a picture through onReplace and poll the main looper until a
 * visible PaintView is ready. They turn 400x400 outline coordinates into touches sent through the
 * ZoomView, and read pixels back with saveToBitmap. The tests cover flood fill with undo and redo,
 * the palette pager, brushes and pinch zoom, and saving and sharing. They also cover the back
 * dialog, reopening and trashing a picture, the completion dialog, touches not leaking to the
 * screen below, and the back key.
 */
package coloring.book.engine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coloring.book.engine.PaintView;
import coloring.book.engine.ZoomView;
import coloring.book.engine.util.SettingsHelper;
import coloring.book.engine.util.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {
    /**
     * Colours set by the tests plus the blank page's white, all opaque ARGB.
     */
    private static final int RED = 0xFFE53935;
    private static final int BLUE = 0xFF1E88E5;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Set once per test in setUp; paint and paintView are reassigned by loaded() after every open.
     */
    private AllInOneActivity activity;
    private PaintActivity paint;
    private PaintView paintView;

    @Before
    public void setUp() throws Exception {
        // Stored before the activity is built so it is already set when the activity starts.
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        settle();
    }

    private void settle() throws InterruptedException {
        // Three rounds of idling with short sleeps let work posted from other threads reach the
        // main looper and run.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each advancing the looper clock 20 ms and sleeping 10 ms. The final
        // assert makes a timeout fail the test instead of hanging it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private PaintActivity shown() {
        // Null while no fragment tagged "paint" is in the manager, for example after the screen
        // was closed.
        return (PaintActivity) activity.getSupportFragmentManager().findFragmentByTag("paint");
    }

    private void open() throws InterruptedException {
        // Opens picture sd/1.png; loaded(null) then accepts any paint screen.
        activity.onReplace("paint", "sd/1.png");
        loaded(null);
    }

    /** Waits until a paint screen other than previous has its picture loaded. */
    private void loaded(PaintActivity previous) throws InterruptedException {
        // A visible PaintView marks loading as done. Excluding previous keeps a reload from
        // matching the fragment it replaces.
        waitFor(() -> shown() != null && shown() != previous && shown().paintView != null
                && shown().paintView.getVisibility() == View.VISIBLE);
        paint = shown();
        paintView = paint.paintView;
        settle();
    }

    private View view(int id) {
        return paint.getView().findViewById(id);
    }

    private ZoomView zoom() {
        return (ZoomView) view(R.id.zoomView);
    }

    /** View point of bitmap point (bx, by) of the 400x400 outline. */
    private float[] at(float bx, float by) {
        // The outline is scaled uniformly to fit the smaller side and centred. Example: a 480x640
        // view gives s = 1.2 and offsets 0 and (640 - 480) / 2 = 80, so bitmap (200, 200) maps to
        // (240, 320).
        float s = Math.min(paintView.getWidth(), paintView.getHeight()) / 400f;
        return new float[]{(paintView.getWidth() - 400 * s) / 2 + bx * s, (paintView.getHeight() - 400 * s) / 2 + by * s};
    }

    private void touch(int action, float[]... pts) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pts.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pts.length];
        for (int i = 0; i < pts.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, so the first point is pointer 0 and the second is
            // pointer 1.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pts[i][0];
            coords[i].y = pts[i][1];
        }
        // After coords come meta state 0, button state 0, x and y precision 1, device id 0, edge
        // flags 0, source 0 and flags 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, pts.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Sent to the ZoomView so the event goes through it as a real touch on the screen would.
        zoom().dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(float bx, float by) throws InterruptedException {
        float[] p = at(bx, by);
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        settle();
    }

    private int pixel(int bx, int by) {
        // Samples the picture as saveToBitmap returns it, in bitmap coordinates rather than view
        // coordinates.
        return paintView.saveToBitmap().getPixel(bx, by);
    }

    private File previewFile(String name) {
        // Previews live under internal files, unlike saved pictures, which are in external
        // Pictures.
        return new File(activity.getFilesDir(), "dcim/UnicornColoring/.previewsd/" + name);
    }

    private File[] pictures() {
        File[] files = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "UnicornColoring").listFiles();
        // listFiles gives null while the folder doesn't exist yet, so that case becomes an empty
        // array.
        return files == null ? new File[0] : files;
    }

    private void clickDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    @Test
    public void fillsTappedRegionWithUndoAndRedo() throws Exception {
        activity.onReplace("paint", "sd/1.png");
        boolean progressSeen = false;
        // Runs one task at a time to catch the brief moment when the progress bar shows while the
        // paint view is still hidden; loaded() would idle past it.
        for (int i = 0; i < 500 && !progressSeen; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            progressSeen = shown() != null && shown().getView() != null
                    && shown().getView().findViewById(R.id.progressBar).getVisibility() == View.VISIBLE
                    && shown().paintView.getVisibility() != View.VISIBLE;
        }
        assertTrue(progressSeen);
        loaded(null);
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        // a tap on the outline's line fills nothing
        int line = 0;
        // Scans column 200 down from the top to the first black pixel, where the outline's line
        // begins.
        while (pixel(200, line) != Color.BLACK) {
            line++;
        }
        tap(200, line + 1);
        // A tap on the line records no step, so undo stays hidden.
        assertEquals(View.INVISIBLE, view(R.id.btnUndo).getVisibility());

        paintView.setPaintColor(RED, false);
        tap(200, 200);
        // (150, 250) lies in the region tapped at (200, 200), while the corner (10, 10) stays
        // white.
        assertEquals(RED, pixel(150, 250));
        assertEquals(WHITE, pixel(10, 10));
        assertEquals(View.VISIBLE, view(R.id.btnUndo).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnRedo).getVisibility());
        paintView.setPaintColor(BLUE, false);
        tap(10, 10);
        // The outer region tapped at (10, 10) reaches (390, 390) and leaves the red inner region
        // untouched.
        assertEquals(BLUE, pixel(390, 390));
        assertEquals(RED, pixel(200, 200));

        view(R.id.btnUndo).performClick();
        // Undo reverses the latest fill first, and redo becomes available.
        assertEquals(WHITE, pixel(390, 390));
        assertEquals(View.VISIBLE, view(R.id.btnRedo).getVisibility());
        view(R.id.btnUndo).performClick();
        assertEquals(WHITE, pixel(200, 200));
        // Once both fills are undone, undo hides again.
        assertEquals(View.INVISIBLE, view(R.id.btnUndo).getVisibility());
        view(R.id.btnRedo).performClick();
        view(R.id.btnRedo).performClick();
        assertEquals(RED, pixel(200, 200));
        assertEquals(BLUE, pixel(390, 390));
        // Two redos reapply both fills in their first order and empty the redo side.
        assertEquals(View.INVISIBLE, view(R.id.btnRedo).getVisibility());
    }

    @Test
    public void palettePagerShowsNinePalettesPlainAndGlitterAndPages() throws Exception {
        open();
        RecyclerView pager = (RecyclerView) view(R.id.gridsPager);
        Set<String> expected = new HashSet<>();
        Set<String> shown = new HashSet<>();
        // Eighteen items cover all nine colors_N arrays twice: i / 2 picks the palette and i % 2
        // the style, with even i as glitter.
        for (int i = 0; i < 18; i++) {
            int[] colors = activity.getResources().getIntArray(activity.getResources().getIdentifier("colors_" + i / 2, "array", activity.getPackageName()));
            // Colour index 7 is expected at the sampled circle.
            expected.add(colors[7] + "/" + (i % 2 == 0));
            RecyclerView.ViewHolder h = pager.getAdapter().createViewHolder(pager, 0);
            // Positions start at Integer.MAX_VALUE / 2. Because sets are compared, 18 consecutive
            // positions only need to cover every palette in both styles, in any order.
            pager.getAdapter().bindViewHolder(h, Integer.MAX_VALUE / 2 + i);
            View c = h.itemView;
            // At 400 px wide the row has ten 40 px cells, so cell 8 spans 320 to 360 and its
            // centre is x = 340.
            c.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            c.layout(0, 0, 400, c.getMeasuredHeight());
            Bitmap b = Bitmap.createBitmap(400, c.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c.draw(new Canvas(b));
            // centre of the last circle, and where its first sparkle is
            shown.add(b.getPixel(340, 20) + "/" + (b.getPixel(348, 20) != b.getPixel(340, 20)));
        }
        assertEquals(expected, shown);

        // the first page is palette 0 with glitter: its third colour fills with sparkles
        View page = pager.getChildAt(0);
        // Ten equal cells. Taps in the outer two move the pager, and cell 3 (x = 3.5 cells) gives
        // the third colour.
        float cell = page.getWidth() / 10f;
        tapView(page, cell * 3.5f, page.getHeight() / 2f);
        assertEquals(0xFFFDD835, paintView.getPaintColor());
        tap(10, 10);
        // Sparkles mix colours inside the fill, so the strip must contain the base yellow and at
        // least one other value.
        Set<Integer> outside = new HashSet<>();
        for (int x = 0; x < 60; x++) {
            outside.add(pixel(x, 390));
        }
        assertTrue(outside.contains(0xFFFDD835));
        assertTrue(outside.size() > 1);

        LinearLayoutManager lm = (LinearLayoutManager) pager.getLayoutManager();
        // Tapping the leftmost cell moves the first visible page back by one, and the rightmost
        // cell of that new page moves it forward again.
        int first = lm.findFirstVisibleItemPosition();
        tapView(page, cell / 2, page.getHeight() / 2f);
        // Two seconds of looper time let the page scroll settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(first - 1, lm.findFirstVisibleItemPosition());
        // After the scroll, the page in view is another item, so it is looked up again before the
        // next tap.
        page = lm.findViewByPosition(first - 1);
        tapView(page, page.getWidth() - cell / 2, page.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(first, lm.findFirstVisibleItemPosition());
    }

    private void tapView(View v, float x, float y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Plain single-pointer down and up at view-local coordinates, dispatched to the view
        // itself.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void eachBrushPaintsItsOwnStrokeAndPinchReturnsToFill() throws Exception {
        open();
        Set<Integer> strokes = new HashSet<>();
        for (int i = 0; i < 17; i++) {
            // Ids brush1 to brush17 give brush numbers 0 to 16, and each one switches the view to
            // mode 1.
            view(activity.getResources().getIdentifier("brush" + (i + 1), "id", activity.getPackageName())).performClick();
            settle();
            assertEquals(1, paintView.getMode());
            assertEquals(i, paintView.getBrushNumber());
            // The same three-point stroke near the bottom edge is drawn with each brush.
            touch(MotionEvent.ACTION_DOWN, at(20, 380));
            touch(MotionEvent.ACTION_MOVE, at(150, 390));
            touch(MotionEvent.ACTION_UP, at(300, 375));
            Bitmap b = paintView.saveToBitmap();
            // Hashing all 400 x 400 pixels tells strokes apart; 17 distinct hashes mean no two
            // brushes drew the same.
            int[] px = new int[400 * 400];
            b.getPixels(px, 0, 400, 0, 0, 400, 400);
            strokes.add(Arrays.hashCode(px));
            // Undo clears the stroke, so every brush draws on the same blank picture.
            paintView.undo(activity);
        }
        assertEquals(17, strokes.size());
        view(R.id.brush0).performClick();
        // brush0 returns the view to mode 0.
        assertEquals(0, paintView.getMode());

        view(R.id.brush3).performClick();
        settle();
        float cx = zoom().getWidth() / 2f;
        float cy = zoom().getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, new float[]{cx - 100, cy});
        // Pointer index 1 is encoded into the action for the second finger's down and up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_POINTER_DOWN | second, new float[]{cx - 100, cy}, new float[]{cx + 100, cy});
        // The fingers spread from 200 px apart to 800 px apart, 20 px per side per step.
        for (int d = 120; d <= 400; d += 20) {
            touch(MotionEvent.ACTION_MOVE, new float[]{cx - d, cy}, new float[]{cx + d, cy});
        }
        touch(MotionEvent.ACTION_POINTER_UP | second, new float[]{cx - 400, cy}, new float[]{cx + 400, cy});
        touch(MotionEvent.ACTION_UP, new float[]{cx - 400, cy});
        settle();
        // The pinch leaves the view scaled past 2x, back in mode 0, with no undo step, so the
        // gesture painted nothing.
        assertTrue(paintView.getScaleX() > 2f);
        assertEquals(0, paintView.getMode());
        assertFalse(paintView.isUndoActive());
    }

    @Test
    public void saveAndShareWriteThePictureAndSendIt() throws Exception {
        open();
        paintView.setPaintColor(RED, false);
        tap(200, 200);
        view(R.id.btnSave).performClick();
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The .pts file holds one line per fill as x;y;colour;flag, here the single red tap at
        // (200, 200) with flag false.
        assertEquals("200;200;" + RED + ";false\n", TextUtils.readTextFromFile(previewFile("1.pts")));
        assertTrue(previewFile("1.stickers2").exists());
        assertEquals(RED, BitmapFactory.decodeFile(previewFile("1.png").getPath()).getPixel(200, 200));
        // Save writes one picture to the external Pictures/UnicornColoring folder and makes one
        // MediaStore insert of type image/jpeg.
        assertEquals(1, pictures().length);
        assertEquals(RED, BitmapFactory.decodeFile(pictures()[0].getPath()).getPixel(200, 200));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));

        ShadowToast.reset();
        // Share saves again, adding a second picture and insert, then sends the inserted URI with
        // ACTION_SEND.
        view(R.id.btnShare).performClick();
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, pictures().length);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri jpeg = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(2, inserts.size());
        Bitmap sent = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(jpeg));
        // JPEG is lossy, so the red channel is only required within 8 of 0xE5, RED's red channel.
        assertEquals(0xE5, Color.red(sent.getPixel(200, 200)), 8);
    }

    @Test
    public void backDialogClosesStaysNoKeepsPreviewYesSavesPicture() throws Exception {
        open();
        tap(200, 200);
        view(R.id.btnBack).performClick();
        // Close dismisses the dialog and keeps the same paint screen.
        clickDialog(R.id.btnClose);
        assertSame(paint, shown());

        view(R.id.btnBack).performClick();
        // No leaves the screen and keeps the preview but writes no picture.
        clickDialog(R.id.btnRateUsNo);
        waitFor(() -> shown() == null);
        assertTrue(previewFile("1.png").exists());
        assertEquals(0, pictures().length);

        open();
        view(R.id.btnBack).performClick();
        // Yes, on a fresh open, leaves and writes one picture.
        clickDialog(R.id.btnRateUsYes);
        waitFor(() -> shown() == null);
        assertEquals(1, pictures().length);
    }

    @Test
    public void reopenedPictureKeepsItsColoursUntilTrash() throws Exception {
        open();
        paintView.setPaintColor(RED, false);
        tap(200, 200);
        paintView.setPaintColor(BLUE, true);
        tap(10, 10);
        Bitmap before = paintView.saveToBitmap();
        view(R.id.btnSave).performClick();
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        activity.onBack();
        waitFor(() -> shown() == null);

        open();
        // Reopening restores both fills exactly, pixel for pixel.
        assertTrue(before.sameAs(paintView.saveToBitmap()));
        PaintActivity old = paint;
        // Trash loads a new paint screen, so loaded waits for one other than old.
        view(R.id.btn_trash).performClick();
        loaded(old);
        // Trash removes the saved fill list and blanks both regions.
        assertFalse(previewFile("1.pts").exists());
        assertEquals(WHITE, pixel(200, 200));
        assertEquals(WHITE, pixel(10, 10));
    }

    @Test
    public void nearCompleteDialogAsksAgainAfterCloseThenCompletionReachesHost() throws Exception {
        open();
        paintView.setPaintColor(RED, false);
        // Filling only the outer region brings up the near-complete dialog, with a title from 60%
        // to 69%.
        tap(10, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString().matches("6\\d%"));
        clickDialog(R.id.btnClose);
        paintView.setPaintColor(BLUE, false);
        tap(10, 10);
        // After Close, filling the same region again shows a second dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.findViewById(R.id.ivCongratulations).getAnimation());
        tap(200, 200);
        // The host's congratulations animation starts only once the inner region is filled as
        // well.
        assertNotNull(activity.findViewById(R.id.ivCongratulations).getAnimation());
    }

    @Test
    public void tapOnEmptySpotOfStackedScreenDoesNotReachScreenBelow() throws Exception {
        // The images screen stays below the paint screen. Its back button overlaps the paint
        // screen's undo button, which is hidden because nothing is filled yet.
        activity.onReplace("images", "0");
        settle();
        View imagesBack = activity.getSupportFragmentManager().findFragmentByTag("images").getView().findViewById(R.id.btnBack);
        open();
        Rect undo = windowRect(view(R.id.btnUndo));
        assertTrue(undo.intersect(windowRect(imagesBack)));
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up go through the decor view at the overlap's centre, as a real tap would;
            // the paint screen must still be the one shown afterwards.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, undo.centerX(), undo.centerY(), 0));
        }
        settle();
        assertSame(paint, shown());
    }

    private static Rect windowRect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds in window coordinates, so views from both fragments can be compared.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void backKeyAfterAnEarlierBackStillAsksOnThePaintScreen() throws Exception {
        activity.onReplace("category", null);
        settle();
        // The first back key closes the category screen.
        pressBack();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("category"));
        open();
        // A later back key on the paint screen must still bring up the dialog rather than leave.
        pressBack();
        assertSame(paint, shown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog(R.id.btnRateUsNo);
        waitFor(() -> shown() == null);
    }

    private void pressBack() throws InterruptedException {
        // Down then up through the activity, the pair a hardware back key sends.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }
}
