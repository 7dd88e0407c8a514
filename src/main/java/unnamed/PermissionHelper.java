package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Tells whether this process holds a permission: PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public final class PermissionHelper {

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
