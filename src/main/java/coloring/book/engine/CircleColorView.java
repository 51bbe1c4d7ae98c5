/*
 * Splits its width into colors.length + 2 equal square cells: cell 0 is the left arrow, cells 1..n
 * the colours in array order, cell n+1 the right arrow. onMeasure, onDraw and onTouchEvent share
 * that mapping through cellSize, so the loaded palette sets both the view's height and what a tap
 * means. A tap on a colour moves the highlight ring before telling the listener; an arrow tap only
 * reports paging.
 */
package coloring.book.engine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One palette page: a left arrow, the palette's colour circles (plain or with glitter) and a
 * right arrow in one row of equal cells.
 */
public class CircleColorView extends View {

    public interface OnColor {
        void onColorChoosed(int color, boolean glitter);

        void onPageLeft();

        void onPageRight();
    }

    /**
     * Empty until loadColors runs, leaving just the two arrow cells.
     */
    private int[] colors = new int[0];
    private boolean glitter = false;
    private int selectedColor;
    private boolean selectedGlitter;
    private OnColor onColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();

    public CircleColorView(Context context) {
        super(context);
    }

    /**
     * Loads palette colors_&lt;palette&gt; (0..8).
     */
    public void loadColors(int palette) {
        int id = getResources().getIdentifier("colors_" + palette, "array", getContext().getPackageName());
        TypedArray ta = getResources().obtainTypedArray(id);
        colors = new int[ta.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        invalidate();
    }

    public void setGlitter(boolean glitter) {
        this.glitter = glitter;
        invalidate();
    }

    /** Marks color (with or without glitter) as the current one. */
    public void setPalletteColor(int color, boolean glitter) {
        selectedColor = color;
        selectedGlitter = glitter;
        invalidate();
    }

    public void setOnColor(OnColor onColor) {
        this.onColor = onColor;
    }

    private float cellSize() {
        return getWidth() / (float) (colors.length + 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One cell high so the cells are square: width 700 with 5 colours gives 7 cells of 100 and
        // a height of 100.
        setMeasuredDimension(width, width / (colors.length + 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        float r = cell * 0.4f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            // Centre of cell i + 1, because cell 0 holds the left arrow.
            float cx = cell * (i + 1.5f);
            paint.setColor(colors[i]);
            canvas.drawCircle(cx, cy, r, paint);
            if (glitter) {
                paint.setColor(Color.WHITE);
                for (int k = 0; k < 5; k++) {
                    double a = k * 2.4;
                    canvas.drawCircle(cx + (float) Math.cos(a) * r * 0.55f, cy + (float) Math.sin(a) * r * 0.55f, r * 0.08f, paint);
                }
            }
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            // The thick ring also needs the page's glitter setting to match the selected one, so a
            // colour is marked on either the plain or the glitter page, not both.
            paint.setStrokeWidth(colors[i] == selectedColor && glitter == selectedGlitter ? r * 0.2f : 1f);
            canvas.drawCircle(cx, cy, r, paint);
            // Back to fill, or the next colour circle would be drawn as an outline.
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(Color.DKGRAY);
        for (int side = 0; side < 2; side++) {
            // a triangle pointing away from the middle
            float cx = side == 0 ? cell / 2 : getWidth() - cell / 2;
            float dir = side == 0 ? -1 : 1;
            arrow.reset();
            // The tip sits 0.6 r outward from the cell centre, the base 0.6 r inward and 1.4 r
            // tall.
            arrow.moveTo(cx + dir * r * 0.6f, cy);
            arrow.lineTo(cx - dir * r * 0.6f, cy - r * 0.7f);
            arrow.lineTo(cx - dir * r * 0.6f, cy + r * 0.7f);
            arrow.close();
            canvas.drawPath(arrow, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onColor != null) {
            // Truncation gives the cell: with cells of 100, x = 250 is cell 2 and selects
            // colors[1]; cell 0 or below pages left, past the last colour pages right.
            int cell = (int) (event.getX() / cellSize());
            if (cell <= 0) {
                onColor.onPageLeft();
            } else if (cell > colors.length) {
                onColor.onPageRight();
            } else {
                setPalletteColor(colors[cell - 1], glitter);
                onColor.onColorChoosed(colors[cell - 1], glitter);
            }
        }
        // True for every event so the view keeps the gesture through to ACTION_UP.
        return true;
    }
}
