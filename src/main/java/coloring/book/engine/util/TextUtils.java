/*
 * Reads a whole file into memory at once and decodes it as UTF-8; I/O errors propagate to the
 * caller.
 */
package coloring.book.engine.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TextUtils {

    public static String readTextFromFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
