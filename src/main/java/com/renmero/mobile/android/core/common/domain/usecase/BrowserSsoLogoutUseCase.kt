package com.renmero.mobile.android.core.common.domain.usecase

import com.renmero.mobile.android.core.common.logout.LogoutActions
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Logs out of the browser sign-in (the new login flows): the server ends the session, whose cookies the browser
 * holds, then the app's session is cleared as a plain logout clears it.
 */
class BrowserSsoLogoutUseCase @Inject constructor(private val logoutActions: LogoutActions) {
    operator fun invoke(): Completable =
        logoutActions.logoutFromServer().andThen(Completable.fromAction { logoutActions.performLogout() })
}
