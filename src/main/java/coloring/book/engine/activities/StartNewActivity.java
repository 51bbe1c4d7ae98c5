package coloring.book.engine.activities;

import java.util.Random;

import unicorn.coloring.bestphotoapps.R;

/**
 * Picks the outline a paint screen opens when it has no asset to load.
 */
public class StartNewActivity {

    private static final int[] OUTLINES = {R.drawable.outline1, R.drawable.outline2};

    /**
     * A random drawable id among the outline pictures the app ships.
     */
    public static int randomOutlineId() {
        return OUTLINES[new Random().nextInt(OUTLINES.length)];
    }
}
