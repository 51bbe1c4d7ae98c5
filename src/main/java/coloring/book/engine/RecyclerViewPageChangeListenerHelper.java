/*
 * Forwards both scroll callbacks to the listener unchanged and, on every onScrolled, asks the
 * SnapHelper which view is the snap target; its adapter position is reported while the scroll is
 * still running, not only when it settles.
 */
package coloring.book.engine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Turns the scroll events of a snapping RecyclerView into page changes: onPageSelected gets the
 * adapter position of the snapped view whenever it differs from the last one reported.
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }

    private final SnapHelper snapHelper;
    private final OnPageChangeListener listener;
    /**
     * Starts as NO_POSITION so the first snapped position found is always reported.
     */
    private int oldPosition = RecyclerView.NO_POSITION;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Forwarded first, so the listener sees the scroll before any page change it causes.
        listener.onScrolled(recyclerView, dx, dy);
        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(snapView);
        // Repeats and views with no adapter position are skipped, so each change of page is
        // reported once.
        if (position != RecyclerView.NO_POSITION && position != oldPosition) {
            oldPosition = position;
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        listener.onScrollStateChanged(recyclerView, newState);
    }
}
