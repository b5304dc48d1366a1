/*
 * Builds MenuCampaignsFragmentArgs from a SavedStateHandle, as an injectable class, so the
 * screen's navigation arguments can be read wherever it is injected.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

class MenuCampaignArgsResolver @Inject constructor() {

    fun resolveArgs(savedStateHandle: SavedStateHandle): MenuCampaignsFragmentArgs = MenuCampaignsFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
