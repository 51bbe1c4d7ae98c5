package coloring.book.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class ZoomView extends FrameLayout {
    public interface ZoomViewListener {
        void onZooming(float focusX, float focusY, float scale);

        void onZoomChanged(float scale);

        void onZoomStarted(float focusX, float focusY, float scale);

        void onZoomEnded(float focusX, float focusY, float scale);
    }

    public ZoomView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void smoothZoomTo(float zoom, float x, float y) { }
    public void enableDispatch() { }
    public void setListener(ZoomViewListener l) { }
}
