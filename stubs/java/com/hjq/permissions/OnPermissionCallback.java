// Stand-in for XXPermissions (com.hjq.permissions), written from this project's callers.
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. */
public interface OnPermissionCallback {

    /** The granted permissions; {@code allGranted} is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The refused permissions; {@code doNotAskAgain} is true when the system will no longer ask. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
