/*
 * Acts as a launch gate: it asks for any runtime permissions not yet granted, then hands off to
 * the game activity. onCreate sets the guide flag, and requestReadPhonePermission uses it to build
 * the list of missing permissions. That method either asks the system or goes straight to
 * enterGame. onRequestPermissionsResult picks up from the system's answer. In guide mode a denial
 * shows a dialog that leads to app settings or closes the app; otherwise the game starts whatever
 * the user chose.
 */
package com.st.tank;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class RequestReadphonePermissionActivity extends Activity {
    private static final String TAG = "ReadphonePermission";
    /**
     * Set once in onCreate. It is true only when the running package name equals one fixed value.
     * It drops four permissions from the request and turns on the denial dialog.
     */
    private boolean permissionGuideEnabled = false;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; in guide mode a
     * result with any other code does nothing.
     */
    private static final int PERMISSION_REQUEST_CODE = 1245431;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the request, since requestReadPhonePermission reads it to choose
        // which permissions to check.
        permissionGuideEnabled = "com.alsalin.warship2.MI".equals(getPackageName());
        requestReadPhonePermission();
    }

    private void requestReadPhonePermission() {
        List<String> permissions = new ArrayList<>();
        // Below API 23 permissions are granted at install time, so nothing is checked and the game
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            // Outside guide mode four more are checked, so up to eight permissions can be asked
            // for in one request; in guide mode at most four.
            if (!permissionGuideEnabled) {
                if (getPackageManager().checkPermission(Manifest.permission.SEND_SMS, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.SEND_SMS);
                }
                if (getPackageManager().checkPermission(Manifest.permission.GET_ACCOUNTS, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.GET_ACCOUNTS);
                }
                if (getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_CONTACTS);
                }
                if (getPackageManager().checkPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
                }
            }
            // An empty list means every checked permission is already granted, so the game starts
            // directly. Example: if only READ_PHONE_STATE is missing, the array has one entry and
            // the result callback decides what follows.
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[] {}), RequestReadphonePermissionActivity.PERMISSION_REQUEST_CODE);
            } else {
                enterGame();
            }
        } else {
            enterGame();
        }
    }

    private void enterGame() {
        startActivity(new Intent(RequestReadphonePermissionActivity.this, TankActivity.class));
        // Finishing removes this gate from the back stack, so Back from the game does not return
        // here.
        RequestReadphonePermissionActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Outside guide mode the answer is not read, and the game starts even if every permission
        // was denied.
        if(permissionGuideEnabled){
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE: {
                    // This callback only follows requestPermissions, which is called only from API
                    // 23, so the else branch is a fallback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        List<String> denies = new ArrayList<>();
                        // grantResults is indexed in step with permissions, and a single denial is
                        // enough. Example: three asked, one denied gives denies size 1 and the
                        // dialog.
                        for (int i = 0; i < permissions.length; i++) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                denies.add(permissions[i]);
                            }
                        }
                        if (denies.size() > 0) {
                            showWarningDialog();
                        } else {
                            enterGame();
                        }
                    } else {
                        enterGame();
                    }
                    break;
                }
            }
        }else{
            enterGame();
        }


    }

    /**
     * Both buttons finish this activity, so after granting in settings the user must launch again
     * to pass the gate.
     */
    private void showWarningDialog(){
        new AlertDialog.Builder(this).setMessage("需要开启权限才能使用此功能")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        // Opens the system app-details screen for this package, where denied
                        // permissions can be granted by hand.
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestReadphonePermissionActivity.this.finish();
                    }
                })
                .create()
                .show();
    }
}
