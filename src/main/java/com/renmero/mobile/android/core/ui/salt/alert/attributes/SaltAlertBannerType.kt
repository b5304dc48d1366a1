package com.renmero.mobile.android.core.ui.salt.alert.attributes

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.ui.R

/**
 * The tone of an alert banner: the colour of its accent strip, border and icon, and its icon.
 */
enum class SaltAlertBannerType(@ColorRes val accentColor: Int, @DrawableRes val iconRes: Int) {
    Action(R.color.action, R.drawable.ic_16_alert),
    Error(R.color.salt_color_status_error, R.drawable.ic_16_alert),
    Info(R.color.salt_color_status_info, R.drawable.ic_16_alert),
    Success(R.color.salt_color_status_success, R.drawable.ic_16_alert),
    Warning(R.color.salt_color_alert, R.drawable.ic_16_alert),
}
