/*
 * Both overloads use one helper that narrows the given permissions to those not yet granted, then
 * request only those, so a partly granted set asks only for the rest. The Activity overload
 * requests through ActivityCompat; the Fragment overload requests through the fragment itself, so
 * the fragment's own callback gets the answer.
 */
package com.dorvovik.wallpageproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * True when every permission is held; otherwise requests the missing ones (the answer reaches
 * onRequestPermissionsResult with requestCode) and returns false.
 */
public class PermissionUtils {

    public static boolean checkPermissionArray(Activity activity, String[] permissions, int requestCode) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    public static boolean checkPermissionArray(Fragment fragment, String[] permissions, int requestCode) {
        // getContext is null while the fragment is detached, and the permission check then cannot
        // run; call this only while attached.
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission array yields an empty result, so the callers return true without any
        // request.
        return missing.toArray(new String[0]);
    }
}
