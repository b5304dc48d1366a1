package com.renmero.mobile.android.core

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The font scale the user chose in the system settings (1.0 is the default size).
 */
class GetDeviceFontSizeUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    operator fun invoke(): Float = context.resources.configuration.fontScale
}
