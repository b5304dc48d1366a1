package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * Each accessor reads a dimension resource, so it can only be called from a composable and
 * resolves against the current configuration.
 */
object Spacing {
    @Composable
    fun spacingS0(): Dp = dimensionResource(R.dimen.s0)

    @Composable
    fun spacingT0(): Dp = dimensionResource(R.dimen.t0)

    @Composable
    fun spacingQ0(): Dp = dimensionResource(R.dimen.q0)

    @Composable
    fun spacingO0(): Dp = dimensionResource(R.dimen.o0)

    @Composable
    fun spacingR0(): Dp = dimensionResource(R.dimen.r0)

    @Composable
    fun spacingP0(): Dp = dimensionResource(R.dimen.p0)

    @Composable
    fun spacingN0(): Dp = dimensionResource(R.dimen.n0)

    @Composable
    fun spacingM0(): Dp = dimensionResource(R.dimen.m0)
}
