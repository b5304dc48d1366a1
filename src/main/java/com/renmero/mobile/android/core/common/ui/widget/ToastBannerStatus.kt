package com.renmero.mobile.android.core.common.ui.widget

import androidx.annotation.ColorRes
import fr.monoprix.ocommerce.R

/**
 * The tone of a toast banner: its background colour.
 */
enum class ToastBannerStatus(@ColorRes val backgroundColor: Int) {
    ERROR(R.color.salt_color_status_error),
    SUCCESS(R.color.salt_color_status_success),
    UTILITY(R.color.salt_color_status_info),
}
