package coloring.book.engine.sticker;

import com.aviary.android.feather.library.services.drag.DragView;

/**
 * Something a dragged item can be dropped on.
 */
public interface DropTarget {
    /** Decides on and receives drops at view point (x, y). */
    interface DropTargetListener {
        boolean acceptDrop(DragControllerService.DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

        void onDrop(DragControllerService.DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    }
}
