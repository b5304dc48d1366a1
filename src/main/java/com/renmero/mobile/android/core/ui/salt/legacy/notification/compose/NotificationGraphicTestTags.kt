/*
 * An empty object; the composables use literal test tag strings.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification.compose

public object NotificationGraphicTestTags
