package coloring.book.engine.sticker;

import com.aviary.android.feather.library.services.drag.DragView;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public interface DropTarget {
    interface DropTargetListener {
        boolean acceptDrop(DragControllerService.DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

        void onDrop(DragControllerService.DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    }
}
