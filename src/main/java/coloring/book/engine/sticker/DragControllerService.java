package coloring.book.engine.sticker;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class DragControllerService {
    public interface DragSource {
    }
}
