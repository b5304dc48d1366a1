package com.renmero.mobile.android.feature.slot.ui

import com.renmero.mobile.android.feature.slot.R

/** The slot screens' side padding, a dimension resource id. */
fun getContentPadding(): Int = R.dimen.content_padding
