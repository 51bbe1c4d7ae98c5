package coloring.book.engine.sticker;

/**
 * Drag and drop between views of the paint screen; the screen only names the source type of a
 * drop it is offered.
 */
public class DragControllerService {
    /** Where a drag starts. */
    public interface DragSource {
    }
}
