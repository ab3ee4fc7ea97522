/*
 * Requests the storage permissions for one Activity, one at a time, and reports the outcome to a
 * listener. applyPermissions walks the model array in order and asks only for the first permission
 * not yet granted. The host Activity must forward its onRequestPermissionsResult and
 * onActivityResult callbacks here to keep the flow going. A grant re-checks every permission and
 * either reports success or requests the next one. A denial shows a dialog that either opens the
 * app settings screen or gives up, and coming back from settings either reports success or
 * finishes the Activity.
 */
package com.vellatec.platform.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限申请操作类
 *
 */
public class PermissionHelper {
    /**
     * 日志标签
     */
    private static final String TAG = "PermissionHelper";

    /**
     * Every check, request, dialog and finish goes through this Activity, set once in the
     * constructor.
     */
    private Activity mActivity;
    /**
     * Passed to startActivityForResult for the settings screen; onActivityResult acts only on this
     * code.
     */
    private static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 12345;
    /**
     * onRequestPermissionsResult ignores any request code other than these two.
     */
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 102;
    private static final int READ_EXTERNAL_STORAGE_CODE = 103;

    /**
     * 内部权限描述类，用于方便数据组织
     */
    private static class PermissionModel {
        /**
         * The name is put into the denial dialog text, and explain is returned by
         * findPermissionExplain; both are looked up by the permission string.
         */
        public String name;
        public String permission;
        public String explain;
        public int requestCode;

        /**
         * 构造函数
         */
        public PermissionModel(String name, String permission, String explain, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }

    /**
     * 权限申请监听器
     */
    public interface OnApplyPermissionListener {
        /**
         * 申请权限完成，在这个方法中可以激活应用的部份功能
         */
        public void onAfterApplyAllPermission();

        /**
         * 放弃申请权限，在这个方法中可以禁用应用的部份功能
         */
        public void onAfterApplyAllPermissionFailed();
    }

    private OnApplyPermissionListener mOnApplyPermissionListener;

    /**
     * The array order sets the request order, so read is asked for before write. Each requestCode
     * must be one of the two codes that onRequestPermissionsResult accepts.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("访问存储",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "允许我们读取存储里面的图片和视频，才能进行软件图片和视频处理功能",
                    READ_EXTERNAL_STORAGE_CODE),
            new PermissionModel("存储文件",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "允许我们向你的存储里面存入图片和视频以及程序的缓存内容",
                    WRITE_EXTERNAL_STORAGE_CODE),
    };


    /**
     * 构造函数
     */
    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 返回权限的解释说明
     */
    private String findPermissionExplain(String permission) {
        // Linear scan that skips null models and models with a null permission; returns null when
        // nothing matches.
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel == null || permissionModel.permission == null) {
                    continue;
                }
                if (permissionModel.permission.equals(permission)) {
                    return permissionModel.explain;
                }
            }
        }
        return null;
    }

    /**
     * 返回权限的名字
     */
    private String findPermissionName(String permission) {
        // A null result from here appears as the text "null" in the dialog message, because of
        // string concatenation.
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel == null || permissionModel.permission == null) {
                    continue;
                }
                if (permissionModel.permission.equals(permission)) {
                    return permissionModel.name;
                }
            }
        }
        return null;
    }

    /**
     * 打开应用程序系统设置
     */
    private boolean openApplicationSettings(int requestCode) {
        // Any Throwable is logged and false is returned; the dialog button that calls this ignores
        // the result.
        try {
            // 获取应用程序系统设置的Intent，即跳到应用程序的系统设置，以方便用户授权
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mActivity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // 用于申请权限请求到失败显示对话框后跳转权限管理设求的路的请求
            mActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable ex) {
            Log.e(TAG, "", ex);
        }
        return false;
    }

    /**
     * 申请权限
     */
    public void applyPermissions() {
        try {
            // Only the first missing permission is requested, and the loop then returns; the grant
            // comes back through onRequestPermissionsResult, which calls here again for the next
            // one. Example: read granted and write missing leads to a request for write with code
            // 102.
            for (PermissionModel permissionModel : mPermissionModels) {
                if (ContextCompat.checkSelfPermission(mActivity, permissionModel.permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission},
                            permissionModel.requestCode);
                    return;
                }
            }
            // Reached only when the loop found every permission already granted.
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable ex) {
            Log.e(TAG, "", ex);
        }
    }

    /**
     * 是否需要的权限都已经通过用户审核
     */
    public boolean isAllRequestedPermissionGranted() {
        // Only checks and never requests; returns true when every model's permission is granted.
        for (PermissionModel permissionModel : mPermissionModels) {
            if (ContextCompat.checkSelfPermission(mActivity, permissionModel.permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统在操作权限返回时需要调用这个方法
     *
     * @param requestCode 主要用于识别不同的权限操作请求
     * @param resultCode  主要用于识别不同的权限是否被赋予了
     * @param data        用于扩展
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the Activity can share its onActivityResult.
        // resultCode and data are not read; the outcome comes from re-checking the grants.
        if (requestCode == REQUEST_OPEN_APPLICATION_SETTINGS_CODE) {
            if (isAllRequestedPermissionGranted()) {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermission();
                }
            } else {
                // If a permission is still missing after the user returns from settings, the
                // Activity is closed and the failure callback is not called on this path.
                mActivity.finish();
            }
        }
    }

    /**
     * 系统对应用申请权限进行授权后会调用这个方法
     *
     * @param requestCode  这个主要用于识别不同的权限申请请求
     * @param permissions  用于扩展
     * @param grantResults 这是一个数组，对应已经申请的权限的所有已经被赞同否定的权限。如果被赞同则是PackageManager.PERMISSION_GRANTED
     **/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != WRITE_EXTERNAL_STORAGE_CODE
                && requestCode != READ_EXTERNAL_STORAGE_CODE) {
            return;
        }
        // An empty result returns with no callback at all, so nothing happens until
        // applyPermissions is called again.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Only the first entry is checked, since applyPermissions asks for one permission per
        // request.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0]);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity)
                    .setTitle("权限申请")
                    .setMessage("请在打开的窗口的权限中开启" + findPermissionName(permissions[0]) + "权限，以正常使用本应用")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The user's return from settings arrives in onActivityResult with
                            // REQUEST_OPEN_APPLICATION_SETTINGS_CODE.
                            openApplicationSettings(REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                        }
                    })
                    .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing not to go to settings reports failure and requests nothing
                            // more.
                            if (mOnApplyPermissionListener != null) {
                                mOnApplyPermissionListener.onAfterApplyAllPermissionFailed();
                            }
                        }
                    });

            // Not cancelable, so back or an outside tap cannot dismiss the dialog; the user must
            // pick one of the two buttons.
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
            return;
        }

        // After a grant, any other missing permission leads back to applyPermissions. Example:
        // read granted with write still missing requests write next.
        if (isAllRequestedPermissionGranted()) {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } else {
            applyPermissions();
        }
    }

    /**
     * 设置权限申请监听器
     */
    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        // Replaces any earlier listener; a null listener is allowed, and every callback is then
        // skipped.
        mOnApplyPermissionListener = listener;
    }
}
