/*
 * Carries out logout: it wipes local session state and tells the server to end the session for
 * this device. performLogout clears the basket, the crash-reporting user, cookies, store selection
 * and other caches on the calling thread. It wipes the preference stores and recipe history on the
 * io scheduler, then signals the logout listener on the main thread once that work ends, whether
 * it succeeds or fails. clearSessionData is a smaller synchronous wipe that does not notify the
 * listener. logoutFromServer chooses one of three logout endpoints, depending on feature flags and
 * on whether a push token could be obtained.
 */
package com.renmero.mobile.android.feature.logout

import android.app.NotificationManager
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.analytics.cutoff.ICutoffAnalyticsPublisher
import com.renmero.mobile.android.common.warnings.CutoffWarner
import com.renmero.mobile.android.core.LogoutListener
import com.renmero.mobile.android.core.common.datamodel.preference.EncryptedPreferenceStore
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.common.logout.LogoutActions
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.CrashlyticsUtil
import com.renmero.mobile.android.core.util.compatibility.CookieManagerCompat
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.login.data.datasource.network.LogoutRestClient
import com.renmero.mobile.android.feature.login.data.datasource.network.dto.LogoutDto
import com.renmero.mobile.android.feature.login.data.datasource.network.dto.NewLogoutDto
import com.renmero.mobile.android.feature.storeselector.domain.usecase.RemoveStoreIdUseCase
import com.renmero.mobile.android.lib.recipes.domain.usecase.ClearRecipeSearchHistoryUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import com.renmero.mobile.core.basket.data.BasketManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
@StabilityInferred(parameters = 0)
internal class LogoutActionsImpl @Inject constructor(
    private val logoutRestClient: LogoutRestClient,
    private val schedulers: AppSchedulers,
    private val getDeviceId: GetDeviceIdUseCase,
    private val crashlyticsUtil: CrashlyticsUtil,
    private val preferenceStore: PreferenceStore,
    private val encryptedPreferenceStore: EncryptedPreferenceStore,
    private val logoutListener: LogoutListener,
    private val cookieManagerCompat: CookieManagerCompat,
    private val basketManager: BasketManager,
    private val cutoffWarner: CutoffWarner,
    private val cutoffAnalyticsPublisher: ICutoffAnalyticsPublisher,
    private val notificationManager: NotificationManager,
    private val pushModuleApi: PublicPushModuleApi,
    private val logoutDtoFactory: LogoutDto.Factory,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val removeStoreId: RemoveStoreIdUseCase,
    private val clearRecipeSearchHistory: ClearRecipeSearchHistoryUseCase,
    private val analyticsManager: AnalyticsManager,
    private val instantShopAvailable: IsInstantShopAvailableUseCase
) : LogoutActions {

    /**
     * Collects the background cleanup subscription of each performLogout call, and this singleton
     * shares it across all such calls.
     */
    private val disposables = CompositeDisposable()

    override fun fetchLogoutState(): Single<Unit> = logoutRestClient.fetchLogoutState()

    override fun performLogout() {
        basketManager.clearBasketItems()
        basketManager.clearLocalBasket()
        crashlyticsUtil.clearUser()
        cookieManagerCompat.clearCookies()
        clearStoreSelection()
        instantShopAvailable.reset()
        // Clears local storage in the background, then notifies the logout listener
        disposables += Completable.fromAction {
            preferenceStore.clear()
            encryptedPreferenceStore.clear()
            clearRecipeSearchHistory.invoke()
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                Action { notifyLogoutListener() },
                Consumer { onCleanupError(it) }
            )

        // These steps run right after the background wipe is scheduled, without waiting for it to
        // finish.
        cutoffWarner.clearCutoff()
        cutoffAnalyticsPublisher.clear()
        notificationManager.cancelAll()
        analyticsManager.resetUser()
    }

    /**
     * Unlike performLogout, every step here runs on the calling thread and the logout listener is
     * not notified. encryptedPreferenceStore receives both clear and clearAll.
     */
    override fun clearSessionData() {
        crashlyticsUtil.clearUser()
        cookieManagerCompat.clearCookies()
        preferenceStore.clear()
        encryptedPreferenceStore.clear()
        encryptedPreferenceStore.clearAll()
    }

    override fun logoutFromServer(): Completable {
        // Yields the Firebase messaging token when the PUSH_NOTIFICATIONS flag is on and fails
        // otherwise. Any failure, whether from the disabled flag or from fetching the token, is
        // turned into an empty token by onErrorReturnItem, so a server logout is still requested.
        return Single.create<String> { emitter ->
            if (isFeatureEnabled.isEnabled(FeatureFlag.PUSH_NOTIFICATIONS)) {
                emitter.onSuccess(pushModuleApi.getFirebaseMessagingToken())
            } else {
                emitter.onError(UnsupportedOperationException("Push notifications feature not enabled"))
            }
        }
            // An empty token stands for "no push token available"
            .onErrorReturnItem("")
            .flatMapCompletable { firebaseMessagingToken ->
                if (isFeatureEnabled.isEnabled(FeatureFlag.NEW_AUTH)) {
                    // With NEW_AUTH on, the request carries the stored comm token as a one-element
                    // list, plus the push token, which is sent as null when empty.
                    val commTokens = listOf(encryptedPreferenceStore.getCommToken())
                    val pushToken = firebaseMessagingToken.takeIf { it.isNotEmpty() }
                    logoutRestClient.logoutWithTokens(NewLogoutDto(commTokens, pushToken))
                } else {
                    // Without NEW_AUTH, the device id is always sent. An empty token selects the
                    // plain device logout, and a non-empty one adds a DTO built from that token.
                    if (firebaseMessagingToken.isEmpty()) {
                        logoutRestClient.logoutDevice(getDeviceId.execute())
                    } else {
                        logoutRestClient.logoutDeviceWithPushToken(
                            getDeviceId.execute(),
                            logoutDtoFactory.create(firebaseMessagingToken)
                        )
                    }
                }
            }
    }

    /**
     * Logs the failure and still notifies the listener, so a failing wipe does not hold back the
     * logout signal.
     */
    fun onCleanupError(error: Throwable) {
        Timber.e(error, "Error in background cleanup")
        notifyLogoutListener()
    }

    fun notifyLogoutListener() {
        logoutListener.onLogout()
    }

    /**
     * The stored store id is removed only when the STORE_SELECTOR flag is on, and nothing is done
     * otherwise.
     */
    fun clearStoreSelection() {
        if (isFeatureEnabled.isEnabled(FeatureFlag.STORE_SELECTOR)) {
            removeStoreId.execute()
        }
    }
}
