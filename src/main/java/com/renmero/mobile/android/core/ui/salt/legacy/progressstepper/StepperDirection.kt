/*
 * Two directions carrying the Lottie playback speed: 1 plays a clip forward, -1 plays it in
 * reverse.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.progressstepper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class StepperDirection(internal val speed: Float) : Parcelable {
    @Parcelize
    object Forward : StepperDirection(speed = 1f)

    @Parcelize
    object Backward : StepperDirection(speed = -1f)
}
