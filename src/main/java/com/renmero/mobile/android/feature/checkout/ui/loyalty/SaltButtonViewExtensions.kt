package com.renmero.mobile.android.feature.checkout.ui.loyalty

import android.view.View
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView

/** The redeem button's click listener, given the button. */
internal fun SaltButtonView.setOnButtonClickListener(listener: (View) -> Unit) = setClickListener { listener(this) }

internal fun SaltButtonView.setButtonEnabled(enabled: Boolean) = setDisable(!enabled)
