package coloring.book.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.util.List;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class PaintView extends View {
    public interface LifecycleListener {
        void onPreparedToLoad();

        void onColoringNearComplete(int percent);

        void onFill(float x, float y, int color);
    }

    public interface OnPaintReady {
        void paintReady();
    }

    private PaintResult last = new PaintResult();
    private Bitmap bitmap;
    private LifecycleListener lifecycleListener;

    public PaintView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setZoomView(ZoomView zoomView) { }
    public void setLifecycleListener(LifecycleListener l) { lifecycleListener = l; }
    @Override protected void onSizeChanged(int w, int h, int ow, int oh) { if (lifecycleListener != null) lifecycleListener.onPreparedToLoad(); }
    public void setOnPaintReady(OnPaintReady l) { }
    public void setState(Object state) { }
    public void setPaintColor(int color, boolean glitter) { }
    public int getPaintColor() { return 0; }
    public void setMagicPaint(List<Paint> paints) { }
    public void setBrushNumber(int n) { }
    public int getBrushNumber() { return 0; }
    public void setMode(int mode) { }
    public int getMode() { return 0; }
    public PaintResult getLastPaint() { return last; }
    public void undo(Context c) { }
    public void redo(Context c) { }
    public boolean isUndoActive() { return false; }
    public boolean isRedoActive() { return false; }
    public void loadFromBitmap(Bitmap b, Handler h) { bitmap = b.copy(Bitmap.Config.ARGB_8888, true); h.sendEmptyMessage(2); }
    public void loadPts(Context c, List<PaintPoint> pts) { }
    public void finishAddMagicPathes() { }
    public void markColoringComplete() { }
    public Bitmap saveToBitmap() { return bitmap.copy(Bitmap.Config.ARGB_8888, true); }
    public Bitmap saveToBitmap(File pts, File pathes) { return saveToBitmap(); }
}
