/*
 * Contract for refreshing account details, taking an isAuth flag from the caller.
 */
package com.renmero.mobile.android.lib.user.domain.usecase

interface RefreshAccountDetailsUseCase {
    fun refresh(isAuth: Boolean)
}
