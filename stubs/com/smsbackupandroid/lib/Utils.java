/*
 * Stand-in for the app maker's helper library com.smsbackupandroid.lib, which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.smsbackupandroid.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** A name from the current date and time, e.g. "20261217_203744_120". */
    public static String getDateFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static void copy(File source, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        if (source.getCanonicalPath().equals(target.getCanonicalPath()))
            return;
        try (OutputStream out = new FileOutputStream(target)) {
            copy(source, out);
        }
    }

    /**
     * A new dated file name with the given extension in folder under the app's external pictures
     * directory; the folder is created.
     */
    public static String getFullFileName2(Context context, String folder, String extension) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, getDateFileName() + "." + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, getDateFileName() + "_" + i + "." + extension);
        }
        return file.getPath();
    }

    public static Bitmap loadBitmap(File file, boolean mutable) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null)
            throw new IOException("Can't decode " + file);
        return bitmap;
    }
}
