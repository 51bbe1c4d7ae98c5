package coloring.book.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width. While pressed it draws a translucent highlight
 * over its picture.
 */
public class SquareImageView extends ImageView {

    /** Highlight colours by form type: 0 promo tiles, 1 pictures. */
    private static final int[] SELECTED_COLORS = {0x40FFFFFF, 0x40000000};

    private int selectedColor = Color.TRANSPARENT;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * Shows (selected) or clears the pressed highlight of the given form type.
     */
    public void setSelected(int formType, boolean selected) {
        int color = selected ? SELECTED_COLORS[formType] : Color.TRANSPARENT;
        if (color != selectedColor) {
            selectedColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(selectedColor);
    }
}
