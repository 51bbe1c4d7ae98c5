package coloring.book.engine;

/**
 * One recorded paint action at bitmap point (x, y): a fill with color (and glitter), or a magic
 * stroke when result holds a path.
 */
public class PaintPoint {
    public final int x;
    public final int y;
    public final PaintResult result;
    public final int color;
    public final boolean glitter;
    /** When the action was made, -1 when it was read back from a file. */
    public final long time;

    public PaintPoint(int x, int y, PaintResult result, int color, boolean glitter, long time) {
        this.x = x;
        this.y = y;
        this.result = result;
        this.color = color;
        this.glitter = glitter;
        this.time = time;
    }
}
