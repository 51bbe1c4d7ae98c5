package coloring.book.engine.sticker;

import java.io.Serializable;

/**
 * One saved sticker: its name, crop rectangle, matrix and rotation.
 */
public class StickerValues implements Serializable {
    private static final long serialVersionUID = 1L;

    public String stickerName;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float[] matrixValues;
    public float rotation;
}
