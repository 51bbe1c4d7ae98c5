/*
 * Caches one Typeface per asset path in a static map for the life of the process, so repeat
 * requests reuse the first load.
 */
package coloring.book.engine.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets, each path loaded once.
 */
public class TypefaceManager {

    /**
     * Keyed by path alone, so a later call with another AssetManager gets the typeface loaded
     * first.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface createFromAsset(AssetManager assets, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
