package com.renmero.mobile.android.lib.address.ui.model

import java.io.Serializable

/**
 * Implements Serializable, so name and id must stay serializable types.
 */
data class AutoCompleteResult(val name: String, val id: String) : Serializable
