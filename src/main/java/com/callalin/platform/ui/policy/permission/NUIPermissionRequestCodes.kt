/*
 * Assigns each kind of permission request a fixed integer code, consecutive from 10000 to 10006,
 * with no two entries sharing a value.
 */
package com.callalin.platform.ui.policy.permission

internal enum class NUIPermissionRequestCodes(val code: Int) {
    REQUEST_TOY_PERMISSIONS(10000),
    REQUEST_PHONE_NUMBER_PERMISSION(10001),
    REQUEST_READ_EXTERNAL_STORAGE(10002),
    REQUEST_GET_ACCOUNT(10003),
    REQUEST_PERMISSIONS_FILE_CHOOSER(10004),
    REQUEST_PUSH_NOTIFICATION(10005),
    REQUEST_USER_ACTIVITY_TRANSITION(10006),
}
