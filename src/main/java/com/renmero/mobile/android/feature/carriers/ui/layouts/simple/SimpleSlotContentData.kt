/*
 * Bundles the slot view state with its callbacks and resources for rendering.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple

import android.content.res.Resources

data class SimpleSlotContentData(
    val state: SimpleSlotViewState,
    val callbacks: SimpleSlotCallbacks,
    val resources: Resources,
)
