package com.renmero.mobile.android.lib.quickadd.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the quick add sheet hands back to the screen that opened it: [CheckEligibility] asks it to
 * check again whether quick add is still offered.
 */
@Parcelize
enum class QuickAddResult : Parcelable {
    CheckEligibility,
}
