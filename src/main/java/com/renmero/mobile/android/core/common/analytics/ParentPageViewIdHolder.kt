package com.renmero.mobile.android.core.common.analytics

import java.util.UUID

/**
 * Carries the page view id that a screen opened next reports as its parent.
 */
interface ParentPageViewIdHolder {
    var parentPageViewId: UUID?
}
