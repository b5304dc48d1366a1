package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.view.View

/** Runs [action] on each tap of this view. */
internal fun View.onClick(action: () -> Unit) = setOnClickListener { action() }
