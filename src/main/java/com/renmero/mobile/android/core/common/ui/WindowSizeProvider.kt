package com.renmero.mobile.android.core.common.ui

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The size of the window the app shows in, read from the current configuration's screen size.
 */
class WindowSizeProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun getWindowSize(): WindowSize = context.resources.configuration.let {
        WindowSize(it.screenWidthDp.dp, it.screenHeightDp.dp)
    }
}

/**
 * A window's [width] and [height], with the width class ([windowType]) the layouts choose by.
 */
data class WindowSize(
    val width: Dp,
    val height: Dp,
) {
    val windowType: WindowType get() = WindowTypeProvider.windowTypeFor(width)
}
