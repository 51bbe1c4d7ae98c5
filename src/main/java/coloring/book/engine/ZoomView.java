/*
 * Lets a pinch zoom and pan every child of this frame. The scale listener turns focus movement
 * into panning and the detector's factor into zoomTo calls. zoomTo alone changes scale and
 * translation, clamps them and writes them to each child with its pivot at the top-left corner.
 * dispatchTouchEvent feeds the detector and, during a pinch, cancels and withholds events from the
 * children; before enableDispatch it swallows everything.
 */
package coloring.book.engine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scales and pans its child with a two-finger pinch. Single-finger touches go to the child once
 * dispatch is enabled; the framework maps them through the child's scale and translation.
 */
public class ZoomView extends FrameLayout {

    public interface ZoomViewListener {
        void onZooming(float focusX, float focusY, float scale);

        void onZoomChanged(float scale);

        void onZoomStarted(float focusX, float focusY, float scale);

        void onZoomEnded(float focusX, float focusY, float scale);
    }

    public static final float MAX_ZOOM = 4f;
    private static final long SMOOTH_ZOOM_MILLIS = 300;

    private volatile boolean dispatchEnabled = false;
    private volatile ZoomViewListener listener;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Set once a second finger or a scale gesture appears, and cleared only by the next
     * ACTION_DOWN, so the rest of that gesture stays with this view.
     */
    private boolean pinching = false;
    /**
     * scale, translateX and translateY together describe the children's transform: a child point p
     * shows at p * scale + translate.
     */
    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float lastFocusX;
    private float lastFocusY;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                if (listener != null) {
                    listener.onZoomStarted(lastFocusX, lastFocusY, scale);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fx = detector.getFocusX();
                float fy = detector.getFocusY();
                // pan with the moving focus, then scale around it
                translateX += fx - lastFocusX;
                translateY += fy - lastFocusY;
                lastFocusX = fx;
                lastFocusY = fy;
                // The detector's factor is relative to the previous event, so multiplying keeps a
                // running total; listeners get that step factor in onZooming but the total scale
                // in the other callbacks.
                zoomTo(scale * detector.getScaleFactor(), fx, fy);
                if (listener != null) {
                    listener.onZooming(fx, fy, detector.getScaleFactor());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onZoomEnded(detector.getFocusX(), detector.getFocusY(), scale);
                }
            }
        });
    }

    /** From now on touches reach the child; before that they are swallowed. */
    public void enableDispatch() {
        dispatchEnabled = true;
    }

    public void setListener(ZoomViewListener listener) {
        this.listener = listener;
    }

    /**
     * Animates the scale to zoom, keeping view point (x, y) in place.
     */
    public void smoothZoomTo(float zoom, final float x, final float y) {
        // An equal scale skips the animation but still goes through zoomTo, which reclamps the
        // translation and reports the scale.
        if (zoom == scale) {
            zoomTo(zoom, x, y);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(scale, zoom);
        animator.setDuration(SMOOTH_ZOOM_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame passes an absolute scale; zoomTo turns it into a ratio against the
                // current scale, so the frames compose around the same point.
                zoomTo((float) animation.getAnimatedValue(), x, y);
            }
        });
        animator.start();
    }

    /**
     * Sets the scale (1..MAX_ZOOM) around view point (x, y), keeps the child covering this view,
     * and reports the new scale.
     */
    private void zoomTo(float zoom, float x, float y) {
        float newScale = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        // Worked case: scale 1, translation 0, zoom 2 at x = 100 gives f = 2 and translateX = 100
        // - 100 * 2 = -100; child point 100 then shows at 100 * 2 - 100 = 100, still under the
        // finger.
        float f = newScale / scale;
        translateX = x - (x - translateX) * f;
        translateY = y - (y - translateY) * f;
        scale = newScale;
        // Clamping to [width * (1 - scale), 0] keeps a child as wide as this view covering it edge
        // to edge; at 400 px wide and scale 2 the range is [-400, 0], and at scale 1 it is just 0.
        translateX = Math.max(getWidth() * (1 - scale), Math.min(0, translateX));
        translateY = Math.max(getHeight() * (1 - scale), Math.min(0, translateY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(translateX);
            child.setTranslationY(translateY);
        }
        if (listener != null) {
            listener.onZoomChanged(scale);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dispatchEnabled) {
            return true;
        }
        scaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pinching = false;
        }
        if (!pinching && (ev.getPointerCount() > 1 || scaleDetector.isInProgress())) {
            // a second finger turns the gesture into a pinch: the child's stroke or tap is cancelled
            pinching = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        // Once pinching, events are consumed here and the children see none until the next
        // ACTION_DOWN.
        return pinching || super.dispatchTouchEvent(ev);
    }
}
