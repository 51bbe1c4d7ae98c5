/*
 * Drives the paint screen of AllInOneActivity under Robolectric to check stickers: placing them
 * from the panel thumbnails, moving, turning, resizing and deleting them by touch, saving them
 * with the picture and reloading them. Each test starts from setUp, which opens the paint screen
 * for the asset picture "sd/1.png". Helpers then synthesise touches on the overlay and read back
 * its highlight views. The saving tests check both the serialised sticker records in the preview
 * folder and the pixels of the written pictures.
 */
package coloring.book.engine.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import coloring.book.engine.ZoomView;
import coloring.book.engine.activities.AllInOneActivity;
import coloring.book.engine.util.SettingsHelper;
import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    private AllInOneActivity activity;
    private View root;
    private ImageViewDrawableOverlay overlay;
    /**
     * Folder where the paint screen keeps the preview "1.png" and the sticker records
     * "1.stickers2" for the picture opened from "sd/1.png".
     */
    private File previewDir;

    @Before
    public void setUp() {
        // Stored before the activity is built, so the value is already in place when the activity
        // starts.
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        previewDir = new File(activity.getFilesDir(), "dcim/" + activity.getString(R.string.photoFolder) + "/.previewsd");
        openPaint();
    }

    private void openPaint() {
        // Replacing the fragment only queues the change, so the main looper is idled before the
        // fragment's view is looked up; the wait after that covers the paint view turning visible
        // only later.
        activity.onReplace("paint", "sd/1.png");
        idle();
        root = activity.getSupportFragmentManager().findFragmentByTag("paint").getView();
        overlay = root.findViewById(R.id.image_overlay);
        waitFor(new Check() {
            public boolean ok() { return root.findViewById(R.id.paint_view).getVisibility() == View.VISIBLE; }
        });
    }

    private interface Check {
        boolean ok();
    }

    /**
     * Polls a condition that may turn true only after real time passes: each round runs pending
     * main-looper tasks and sleeps 20 ms, so a check gets at most 3000 × 20 ms = 60 s before the
     * final assertion fails.
     */
    private void waitFor(Check check) {
        for (int i = 0; i < 3000 && !check.ok(); i++) {
            idle();
            LockSupport.parkNanos(20_000_000);
        }
        assertTrue(check.ok());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The event has down and event time 0 and no meta state, and goes through the view's dispatch
     * path so that its listeners and children see it; the returned flag says whether any view
     * consumed it, which the panel-closed check relies on.
     */
    private boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    /**
     * A drag is a press, a move to the midpoint, a move to the end and a release; from (10,10) to
     * (30,50) the moves land at (20,30) and (30,50).
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(overlay, MotionEvent.ACTION_DOWN, x0, y0);
        touch(overlay, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(overlay, MotionEvent.ACTION_MOVE, x1, y1);
        touch(overlay, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Opens the stickers panel and taps the thumbnail of the named sticker. */
    private DrawableHighlightView placeSticker(String file) {
        // The stickers button toggles the panel, so it is clicked only while the panel is hidden;
        // clicking an open panel would close it.
        if (root.findViewById(R.id.stickersPanel).getVisibility() != View.VISIBLE) {
            root.findViewById(R.id.btnStickers).performClick();
        }
        ViewGroup panel = root.findViewById(R.id.stickersPanel);
        panel.findViewWithTag("sd/stickers/" + file).performClick();
        idle();
        // Thumbnails are found by their asset path as tag, and the new sticker is taken as the
        // last highlight view.
        return overlay.getHighlightViewAt(overlay.getHighlightCount() - 1);
    }

    /**
     * Maps a point of the sticker's unturned rectangle through its rotation matrix to where it
     * shows, e.g. the top-left corner for the delete knob or the bottom-right corner for the
     * resize knob.
     */
    private static float[] corner(DrawableHighlightView v, float x, float y) {
        float[] p = {x, y};
        v.getRotationMatrix().mapPoints(p);
        return p;
    }

    @Test
    public void stickersButtonTurnsStickerTouchOnAndBrushMenuOff() {
        final List<MotionEvent> painted = new ArrayList<>();
        // Every event reaching the paint view is recorded, so the list's size tells whether a
        // touch on the drag layer passed through to painting.
        root.findViewById(R.id.paint_view).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) { return painted.add(e); }
        });
        ViewGroup dragLayer = root.findViewById(R.id.dragLayer);
        root.findViewById(R.id.btnStickers).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.stickersPanel).getVisibility());
        touch(dragLayer, MotionEvent.ACTION_DOWN, 20, 20);
        assertTrue(painted.isEmpty());

        root.findViewById(R.id.btnBrushMenu).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.stickersPanel).getVisibility());
        touch(dragLayer, MotionEvent.ACTION_DOWN, 20, 20);
        assertEquals(1, painted.size());
    }

    @Test
    public void thumbnailPlacesStickerThatMovesResizesTurnsAndDeletes() {
        DrawableHighlightView v = placeSticker("sticker_heart.png");
        assertEquals(1, overlay.getHighlightCount());
        assertEquals("sd/stickers/sticker_heart.png", v.stickerName);
        RectF r = new RectF(v.getCropRectF());
        // A new sticker is placed centred across the overlay, within 1 pixel.
        assertEquals(overlay.getWidth() / 2f, r.centerX(), 1);

        drag(r.centerX(), r.centerY(), r.centerX() + 30, r.centerY() + 20);
        assertEquals(r.left + 30, v.getCropRectF().left, 0.01);
        assertEquals(r.top + 20, v.getCropRectF().top, 0.01);

        // the knob, at 45 degrees from the centre, goes to 135 degrees and half as far again
        float cx = v.getCropRectF().centerX(), cy = v.getCropRectF().centerY(), h = r.width() / 2;
        // With h half the width, the angle grows by 135° − 45° = 90° and the distance by 1.5h√2 /
        // h√2 = 1.5, which the assertions read as the rotation and the new width, about an unmoved
        // centre.
        drag(cx + h, cy + h, cx - 1.5f * h, cy + 1.5f * h);
        assertEquals(90, v.getRotation(), 0.5);
        assertEquals(1.5f * r.width(), v.getCropRectF().width(), 1);
        assertEquals(cx, v.getCropRectF().centerX(), 0.01);

        // with the panel closed the sticker stays but touches pass through
        root.findViewById(R.id.btnStickers).performClick();
        // The delete knob sits at the turned top-left corner, so its screen position comes from
        // the rotation matrix.
        float[] del = corner(v, v.getCropRectF().left, v.getCropRectF().top);
        assertFalse(touch(overlay, MotionEvent.ACTION_DOWN, del[0], del[1]));
        assertEquals(1, overlay.getHighlightCount());

        root.findViewById(R.id.btnStickers).performClick();
        // A tap on the centre selects the sticker again before the press on its delete knob.
        touch(overlay, MotionEvent.ACTION_DOWN, cx, cy);
        touch(overlay, MotionEvent.ACTION_UP, cx, cy);
        touch(overlay, MotionEvent.ACTION_DOWN, del[0], del[1]);
        assertEquals(0, overlay.getHighlightCount());
    }

    @Test
    public void gesturesPickTopStickerDeselectOnEmptyTapAndKeepMinimumSize() {
        DrawableHighlightView star = placeSticker("sticker_star.png");
        // The heart, placed last, lies over the star; a drag from its centre must move only the
        // heart.
        DrawableHighlightView heart = placeSticker("sticker_heart.png");
        RectF r = new RectF(heart.getCropRectF());
        drag(r.centerX(), r.centerY(), r.centerX() + 10, r.centerY());
        assertEquals(r.left + 10, heart.getCropRectF().left, 0.01);
        assertEquals(r.left, star.getCropRectF().left, 0.01);

        // a tap on empty space drops the selection: the knob no longer grabs, and the drag moves nothing
        touch(overlay, MotionEvent.ACTION_DOWN, 2, 2);
        touch(overlay, MotionEvent.ACTION_UP, 2, 2);
        RectF moved = new RectF(heart.getCropRectF());
        drag(moved.right + 8, moved.bottom + 8, moved.right + 60, moved.bottom + 60);
        // Equality of the whole rectangle shows that neither a move nor a resize happened.
        assertEquals(moved, heart.getCropRectF());

        // selected again, its knob pulled into the centre shrinks it only down to the minimum
        drag(moved.centerX(), moved.centerY(), moved.centerX(), moved.centerY());
        // Pulling the knob to one pixel from the centre asks for a near-zero size; the width stops
        // at the minimum size dimension instead, within half a pixel.
        drag(moved.right, moved.bottom, moved.centerX() + 1, moved.centerY() + 1);
        float min = activity.getResources().getDimension(R.dimen.aviary_sticker_overlay_min_size);
        assertEquals(min, heart.getCropRectF().width(), 0.5);
    }

    /**
     * Reads only the first record in the sticker file and returns its stored rectangle, in the
     * same coordinates as the sticker's crop rectangle.
     */
    private RectF readSavedSticker() throws Exception {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(previewDir, "1.stickers2")));
        StickerValues values = (StickerValues) in.readObject();
        in.close();
        assertEquals("sd/stickers/sticker_heart.png", values.stickerName);
        return new RectF(values.left, values.top, values.right, values.bottom);
    }

    /** The picture's pixel under the sticker's centre, the picture being fitted centred in the overlay. */
    private int pixelAtSticker(File picture, RectF r) {
        Bitmap b = BitmapFactory.decodeFile(picture.getPath());
        // Undoes a fit-centre mapping: the scale is the smaller size ratio and the unused space is
        // split evenly; e.g. a 1000×1000 picture in a 480×800 overlay gets scale 0.48 and a
        // 160-pixel top margin, so overlay point (240,400) reads pixel (500,500).
        float scale = Math.min((float) overlay.getWidth() / b.getWidth(), (float) overlay.getHeight() / b.getHeight());
        return b.getPixel((int) ((r.centerX() - (overlay.getWidth() - b.getWidth() * scale) / 2) / scale),
                (int) ((r.centerY() - (overlay.getHeight() - b.getHeight() * scale) / 2) / scale));
    }

    @Test
    public void saveAndBackWriteStickersAndReopeningPutsThemBack() throws Exception {
        DrawableHighlightView v = placeSticker("sticker_heart.png");
        // Later assertions read r again after drags and a save, relying on it following the
        // sticker's current rectangle rather than being a copy.
        RectF r = v.getCropRectF();
        // The asset's pixel (64,64) is the colour that the saved pictures must show under the
        // sticker's centre.
        int heartColor = BitmapFactory.decodeStream(activity.getAssets().open("sd/stickers/sticker_heart.png")).getPixel(64, 64);
        final View savingDialog = root.findViewById(R.id.savingDialog);
        // near the bottom-right corner, where a drawing not scaled to the picture would miss
        drag(r.centerX(), r.centerY(), r.centerX() + 100, r.centerY() + 100);

        root.findViewById(R.id.btnSave).performClick();
        waitFor(new Check() {
            public boolean ok() { return savingDialog.getVisibility() == View.INVISIBLE; }
        });
        assertEquals(r, readSavedSticker());
        assertEquals(heartColor, pixelAtSticker(new File(previewDir, "1.png"), r));
        // Besides the preview, saving writes exactly one picture into the photo folder under the
        // external pictures directory.
        File[] pictures = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.photoFolder)).listFiles();
        assertEquals(1, pictures.length);
        assertEquals(heartColor, pixelAtSticker(pictures[0], r));

        drag(r.centerX(), r.centerY(), r.centerX() - 150, r.centerY() - 120);
        float[] knob = corner(v, r.right, r.bottom);
        // This knob drag turns the sticker away from zero, so the reload below also has an angle
        // to restore.
        drag(knob[0], knob[1], knob[0] - 10, knob[1] + 30);
        // Copied now, so it keeps the final position that leaving must store.
        RectF moved = new RectF(r);
        float rotation = v.getRotation();
        assertNotEquals(0, rotation, 1);
        // Back asks through a dialog whose no button leaves the screen, and the stickers are
        // written on the way out.
        root.findViewById(R.id.btnBack).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnRateUsNo).performClick();
        waitFor(new Check() {
            public boolean ok() { return activity.getSupportFragmentManager().findFragmentByTag("paint") == null; }
        });
        assertEquals(moved, readSavedSticker());
        assertEquals(heartColor, pixelAtSticker(new File(previewDir, "1.png"), moved));

        // Reopening the same picture must restore the name, rectangle, angle and whole rotation
        // matrix from the stored record.
        openPaint();
        assertEquals(1, overlay.getHighlightCount());
        DrawableHighlightView back = overlay.getHighlightViewAt(0);
        assertEquals("sd/stickers/sticker_heart.png", back.stickerName);
        assertEquals(moved, back.getCropRectF());
        assertEquals(rotation, back.getRotation(), 0);
        assertEquals(v.getRotationMatrix(), back.getRotationMatrix());
    }

    @Test
    public void stickerOverZoomedPictureIsSavedWhereItShows() throws Exception {
        View paintView = root.findViewById(R.id.paint_view);
        ((ZoomView) root.findViewById(R.id.zoomView)).smoothZoomTo(1.67f, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.67f, paintView.getScaleX(), 0.01f);
        RectF r = placeSticker("sticker_heart.png").getCropRectF();
        int[] overlayAt = new int[2], paintAt = new int[2];
        overlay.getLocationInWindow(overlayAt);
        paintView.getLocationInWindow(paintAt);
        // the point of the unzoomed picture shown under the sticker's centre
        float x = (overlayAt[0] + r.centerX() * overlay.getScaleX() - paintAt[0]) / paintView.getScaleX();
        float y = (overlayAt[1] + r.centerY() * overlay.getScaleY() - paintAt[1]) / paintView.getScaleY();
        final View savingDialog = root.findViewById(R.id.savingDialog);
        root.findViewById(R.id.btnSave).performClick();
        waitFor(new Check() {
            public boolean ok() { return savingDialog.getVisibility() == View.INVISIBLE; }
        });
        int heartColor = BitmapFactory.decodeStream(activity.getAssets().open("sd/stickers/sticker_heart.png")).getPixel(64, 64);
        // A zero-size rectangle at (x,y) lets pixelAtSticker map just that point through its
        // fit-centre step.
        assertEquals(heartColor, pixelAtSticker(new File(previewDir, "1.png"), new RectF(x, y, x, y)));
    }

    @Test
    public void savedStickerWhoseAssetIsGoneIsSkipped() throws Exception {
        // Nothing has been saved yet, so the preview folder is created before the sticker file is
        // written into it.
        previewDir.mkdirs();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(previewDir, "1.stickers2")));
        String[] names = {"sd/stickers/gone.png", "sd/stickers/sticker_star.png"};
        for (String name : names) {
            StickerValues values = new StickerValues();
            values.stickerName = name;
            // Each record spans (0,0)–(50,50) with an identity matrix, so the kept sticker should
            // come back unturned at exactly that rectangle.
            values.right = values.bottom = 50;
            values.matrixValues = new float[9];
            new Matrix().getValues(values.matrixValues);
            out.writeObject(values);
        }
        out.close();
        // Leaving and reopening the paint screen makes it load the written records; the record
        // whose asset is missing is dropped and the other one is still loaded.
        activity.onBack();
        idle();
        openPaint();
        assertEquals(1, overlay.getHighlightCount());
        assertEquals(names[1], overlay.getHighlightViewAt(0).stickerName);
        assertEquals(new RectF(0, 0, 50, 50), overlay.getHighlightViewAt(0).getCropRectF());
    }
}
