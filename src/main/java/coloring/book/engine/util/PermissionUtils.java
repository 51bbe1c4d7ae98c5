package coloring.book.engine.util;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * Does nothing unless thisRequest. Runs onGranted when at least one permission was asked and
     * all were granted, else onDenied; either may be null.
     */
    public static void onRequestPermissionsResult(boolean thisRequest, int[] grantResults, Runnable onGranted, Runnable onDenied) {
        if (!thisRequest)
            return;
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        Runnable action = granted ? onGranted : onDenied;
        if (action != null)
            action.run();
    }
}
