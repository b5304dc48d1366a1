package com.renmero.mobile.android.lib.basket.domain.usecase.split

/** Remembers whether the dialog explaining the multiple deliveries of a split basket was shown. */
interface SetBasketSplitDialogWasShownUseCase {
    operator fun invoke(wasShown: Boolean)
}
