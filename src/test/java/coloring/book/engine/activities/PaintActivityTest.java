package coloring.book.engine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coloring.book.engine.CircleColorView;
import coloring.book.engine.PaintView;
import coloring.book.engine.ZoomView;
import coloring.book.engine.util.SettingsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {
    private static final int RED = 0xFFE53935;
    private AllInOneActivity activity;
    private PaintActivity paint;
    private PaintView paintView;

    @Before
    public void setUp() {
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        settle();
    }

    private void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(10);
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void open() {
        activity.onReplace("paint", "sd/1.png");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("paint") instanceof PaintActivity
                && ((PaintActivity) activity.getSupportFragmentManager().findFragmentByTag("paint")).paintView != null
                && ((PaintActivity) activity.getSupportFragmentManager().findFragmentByTag("paint")).paintView.getVisibility() == View.VISIBLE);
        paint = (PaintActivity) activity.getSupportFragmentManager().findFragmentByTag("paint");
        paintView = paint.paintView;
    }

    private View view(int id) {
        return paint.getView().findViewById(id);
    }

    private ZoomView zoom() {
        return (ZoomView) view(R.id.zoomView);
    }

    /** View point of bitmap point (bx, by) of the 400x400 outline. */
    private float[] at(float bx, float by) {
        float s = Math.min(paintView.getWidth(), paintView.getHeight()) / 400f;
        return new float[]{(paintView.getWidth() - 400 * s) / 2 + bx * s, (paintView.getHeight() - 400 * s) / 2 + by * s};
    }

    private void touch(int action, float[]... pts) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pts.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pts.length];
        for (int i = 0; i < pts.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pts[i][0];
            coords[i].y = pts[i][1];
        }
        MotionEvent e = MotionEvent.obtain(t, t, action, pts.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        zoom().dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(float bx, float by) {
        float[] p = at(bx, by);
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        settle();
    }

    private int pixel(int bx, int by) {
        return paintView.saveToBitmap().getPixel(bx, by);
    }

    @Test
    public void fillsTappedRegionWithUndoAndRedo() {
        activity.onReplace("paint", "sd/1.png");
        // the progress shows until the outline is ready
        boolean progressSeen = false;
        for (int i = 0; i < 500 && !progressSeen; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            PaintActivity p = (PaintActivity) activity.getSupportFragmentManager().findFragmentByTag("paint");
            progressSeen = p != null && p.getView() != null
                    && p.getView().findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
        }
        assertTrue(progressSeen);
        open();
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnUndo).getVisibility());

        paintView.setPaintColor(RED, false);
        tap(200, 200);
        assertEquals(RED, pixel(200, 200));
        assertEquals(RED, pixel(150, 250));
        assertEquals(0xFFFFFFFF, pixel(10, 10));
        assertEquals(View.VISIBLE, view(R.id.btnUndo).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnRedo).getVisibility());

        paintView.setPaintColor(0xFF1E88E5, true);
        tap(10, 10);
        Bitmap b = paintView.saveToBitmap();
        Set<Integer> outside = new HashSet<>();
        for (int x = 0; x < 60; x++) {
            outside.add(b.getPixel(x, 390));
        }
        assertTrue(outside.contains(0xFF1E88E5));
        assertTrue(outside.size() > 1);
        assertEquals(RED, b.getPixel(200, 200));

        view(R.id.btnUndo).performClick();
        assertEquals(0xFFFFFFFF, pixel(10, 390));
        assertEquals(RED, pixel(200, 200));
        assertEquals(View.VISIBLE, view(R.id.btnRedo).getVisibility());
        view(R.id.btnUndo).performClick();
        assertEquals(0xFFFFFFFF, pixel(200, 200));
        assertEquals(View.INVISIBLE, view(R.id.btnUndo).getVisibility());
        view(R.id.btnRedo).performClick();
        view(R.id.btnRedo).performClick();
        assertEquals(RED, pixel(200, 200));
        assertNotEquals(0xFFFFFFFF, pixel(10, 390));
        assertEquals(View.INVISIBLE, view(R.id.btnRedo).getVisibility());
    }
}
