package com.renmero.mobile.android.core.ui.salt.alert.attributes

/**
 * S is the compact banner: text only, flat. M is the medium banner, raised by a shadow unless
 * told otherwise, with an optional action button under its text.
 */
sealed class SaltAlertBannerConfig {

    object S : SaltAlertBannerConfig()

    data class M(
        val shadow: Boolean = true,
        val actionButton: SaltAlertBannerButton? = null,
        // M banners have no close button; callers may say so
        val isCloseable: Boolean = false,
    ) : SaltAlertBannerConfig()

    companion object {
        fun defaultMedium(): SaltAlertBannerConfig = M()
    }
}
