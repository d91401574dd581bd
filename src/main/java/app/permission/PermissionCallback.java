package app.permission;

import java.util.List;

/**
 * 请求权限之后的回调
 */

public interface PermissionCallback {

    /**
     * Called when every requested permission is held, and also when nothing was requested at all.
     */
    void onGranted();

    /**
     * Receives the permissions still denied after the user declines the rationale dialog, or after
     * an interrupted request.
     */
    void onDenied(List<String> permissions);
}
