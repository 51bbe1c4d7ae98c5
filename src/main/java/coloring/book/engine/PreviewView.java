package coloring.book.engine;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a sample stroke of one of the seventeen magic brushes. Each brush is its own list of
 * Paints, drawn one over the other in list order.
 */
public class PreviewView extends View {

    public static final int BRUSH_COUNT = 17;
    public static final float DEFAULT_STROKE_WIDTH = 16f;

    private int brush = 0;
    private int color = Color.BLACK;
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    private final Path samplePath = new Path();

    public PreviewView(Context context) {
        super(context);
    }

    public void setBrush(int brush) {
        this.brush = brush;
        invalidate();
    }

    public int getBrush() {
        return brush;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * The paints of the current brush in the current colour and width.
     */
    public List<Paint> getMagicPaint() {
        return brushPaints(brush, color, strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        samplePath.reset();
        samplePath.moveTo(strokeWidth, getHeight() / 2f);
        samplePath.cubicTo(getWidth() / 3f, 0, getWidth() * 2 / 3f, getHeight(),
                getWidth() - strokeWidth, getHeight() / 2f);
        for (Paint paint : getMagicPaint()) {
            canvas.drawPath(samplePath, paint);
        }
    }

    private static Paint stroke(int color, float width, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(width);
        return paint;
    }

    /** The colour mixed with white (amount above 0) or black (below 0). */
    private static int shade(int color, float amount) {
        int target = amount > 0 ? 255 : 0;
        float a = Math.abs(amount);
        return Color.rgb((int) (Color.red(color) + (target - Color.red(color)) * a),
                (int) (Color.green(color) + (target - Color.green(color)) * a),
                (int) (Color.blue(color) + (target - Color.blue(color)) * a));
    }

    /**
     * The paints of brush 0..16 in shades of the given colour, based on the given stroke width.
     */
    public static List<Paint> brushPaints(int brush, int color, float w) {
        List<Paint> paints = new ArrayList<>();
        Paint p = stroke(color, w, 255);
        paints.add(p);
        switch (brush) {
            case 1: // fine pen
                p.setStrokeWidth(w / 3);
                break;
            case 2: // marker
                p.setAlpha(170);
                p.setStrokeCap(Paint.Cap.SQUARE);
                p.setStrokeWidth(w * 1.5f);
                break;
            case 3: // airbrush
                p.setAlpha(200);
                p.setMaskFilter(new BlurMaskFilter(w / 2, BlurMaskFilter.Blur.NORMAL));
                break;
            case 4: // neon: outer glow and a white core
                p.setMaskFilter(new BlurMaskFilter(w, BlurMaskFilter.Blur.OUTER));
                paints.add(stroke(Color.WHITE, w / 3, 255));
                break;
            case 5: // dashes
                p.setStrokeCap(Paint.Cap.BUTT);
                p.setPathEffect(new DashPathEffect(new float[]{w, w}, 0));
                break;
            case 6: // dots
                p.setPathEffect(new DashPathEffect(new float[]{1, w * 1.5f}, 0));
                break;
            case 7: // highlighter
                p.setAlpha(90);
                p.setStrokeWidth(w * 2);
                break;
            case 8: // crayon
                p.setAlpha(220);
                p.setPathEffect(new DiscretePathEffect(3, 2));
                break;
            case 9: // outlined: colour edge, white inside
                paints.add(stroke(Color.WHITE, w / 2, 255));
                break;
            case 10: // glow layers, widest and faintest first
                p.setStrokeWidth(w * 2);
                p.setAlpha(60);
                paints.add(stroke(color, w * 1.3f, 120));
                paints.add(stroke(color, w * 0.6f, 255));
                break;
            case 11: // light core
                paints.add(stroke(shade(color, 0.6f), w / 3, 255));
                break;
            case 12: // dark shadow under the colour
                p.setColor(shade(color, -0.5f));
                p.setMaskFilter(new BlurMaskFilter(w / 2, BlurMaskFilter.Blur.NORMAL));
                paints.add(stroke(color, w * 0.7f, 255));
                break;
            case 13: // chalk
                p.setAlpha(180);
                p.setPathEffect(new DiscretePathEffect(6, 5));
                break;
            case 14: // stitches over a dark edge
                p.setColor(shade(color, -0.4f));
                paints.add(stroke(color, w * 0.6f, 255));
                paints.get(1).setStrokeCap(Paint.Cap.BUTT);
                paints.get(1).setPathEffect(new DashPathEffect(new float[]{w * 2, w}, 0));
                break;
            case 15: // soft inside
                p.setMaskFilter(new BlurMaskFilter(w / 2, BlurMaskFilter.Blur.INNER));
                break;
            case 16: // solid with a halo
                p.setMaskFilter(new BlurMaskFilter(w / 2, BlurMaskFilter.Blur.SOLID));
                break;
            default: // round pen
                break;
        }
        return paints;
    }
}
