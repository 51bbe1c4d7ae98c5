package coloring.book.engine;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class PaintPoint {
    public PaintPoint(int x, int y, PaintResult result, int third, boolean fromPencil, long time) {
    }
}
