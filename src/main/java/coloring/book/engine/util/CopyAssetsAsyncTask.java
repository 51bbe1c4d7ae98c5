/*
 * Walks the asset tree under "sd" depth first on the background thread and writes each leaf to the
 * same relative path under the external files directory, so asset "sd/a/b.png" lands at <external
 * files>/sd/a/b.png. The first IOException stops the walk; files written before it stay and the
 * task returns false.
 */
package coloring.book.engine.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled asset folder "sd" into the app's external files directory, keeping the
 * relative paths. The result is true when every file was copied.
 */
public class CopyAssetsAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final String ROOT = "sd";
    private final Context context;

    public CopyAssetsAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            copy(context.getAssets(), ROOT, context.getExternalFilesDir(null));
            return true;
        } catch (IOException e) {
            Log.e("AssetsUtils", "copy failed", e);
            return false;
        }
    }

    private static void copy(AssetManager assets, String path, File targetRoot) throws IOException {
        // A path that lists children is taken as a folder and recursed into; one with no listing
        // is opened as a file.
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            for (String child : children) {
                copy(assets, path + "/" + child, targetRoot);
            }
            return;
        }
        File target = new File(targetRoot, path);
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs())
            throw new IOException("Can't create " + parent);
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
