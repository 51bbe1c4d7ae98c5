package coloring.book.engine;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {
    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener listener) { }
}
