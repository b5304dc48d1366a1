/*
 * Holds one shared composable lambda wrapping the empty body, which draws nothing and only skips
 * its group.
 */
package com.renmero.mobile.android.core.ui.bottomsheet

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsPrimarySecondaryActionBottomSheetKt {
    /**
     * Built once at object load and reused by every caller.
     */
    val content: ComposableLambda = composableLambdaInstance(
        -1079682108,
        false,
        PrimarySecondaryActionBottomSheetEmptyLambda.instance
    )
}
