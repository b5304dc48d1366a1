/*
 * Carries a click's deeplink uri and optional source event id.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui

import android.net.Uri
import java.util.UUID

internal data class OnClickEvent(
    val uri: Uri,
    val sourceEventId: UUID?,
)
