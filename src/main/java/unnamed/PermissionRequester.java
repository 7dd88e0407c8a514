package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;

/**
 * Asks the user for permissions (API 23+); the answer comes to onRequestPermissionsResult.
 */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 200;

    @TargetApi(23)
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
