package com.renmero.mobile.android.core.ui.bottomsheet

import androidx.compose.runtime.Composer

internal class PrimarySecondaryActionBottomSheetEmptyLambda : (Composer, Int) -> Unit {
    // Empty composable body: only skips the group when nothing has changed
    override fun invoke(composer: Composer, index: Int) {
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every caller and no per-call allocation is
         * needed.
         */
        val instance = PrimarySecondaryActionBottomSheetEmptyLambda()
    }
}
