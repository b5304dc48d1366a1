package com.renmero.mobile.android.core.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Checks and requests runtime permissions. A permission already granted is not asked for again:
 * [requestPermission] then calls onAlreadyGranted; otherwise the system prompt is shown and its
 * answer reaches the activity's onRequestPermissionsResult under requestCode.
 */
class PermissionHandler @Inject constructor() {

    fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(
        activity: Activity,
        permission: String,
        requestCode: Int,
        onAlreadyGranted: () -> Unit,
    ) {
        if (isPermissionGranted(activity, permission)) {
            onAlreadyGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }
}
