package e.g0.h.common.permission;

import java.util.List;

/**
 * 权限回调
 */
public interface PermissionCallback {
    /**
     * 权限允许
     */
    void onGranted();
    /**
     * 权限拒绝
     */
    void onDenied(List<String> denieds);

}
