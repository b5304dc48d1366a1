package com.renmero.mobile.android.core.ui.bottomsheet

import androidx.compose.runtime.Composer

internal class OptionSelectionBottomSheetEmptyLambda : (Composer, Int) -> Unit {
    // Empty composable body: only skips the group when nothing has changed
    override fun invoke(composer: Composer, index: Int) {
        // Skips only when the masked flags equal 2 and skipping is allowed; otherwise the empty
        // body does nothing.
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val instance = OptionSelectionBottomSheetEmptyLambda()
    }
}
