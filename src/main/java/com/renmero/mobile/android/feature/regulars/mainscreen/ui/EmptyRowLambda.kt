/*
 * Supplies a composable body that draws nothing when it is called.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.runtime.Composable

object EmptyRowLambda {
    @Composable
    fun renderContent() {
        Unit
    }
}
