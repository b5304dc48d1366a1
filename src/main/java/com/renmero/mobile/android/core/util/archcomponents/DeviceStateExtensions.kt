package com.renmero.mobile.android.core.util.archcomponents

import android.content.Context
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager
import com.renmero.mobile.android.core.common.ui.DeviceSizeQualifier

private val Context.accessibilityManager: AccessibilityManager?
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

/**
 * Whether a screen reader such as TalkBack is on: it turns on touch exploration.
 */
fun Context.isTalkBackEnabled(): Boolean = accessibilityManager?.isTouchExplorationEnabled == true

/**
 * Whether any accessibility service is running.
 */
fun Context.isAccessibilityServiceEnabled(): Boolean = accessibilityManager?.isEnabled == true

/**
 * Whether the device is a tablet: its smallest screen width is 600dp or more.
 */
fun isTablet(context: Context): Boolean =
    context.resources.configuration.smallestScreenWidthDp >= DeviceSizeQualifier.TABLET.minSmallestWidthDp

fun isLandscape(context: Context): Boolean =
    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
