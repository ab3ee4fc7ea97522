// Stand-in for me.weyye.hipermission.PermissionItem (HiPermission library): one permission to ask for.
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    /** The name and icon belong to the library's own dialog, which is not shown here. */
    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
