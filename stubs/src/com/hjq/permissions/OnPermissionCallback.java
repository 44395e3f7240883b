// Stand-in for XXPermissions (com.hjq.permissions, not served by Maven Central): the result of a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: true when one of them may no longer be asked for. */
    void onDenied(List<String> permissions, boolean never);
}
