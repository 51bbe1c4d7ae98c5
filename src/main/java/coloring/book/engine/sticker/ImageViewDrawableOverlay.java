/*
 * Keeps a list of sticker views drawn over the image in list order and tracks one selected
 * sticker. On ACTION_DOWN it picks a mode from what the finger hits, first on the selected
 * sticker's knobs and body, then on the topmost sticker. ACTION_MOVE applies that mode using the
 * step from the last touch point, and up or cancel ends it. Touches that grab nothing go on to
 * ImageViewTouch2.
 */
package coloring.book.engine.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer over the painting. With touch on, a finger on a sticker selects and moves
 * it; on the selected sticker's knobs it resizes and turns it, or deletes it.
 */
public class ImageViewDrawableOverlay extends ImageViewTouch2 {
    /**
     * Later entries are drawn after, so over, earlier ones; the hit search on ACTION_DOWN walks
     * from the end to match that.
     */
    private final List<DrawableHighlightView> mOverlayViews = new ArrayList<>();
    private DrawableHighlightView mSelectedHighlightView;
    private int mMode = DrawableHighlightView.NONE;
    private float mLastX;
    private float mLastY;

    public ImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHighlightView(DrawableHighlightView view) {
        mOverlayViews.add(view);
        postInvalidate();
    }

    /** Selects view (null: none). Safe off the UI thread, as the savers call it there. */
    public void setSelectedHighlightView(DrawableHighlightView view) {
        // Deselecting the previous sticker first keeps at most one drawing its frame and knobs.
        if (mSelectedHighlightView != null) {
            mSelectedHighlightView.setSelected(false);
        }
        mSelectedHighlightView = view;
        if (view != null) {
            view.setSelected(true);
        }
        postInvalidate();
    }

    public void removeHightlightView(DrawableHighlightView view) {
        // Only a view in the list is handled, so a second call for the same view does nothing; its
        // bitmap is recycled here, so it cannot be drawn again.
        if (mOverlayViews.remove(view)) {
            if (view == mSelectedHighlightView) {
                mSelectedHighlightView = null;
            }
            view.dispose();
            postInvalidate();
        }
    }

    public int getHighlightCount() {
        return mOverlayViews.size();
    }

    public DrawableHighlightView getHighlightViewAt(int index) {
        return mOverlayViews.get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableHighlightView view : mOverlayViews) {
            view.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            // False lets the touch go to the views beneath this overlay.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A hit on the selected sticker itself yields MOVE or GROW and keeps the
                // selection; NONE falls through to a search over all stickers.
                mMode = mSelectedHighlightView == null ? DrawableHighlightView.NONE
                        : mSelectedHighlightView.getHit(x, y);
                if (mMode == DrawableHighlightView.DELETE) {
                    // The listener StickerService sets removes the view; the mode is reset so the
                    // rest of the gesture does nothing.
                    mSelectedHighlightView.onDeleteClick();
                    mMode = DrawableHighlightView.NONE;
                    return true;
                }
                if (mMode == DrawableHighlightView.NONE) {
                    // the topmost sticker under the finger, if any, becomes the selected one
                    DrawableHighlightView hit = null;
                    for (int i = mOverlayViews.size() - 1; i >= 0 && hit == null; i--) {
                        if (mOverlayViews.get(i).getHit(x, y) != DrawableHighlightView.NONE) {
                            hit = mOverlayViews.get(i);
                        }
                    }
                    // A miss selects null, which clears the current selection.
                    setSelectedHighlightView(hit);
                    mMode = hit == null ? DrawableHighlightView.NONE : DrawableHighlightView.MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DrawableHighlightView.MOVE) {
                    // mLastX and mLastY hold the previous event's point, set at the end of this
                    // method, so each move applies only the step since then.
                    mSelectedHighlightView.moveBy(x - mLastX, y - mLastY);
                } else if (mMode == DrawableHighlightView.GROW) {
                    mSelectedHighlightView.growAndRotate(mLastX, mLastY, x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode != DrawableHighlightView.NONE) {
                    mMode = DrawableHighlightView.NONE;
                    return true;
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        // While a sticker is grabbed the event is consumed; otherwise the parent's handling
        // decides.
        return mMode != DrawableHighlightView.NONE || super.onTouchEvent(event);
    }
}
