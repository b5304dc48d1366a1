/*
 * Gives the display width in pixels, as the context's resources report it.
 */
package com.renmero.mobile.android.core.util

import android.content.Context

fun screenWidthPx(context: Context): Int = context.resources.displayMetrics.widthPixels
