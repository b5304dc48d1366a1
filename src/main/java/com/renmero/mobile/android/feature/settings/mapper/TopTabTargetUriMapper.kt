package com.renmero.mobile.android.feature.settings.mapper

import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTabLinkType
import javax.inject.Inject

/** The address a top tab opens: a web address as it is, a path inside the app under the app's link scheme. */
class TopTabTargetUriMapper @Inject constructor() {
    fun mapToSchemeUri(target: TopTab.Target): String = when (target.linkType) {
        TopTabLinkType.URL -> target.value
        TopTabLinkType.DEEP_LINK -> "$APP_SCHEME://${target.value.trimStart('/')}"
    }

    private companion object {
        const val APP_SCHEME = "renmero"
    }
}
