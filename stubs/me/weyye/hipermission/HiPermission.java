// Stand-in for me.weyye.hipermission.HiPermission (HiPermission library): asks the system for permissions, without the library's own dialog.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final Context context;
    private List<PermissionItem> permissions = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The library's dialog title; the system's own request dialog is shown instead. */
    public HiPermission title(String title) {
        return this;
    }

    /** The library's dialog message; the system's own request dialog is shown instead. */
    public HiPermission msg(String msg) {
        return this;
    }

    /** The library's dialog style; the system's own request dialog is shown instead. */
    public HiPermission style(int style) {
        return this;
    }

    /**
     * All granted: onFinish. Otherwise the missing ones are requested from the Activity, then each is
     * checked again: onGuarantee or onDeny per permission, then onFinish if all are granted, else onClose.
     */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : permissions) {
            if (!granted(item.permission)) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 110);
        }
        // requestPermissions does not wait for the user, so these checks see the state before any
        // answer, unlike the library, which reports after the user responds.
        boolean all = true;
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i).permission;
            if (granted(permission)) {
                callback.onGuarantee(permission, i);
            } else {
                all = false;
                callback.onDeny(permission, i);
            }
        }
        if (all) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
