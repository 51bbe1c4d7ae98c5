package coloring.book.engine.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import unicorn.coloring.bestphotoapps.R;

/**
 * One sticker on the overlay: its bitmap in a rectangle of view coordinates, turned by a
 * rotation about the rectangle's centre. When selected it shows a frame, a delete knob at the
 * top-left corner and a resize/rotate knob at the bottom-right corner.
 */
public class DrawableHighlightView {
    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    /** What a touch at a point grabs. */
    static final int NONE = 0;
    static final int MOVE = 1;
    static final int GROW = 2;
    static final int DELETE = 3;

    public String stickerName;

    private final Bitmap mBitmap;
    private final Drawable mResizeKnob;
    private final Drawable mDeleteKnob;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinSize;
    private final RectF mCropRect = new RectF();
    private final Matrix mRotationMatrix = new Matrix();
    private float mRotation;
    private boolean mSelected;
    private OnDeleteClickListener mDeleteClickListener;

    public DrawableHighlightView(Context context, Bitmap bitmap, String name) {
        mBitmap = bitmap;
        stickerName = name;
        mResizeKnob = context.getResources().getDrawable(R.drawable.aviary_resize_knob);
        mDeleteKnob = context.getResources().getDrawable(R.drawable.aviary_delete_knob);
        mMinSize = context.getResources().getDimension(R.dimen.aviary_sticker_overlay_min_size);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setColor(context.getResources().getColor(R.color.aviary_crop_stroke_color));
        mOutlinePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.aviary_crop_stroke_width));
    }

    /** Places the sticker: its unrotated rectangle and the rotation matrix that turns it. */
    public void setup(RectF rect, Matrix rotationMatrix, float rotation) {
        mCropRect.set(rect);
        mRotationMatrix.set(rotationMatrix);
        mRotation = rotation;
    }

    public RectF getCropRectF() {
        return mCropRect;
    }

    public Matrix getRotationMatrix() {
        return mRotationMatrix;
    }

    public float getRotation() {
        return mRotation;
    }

    void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    void onDeleteClick() {
        if (mDeleteClickListener != null) {
            mDeleteClickListener.onDeleteClick();
        }
    }

    /** Frees the sticker's bitmap once it is off the overlay. */
    public void dispose() {
        mBitmap.recycle();
    }

    /** What a touch at view point (x, y) grabs; the knobs count only while selected. */
    int getHit(float x, float y) {
        float[] p = {x, y};
        Matrix inverse = new Matrix();
        mRotationMatrix.invert(inverse);
        inverse.mapPoints(p);
        float r = mResizeKnob.getIntrinsicWidth() / 2f;
        if (mSelected && Math.hypot(p[0] - mCropRect.left, p[1] - mCropRect.top) <= r) {
            return DELETE;
        }
        if (mSelected && Math.hypot(p[0] - mCropRect.right, p[1] - mCropRect.bottom) <= r) {
            return GROW;
        }
        return mCropRect.contains(p[0], p[1]) ? MOVE : NONE;
    }

    void moveBy(float dx, float dy) {
        mCropRect.offset(dx, dy);
        mRotationMatrix.setRotate(mRotation, mCropRect.centerX(), mCropRect.centerY());
    }

    /**
     * The knob went from (lastX, lastY) to (x, y): the sticker grows by the change of the knob's
     * distance from the centre (down to the minimum size) and turns by the change of its angle.
     */
    void growAndRotate(float lastX, float lastY, float x, float y) {
        float cx = mCropRect.centerX();
        float cy = mCropRect.centerY();
        float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
        scale = Math.max(scale, mMinSize / Math.min(mCropRect.width(), mCropRect.height()));
        float halfW = mCropRect.width() * scale / 2;
        float halfH = mCropRect.height() * scale / 2;
        mCropRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        mRotation += (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
        mRotationMatrix.setRotate(mRotation, cx, cy);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(mRotationMatrix);
        canvas.drawBitmap(mBitmap, null, mCropRect, mBitmapPaint);
        if (mSelected) {
            canvas.drawRect(mCropRect, mOutlinePaint);
            drawKnob(canvas, mDeleteKnob, mCropRect.left, mCropRect.top);
            drawKnob(canvas, mResizeKnob, mCropRect.right, mCropRect.bottom);
        }
        canvas.restore();
    }

    private void drawKnob(Canvas canvas, Drawable knob, float x, float y) {
        int w = knob.getIntrinsicWidth() / 2;
        int h = knob.getIntrinsicHeight() / 2;
        knob.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
        knob.draw(canvas);
    }
}
