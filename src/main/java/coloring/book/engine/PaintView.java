package coloring.book.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The colouring surface. It shows an outline picture fitted into the view, with a colour layer
 * under the outline's dark lines. Mode 0 floods the tapped region bounded by the lines with the
 * current colour (glitter adds sparkles); mode 1 draws finger strokes with the magic brush
 * paints. All work is in bitmap coordinates; every action is recorded for undo, redo and the
 * .pts file.
 */
public class PaintView extends View {

    public interface LifecycleListener {
        void onPreparedToLoad();

        void onColoringNearComplete(int percent);

        void onFill(float x, float y, int color);
    }

    public interface OnPaintReady {
        void paintReady();
    }

    /** The coloured share (percent) of the fillable area from which the picture counts as nearly done. */
    public static final int NEAR_COMPLETE_PERCENT = 60;
    /** Outline pixels darker than this (0..255) bound the fill regions. */
    private static final int LINE_LUMINANCE = 128;
    /** About one fill pixel in this many is a glitter sparkle. */
    private static final int GLITTER_SPACING = 23;
    private static final int MESSAGE_LOADED = 2;

    private LifecycleListener lifecycleListener;
    private OnPaintReady onPaintReady;
    private ZoomView zoomView;
    private boolean preparedToLoad = false;

    private volatile Bitmap lines;
    private Bitmap colors;
    private Canvas colorCanvas;
    private boolean[] fillable;
    private int fillableCount;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();

    private List<PaintPoint> actions = new ArrayList<>();
    private final List<PaintPoint> redoActions = new ArrayList<>();
    private final PaintResult last = new PaintResult();
    private Path currentPath;
    private int paintColor = Color.BLACK;
    private boolean glitter = false;
    private int brushNumber = 0;
    private int mode = 0;
    private int lastPercent = 0;
    private boolean coloringComplete = false;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        last.magicPaint = PreviewView.brushPaints(brushNumber, paintColor, PreviewView.DEFAULT_STROKE_WIDTH);
    }

    /** The ZoomView that scales this view; touches arrive already mapped through its scale. */
    public void setZoomView(ZoomView zoomView) {
        this.zoomView = zoomView;
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void setOnPaintReady(OnPaintReady onPaintReady) {
        this.onPaintReady = onPaintReady;
    }

    /**
     * Restores the paint actions (a List of PaintPoint) kept over a configuration change; they
     * are drawn once the outline is loaded.
     */
    @SuppressWarnings("unchecked")
    public void setState(Object state) {
        if (state instanceof List) {
            actions = new ArrayList<>((List<PaintPoint>) state);
        }
    }

    /** Sets the fill colour and recolours the magic brush. */
    public void setPaintColor(int color, boolean glitter) {
        paintColor = color;
        this.glitter = glitter;
        last.magicPaint = PreviewView.brushPaints(brushNumber, color, PreviewView.DEFAULT_STROKE_WIDTH);
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setMagicPaint(List<Paint> magicPaint) {
        last.magicPaint = magicPaint;
    }

    public void setBrushNumber(int brushNumber) {
        this.brushNumber = brushNumber;
    }

    public int getBrushNumber() {
        return brushNumber;
    }

    /** 0 fill, 1 magic brush. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** The paints the next magic stroke uses. */
    public PaintResult getLastPaint() {
        return last;
    }

    public boolean isUndoActive() {
        return !actions.isEmpty();
    }

    public boolean isRedoActive() {
        return !redoActions.isEmpty();
    }

    public void undo(Context context) {
        if (!actions.isEmpty()) {
            redoActions.add(actions.remove(actions.size() - 1));
            render();
        }
    }

    public void redo(Context context) {
        if (!redoActions.isEmpty()) {
            actions.add(redoActions.remove(redoActions.size() - 1));
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
        if (!preparedToLoad && lifecycleListener != null) {
            preparedToLoad = true;
            lifecycleListener.onPreparedToLoad();
        }
    }

    /**
     * Takes bitmap as the outline (run on a worker thread): its dark pixels become the lines,
     * the rest the fillable area. Sends message 2 to handler when ready.
     */
    public void loadFromBitmap(Bitmap bitmap, Handler handler) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] light = new boolean[w * h];
        int count = 0;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            // transparent counts as white
            luminance = 255 - Color.alpha(c) * (255 - luminance) / 255;
            if (luminance >= LINE_LUMINANCE) {
                light[i] = true;
                pixels[i] = Color.TRANSPARENT;
                count++;
            }
        }
        fillable = light;
        fillableCount = count;
        colors = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(colors);
        lines = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        post(new Runnable() {
            @Override
            public void run() {
                updateMatrix();
                render();
            }
        });
        handler.sendEmptyMessage(MESSAGE_LOADED);
    }

    /** Replays paint actions read back from a .pts file. */
    public void loadPts(Context context, List<PaintPoint> points) {
        actions.addAll(points);
        render();
    }

    /** Redraws the colour layer once the saved actions are all in place. */
    public void finishAddMagicPathes() {
        render();
    }

    /** The picture counts as done: no more near-complete calls. */
    public void markColoringComplete() {
        coloringComplete = true;
    }

    /** The painted picture at the outline's size. */
    public Bitmap saveToBitmap() {
        Bitmap out = Bitmap.createBitmap(lines.getWidth(), lines.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(colors, 0, 0, null);
        canvas.drawBitmap(lines, 0, 0, null);
        return out;
    }

    /**
     * The painted picture; also writes the fills to pts, one "x;y;color;glitter" line each, which
     * loadPts replays. Magic strokes stay only in the picture; pathes is not written.
     */
    public Bitmap saveToBitmap(File pts, File pathes) {
        pts.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(pts)) {
            for (PaintPoint p : new ArrayList<>(actions)) {
                if (p.result.path == null) {
                    writer.write(p.x + ";" + p.y + ";" + p.color + ";" + p.glitter + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveToBitmap();
    }

    private void updateMatrix() {
        if (lines == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) lines.getWidth(), getHeight() / (float) lines.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - lines.getWidth() * scale) / 2, (getHeight() - lines.getHeight() * scale) / 2);
        toView.invert(toBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines == null) {
            return;
        }
        canvas.save();
        canvas.concat(toView);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(colors, 0, 0, null);
        if (currentPath != null) {
            for (Paint paint : last.magicPaint) {
                canvas.drawPath(currentPath, paint);
            }
        }
        canvas.drawBitmap(lines, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lines == null) {
            return false;
        }
        float[] pt = {event.getX(), event.getY()};
        toBitmap.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == 1) {
                    currentPath = new Path();
                    currentPath.moveTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(pt[0], pt[1]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(pt[0], pt[1]);
                    PaintResult stroke = new PaintResult();
                    stroke.magicPaint = last.magicPaint;
                    stroke.path = currentPath;
                    currentPath = null;
                    addAction(new PaintPoint((int) pt[0], (int) pt[1], stroke, paintColor, false, System.currentTimeMillis()));
                } else if (mode == 0 && isFillable((int) pt[0], (int) pt[1])) {
                    addAction(new PaintPoint((int) pt[0], (int) pt[1], new PaintResult(), paintColor, glitter, System.currentTimeMillis()));
                    if (lifecycleListener != null) {
                        // where the tap shows in the zoom view, this view's zoom included
                        float[] shown = {event.getX(), event.getY()};
                        getMatrix().mapPoints(shown);
                        lifecycleListener.onFill(shown[0], shown[1], paintColor);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                invalidate();
                break;
        }
        return true;
    }

    private boolean isFillable(int x, int y) {
        return x >= 0 && y >= 0 && x < lines.getWidth() && y < lines.getHeight() && fillable[y * lines.getWidth() + x];
    }

    private void addAction(PaintPoint p) {
        actions.add(p);
        redoActions.clear();
        draw(p);
        invalidate();
        checkColoring();
    }

    /** Clears the colour layer and draws every action again. */
    private void render() {
        if (colors == null) {
            return;
        }
        colors.eraseColor(Color.TRANSPARENT);
        for (PaintPoint p : actions) {
            draw(p);
        }
        lastPercent = coloredPercent();
        invalidate();
    }

    private void draw(PaintPoint p) {
        if (p.result.path != null) {
            for (Paint paint : p.result.magicPaint) {
                colorCanvas.drawPath(p.result.path, paint);
            }
        } else if (isFillable(p.x, p.y)) {
            fill(p.x, p.y, p.color, p.glitter);
        }
    }

    /** Floods the fillable region around (x, y) on the colour layer. */
    private void fill(int x, int y, int color, boolean glitter) {
        int w = colors.getWidth();
        int h = colors.getHeight();
        int[] pixels = new int[w * h];
        colors.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        int sparkle = Color.rgb((Color.red(color) + 255 * 3) / 4, (Color.green(color) + 255 * 3) / 4, (Color.blue(color) + 255 * 3) / 4);
        while (top > 0) {
            int i = stack[--top];
            int px = i % w;
            int py = i / w;
            pixels[i] = glitter && Math.floorMod(px * 7 + py * 13 + (px * py) % 5, GLITTER_SPACING) == 0 ? sparkle : color;
            int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, py > 0 ? i - w : -1, py < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n] && fillable[n]) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        colors.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private int coloredPercent() {
        int[] pixels = new int[colors.getWidth() * colors.getHeight()];
        colors.getPixels(pixels, 0, colors.getWidth(), 0, 0, colors.getWidth(), colors.getHeight());
        int colored = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (fillable[i] && Color.alpha(pixels[i]) != 0) {
                colored++;
            }
        }
        return fillableCount == 0 ? 100 : (int) (colored * 100L / fillableCount);
    }

    /**
     * After a paint action: at or above the near-complete threshold the listener is asked again
     * each time (until the picture is marked complete); reaching 100 reports the picture ready.
     */
    private void checkColoring() {
        int percent = coloredPercent();
        if (percent >= 100) {
            if (lastPercent < 100 && onPaintReady != null) {
                onPaintReady.paintReady();
            }
        } else if (percent >= NEAR_COMPLETE_PERCENT && !coloringComplete && lifecycleListener != null) {
            lifecycleListener.onColoringNearComplete(percent);
        }
        lastPercent = percent;
    }
}
