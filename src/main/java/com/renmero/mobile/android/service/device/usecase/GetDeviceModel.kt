package com.renmero.mobile.android.service.device.usecase

import android.os.Build
import java.util.Locale
import javax.inject.Inject

/**
 * The device's maker and model as the server records them, e.g. "Google Pixel 8".
 */
class GetDeviceModel @Inject constructor() {

    operator fun invoke(): String {
        val manufacturer = Build.MANUFACTURER.orEmpty().trim()
        val model = Build.MODEL.orEmpty().trim()
        // Many models already start with the maker's name, which is then not repeated.
        return when {
            manufacturer.isEmpty() -> model
            model.lowercase(Locale.US).startsWith(manufacturer.lowercase(Locale.US)) -> model
            else -> "${manufacturer.replaceFirstChar { it.titlecase(Locale.US) }} $model"
        }
    }
}
