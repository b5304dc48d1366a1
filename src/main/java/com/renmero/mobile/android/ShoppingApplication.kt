/*
 * Application class that starts the app's services when the process starts, reacts when the whole
 * app goes to the foreground or background, and implements several app-wide callbacks: logout,
 * login completion, session timeout, consent user id, WorkManager and image loader setup. onCreate
 * registers this object with ProcessLifecycleOwner, so the ON_START and ON_STOP handlers run after
 * it. Several flows follow configRepo.observeSyncState(): consent initialization, translation SDK
 * setup, and a check on each foreground that can open the config error, update or queue screen.
 * Subscriptions kept for the whole process go into disposables, while foregroundSyncDisposable
 * holds only the latest foreground subscription.
 */
package com.renmero.mobile.android

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.util.AndroidRuntimeException
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.FirebaseApp
import com.lokalise.sdk.Lokalise
import com.renmero.mobile.android.common.RegionChangeListener
import com.renmero.mobile.android.core.LogoutListener
import com.renmero.mobile.android.core.UserServicesLoader
import com.renmero.mobile.android.core.common.ApplicationInitializer
import com.renmero.mobile.android.core.common.UserConsentProvider
import com.renmero.mobile.android.core.common.activity.UserInteractionObserver
import com.renmero.mobile.android.core.common.datamodel.preference.ConsentNotificationsStatus
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.error.DisplayFatalErrorUseCase
import com.renmero.mobile.android.core.common.logout.LogoutActions
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver.IsFeatureFlagsSyncCompletedUseCase
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.CrashlyticsUtil
import com.renmero.mobile.android.core.util.archcomponents.getNotificationsStatus
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.rx.RxErrorHandler
import com.renmero.mobile.android.feature.abandonedbasket.AbandonedBasketNotificationScheduler
import com.renmero.mobile.android.feature.appupdates.ui.UpdateActivity
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateCheckerUseCase
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus
import com.renmero.mobile.android.feature.authentication.sso.login.data.LoginCompleteListener
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.queue.data.TicketClerk
import com.renmero.mobile.android.feature.queue.ui.QueueCheckActivity
import com.renmero.mobile.android.feature.settings.domain.usecase.EnqueueUpdateTopTabsWorkerUseCase
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.LoadCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.config.ui.ConfigLoadErrorActivity
import com.renmero.mobile.android.lib.notification.api.AdobeNotification
import com.renmero.mobile.android.lib.performancemonitoring.PerformanceSDK
import com.renmero.mobile.android.lib.product.domain.usecase.UpdateProductUIConfigsUseCase
import com.renmero.mobile.android.lib.salesforce.api.SalesforceSDK
import com.renmero.mobile.android.lib.tracking.api.FacebookLogger
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PushNotificationEventReporter
import com.renmero.mobile.android.service.analytics.events.AppLaunchedEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import com.renmero.mobile.core.basket.data.BasketManager
import dagger.Lazy
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp
import fr.monoprix.ocommerce.R
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.danlew.android.joda.JodaTimeAndroid
import okhttp3.OkHttpClient
import timber.log.Timber

@HiltAndroidApp(Application::class)
class ShoppingApplication :
    Hilt_ShoppingApplication(),
    LifecycleObserver,
    LogoutListener,
    ApplicationInitializer,
    androidx.work.Configuration.Provider,
    LoginCompleteListener,
    ImageLoaderFactory,
    UserConsentProvider,
    UserInteractionObserver {

    @Inject
    lateinit var crashlyticsUtil: CrashlyticsUtil

    @Inject
    lateinit var configRepo: ConfigRepo

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var config: Config

    @Inject
    lateinit var userConsent: UserConsent

    @Inject
    lateinit var pushModuleApi: PublicPushModuleApi

    @Inject
    lateinit var pushNotificationEventReporter: PushNotificationEventReporter

    @Inject
    lateinit var notificationDataHandlers: Map<String, @JvmSuppressWildcards (Context, Map<String, String>) -> Unit>

    /**
     * Registered with the push module as its fallback data handler in configurePushModule.
     */
    @Inject
    lateinit var fallbackNotificationDataHandler: (Context, Map<String, String>) -> Unit

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var loadCommunicationsBlock: LoadCommunicationsBlockUseCase

    @Inject
    lateinit var abandonedBasketNotificationScheduler: AbandonedBasketNotificationScheduler

    /**
     * Each callback in the set is registered with the Application in onCreate.
     */
    @Inject
    lateinit var activityLifecycleCallbacks: Set<@JvmSuppressWildcards Application.ActivityLifecycleCallbacks>

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalyticsBridge

    @Inject
    lateinit var consentedPreferencesStore: ConsentedPreferencesStore

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var facebookLogger: FacebookLogger

    @Inject
    lateinit var adobeNotification: AdobeNotification

    @Inject
    lateinit var sessionIdProvider: AnalyticsSessionIdProvider

    @Inject
    lateinit var regionChangeListener: RegionChangeListener

    @Inject
    lateinit var salesforceSDK: SalesforceSDK

    @Inject
    lateinit var updateProductUIConfigs: UpdateProductUIConfigsUseCase

    @Inject
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var enqueueUpdateTopTabsWorker: EnqueueUpdateTopTabsWorkerUseCase

    @Inject
    lateinit var performanceSDK: PerformanceSDK

    @Inject
    lateinit var displayFatalError: DisplayFatalErrorUseCase

    @Inject
    lateinit var isFeatureFlagsSyncCompleted: IsFeatureFlagsSyncCompletedUseCase

    /**
     * Holds subscriptions that live as long as the process: consent initialization, translation
     * setup and queue navigation.
     */
    private val disposables = CompositeDisposable()
    /**
     * Setting a new subscription disposes the previous one, so only the sync observer from the
     * latest ON_START stays active.
     */
    private val foregroundSyncDisposable = SerialDisposable()
    /**
     * Zero means no timestamp has been recorded yet. onCreate sets it, and checkSessionTimeout
     * updates it on every call.
     */
    private var lastSessionTimeMillis: Long = 0

    // Built once when the application object is created
    private val workConfiguration = Configuration.Builder()
        .setWorkerFactory(EntryPoints.get(this, HiltWorkerFactoryEntryPoint::class.java).workerFactory())
        .build()

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var ticketClerk: TicketClerk

    @Inject
    lateinit var userServicesLoader: UserServicesLoader

    @Inject
    lateinit var logoutActionLazy: Lazy<LogoutActions>

    @Inject
    lateinit var appSchedulers: AppSchedulers

    @Inject
    lateinit var rxErrorHandler: RxErrorHandler

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var updateChecker: UpdateCheckerUseCase

    @Inject
    lateinit var basketManager: BasketManager

    @Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE") // android-all also holds the platform's hidden getUserId(): Int
    override fun getUserId(): String {
        return userConsent.userId
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        onBaseContextAttached()
    }

    fun onBaseContextAttached() {
    }

    override fun onLogout() {
        // The Lazy wrapper delays creating LogoutActions until the first logout. onSessionLogout
        // runs the same action.
        logoutActionLazy.get().execute()
    }

    override fun initializeServices() {
        // Runs the same asynchronous user-services load that onCreate starts.
        initializeApplication()
    }

    override val workManagerConfiguration: Configuration
        get() = workConfiguration

    /**
     * Coil calls this when it needs its default loader, so image requests share the injected
     * OkHttpClient.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .okHttpClient {
                okHttpClient
            }
            .build()
    }

    /**
     * The lock covers only this method, so concurrent session logouts run one at a time, but
     * onLogout is not covered.
     */
    @Synchronized
    override fun onSessionLogout() {
        logoutActionLazy.get().execute()
    }

    override fun initializeApplication() {
        // Returns at once and loads in globalScope. A failed load is only logged at debug level,
        // while cancellation is rethrown so the scope's cancellation still reaches the coroutine.
        globalScope.launch {
            Timber.Forest.i("Initializing application")
            try {
                userServicesLoader.load(false)
                Timber.Forest.i("User services loading...")
            } catch (e: CancellationException) {
                // Rethrow CancellationException to ensure coroutine integrity
                throw e
            } catch (throwable: Throwable) {
                Timber.Forest.d(throwable)
            }
        }
    }

    override suspend fun onLoginComplete() {
        performLoginCompleteActions()
    }

    private suspend fun performLoginCompleteActions(): Boolean {
        // Loads with true, unlike startup, and any exception from the load reaches the caller of
        // onLoginComplete.
        userServicesLoader.load(true)
        return true
    }

    private fun updateNotificationStatusWith(currentNotificationStatus: ConsentNotificationsStatus) {
        // The new status is always stored. It is reported only when consented preferences exist,
        // so with null preferences the change is saved but not reported.
        preferences.consentNotificationsStatus = currentNotificationStatus
        consentedPreferencesStore.consentedPreferences?.let { consentedPreferences ->
            pushNotificationEventReporter.reportConsentStatus(
                currentNotificationStatus,
                consentedPreferences
            )
        }
    }

    /**
     * Each call compares the current time with the previous call and refreshes the analytics
     * session id if the gap reaches the configured timeout. For example, with
     * sessionTimeoutSeconds 1800 and a previous call 1,800,000 ms ago, 1,800,000 >= 1,800,000, so
     * a new session id is issued.
     */
    override fun checkSessionTimeout() {
        val currentTimeMillis = System.currentTimeMillis()
        if (lastSessionTimeMillis != 0L) {
            if (currentTimeMillis - lastSessionTimeMillis >= config.sessionTimeoutSeconds * 1000) {
                // Session has timed out
                sessionIdProvider.refreshSessionId()
            }
        }
        // Updated on every call, so the timeout measures time since the last interaction and not
        // since the session began.
        lastSessionTimeMillis = currentTimeMillis
    }

    override fun restartToMain() {
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK with
        // CLEAR_TOP leaves MainActivity as the only activity in the task.
        Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(this)
        }

        // Toast.makeText needs a thread with a Looper, so the toast is built and shown on the UI
        // scheduler.
        Completable.fromAction {
            Toast.makeText(this, getString(R.string.reauthentication_title), Toast.LENGTH_SHORT)
                .show()
        }
            .subscribeOn(appSchedulers.ui())
            .subscribe()
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP only after the last visible activity stops, not when
     * each activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppEnteredBackground() {
        Timber.Forest.i("Application ON_STOP.")
        releaseQueueTicket()
        // Scheduled here and cancelled in onAppEnteredForeground, so it can fire only while the
        // app stays in the background.
        abandonedBasketNotificationScheduler.schedule()
        analyticsManager.recordEvent(PageViewEvent(PageId.APP_EXITED))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppEnteredForeground() {
        Timber.Forest.i("Application ON_START.")

        // Only logged-in users get a basket refresh. It runs in globalScope so ON_START does not
        // wait for the network.
        if (preferences.isLoggedIn()) {
            globalScope.launch {
                basketManager.refreshBasket()
            }
        }

        loadCommunicationsBlock.load()
        analyticsManager.recordEvent(PageViewEvent(PageId.APP_LAUNCHED))
        analyticsManager.recordEvent(AppLaunchedEvent())

        // This runs on every ON_START, and each return to the foreground replaces the previous
        // subscription. States that do not exist are dropped. A state that exists but
        // is not loaded opens the config error screen. A loaded state that is not updated does
        // nothing.
        configRepo.observeSyncState()
            .subscribeOn(appSchedulers.io())
            .filter { state -> state.exists() }
            .observeOn(appSchedulers.ui())
            .subscribe(
                { state ->
                    when {
                        // An update prompt takes priority. The queue check runs only when
                        // showUpdateIfAvailable started no activity.
                        state.isLoaded() -> {
                            when {
                                state.isUpdated() -> {
                                    if (!showUpdateIfAvailable()) {
                                        navigateToQueueIfNeeded()
                                    }
                                }
                            }
                        }
                        else -> ConfigLoadErrorActivity.start(this)
                    }
                },
                { e ->
                    Timber.Forest.e("Error: %s", e.message)
                }
            ).let { foregroundSyncDisposable.set(it) }

        // Recomputes the notification status on every start and compares it with the stored
        // consent status.
        updateNotificationStatus()
        abandonedBasketNotificationScheduler.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPause() {
        Timber.Forest.i("Application ON_PAUSE.")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        Timber.Forest.i("Application ON_RESUME.")
    }

    override fun onCreate() {
        // Must come first because the generated Hilt base class injects the lateinit fields during
        // onCreate, and every later line uses them.
        super.onCreate()

        FirebaseApp.initializeApp(this)
        JodaTimeAndroid.init(this)

        // Starts a fresh analytics session and sets the timestamp, so the first
        // checkSessionTimeout measures from launch.
        sessionIdProvider.refreshSessionId()
        lastSessionTimeMillis = System.currentTimeMillis()

        activityLifecycleCallbacks.forEach { registerActivityLifecycleCallbacks(it) }
        crashlyticsUtil.initialize()

        // Consent listeners are registered before the SDKs they switch on or off are started later
        // in onCreate.
        initialiseConsentManager()

        try {
            // This call throws AndroidRuntimeException when no WebView provider is available. A
            // message containing "webview" in any case shows a fatal error screen. Any other
            // exception is rethrown and stops startup.
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (exception: AndroidRuntimeException) {
            if (exception.message?.contains("webview", ignoreCase = true) == true) {
                displayFatalError.display(
                    message = getString(R.string.error_message_no_webview_installed),
                    throwable = exception
                )
            } else {
                throw exception
            }
        }

        // Sends RxJava errors that cannot be delivered to the injected handler instead of the
        // default behaviour, which crashes the app.
        RxJavaPlugins.setErrorHandler(rxErrorHandler)
        // Passing true makes the main-thread scheduler post asynchronous messages, so Rx work is
        // not held behind vsync barriers.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper(), true) }

        // From here on the annotated ON_START, ON_STOP, ON_PAUSE and ON_RESUME methods receive
        // process lifecycle events.
        registerLifecycleObserver()

        initializeApplication()
        initLokaliseSync()
        configureEpoxy()

        configurePushModule()
        initAdobeNotification()
        startSalesforce()
        // Device registration is requested only while preferences do not yet record a push
        // registration.
        if (!preferences.isPushRegistered()) {
            pushModuleApi.registerDevice()
        }
        createNotificationChannel()

        updateRegionChanges()

        enqueueUpdateTopTabsWorker.enqueue()
        initProductUiConfigs()
    }

    private fun exitApp() {
        System.exit(0)
    }

    /**
     * A ticket is cleared only when it has expired. A valid ticket survives going to the
     * background.
     */
    private fun releaseQueueTicket() {
        if (ticketClerk.isExpired()) {
            ticketClerk.clearTicket()
        }
    }

    private fun initProductUiConfigs() {
        // collectLatest calls update on each emission and cancels an update still suspended when a
        // newer value arrives. The collection runs as long as globalScope.
        globalScope.launch {
            isFeatureFlagsSyncCompleted().collectLatest { _ ->
                updateProductUIConfigs.update()
            }
        }
    }

    private fun initLokalise() {
        Timber.Forest.d("Lokalise checking for bundle update")
        // The pre-release setting is applied before init. This method runs again on every loaded
        // sync state, so init can happen more than once.
        Lokalise.setPreRelease(isFeatureEnabled.isEnabled(FeatureFlag.LOKALISE_SDK_PRE_RELEASE))
        Lokalise.init(this, config.lokaliseSdkToken, config.lokaliseProjectId)
        Lokalise.updateTranslations()
    }

    private fun initLokaliseSync() {
        // resetLokalise always runs. The token and project id from config are applied only when
        // the feature flag is on and a loaded state arrives.
        resetLokalise()

        if (isFeatureEnabled.isEnabled(FeatureFlag.LOKALISE_SDK)) {
            configRepo.observeSyncState()
                .subscribeOn(appSchedulers.io())
                .filter { state -> state.isLoaded() }
                .observeOn(appSchedulers.ui())
                .subscribe { initLokalise() }
                .let { disposables.add(it) }
        }
    }

    private fun navigateToQueueIfNeeded() {
        // The queue screen opens only when the ticket has expired and no ticket is held, and only
        // after consent completes.
        if (ticketClerk.isExpired() && !ticketClerk.hasTicket()) {
            disposables.add(
                userConsent.awaitConsent()
                    .doOnComplete { QueueCheckActivity.start(this@ShoppingApplication) }
                    .subscribe()
            )
        }
    }

    /**
     * Returns true only when the update screen was started, which tells the caller to skip the
     * queue check.
     */
    private fun showUpdateIfAvailable(): Boolean {
        val updateStatus = updateChecker.checkForUpdate()
        if (updateStatus is UpdateStatus.Available) {
            startActivity(UpdateActivity.createIntent(this, updateStatus))
            return true
        }
        return false
    }

    private fun initAdobeNotification() {
        adobeNotification.init()
    }

    private fun startSalesforce() {
        salesforceSDK.start()
    }

    private fun resetLokalise() {
        Lokalise.init(this, "", "")
    }

    private fun updateRegionChanges() {
        regionChangeListener.observeBasket(basketManager)
    }

    /**
     * The first time, while the stored status is NotRequested, the current status is only saved.
     * After that, a change is saved and reported. For example, stored Enabled and current Disabled
     * leads to updateNotificationStatusWith(Disabled), while equal values do nothing.
     */
    private fun updateNotificationStatus() {
        val context = applicationContext
        val notificationsStatus = preferences.consentNotificationsStatus
        val currentNotificationStatus = getNotificationsStatus(
            context,
            context.getString(R.string.default_notification_channel_id)
        )

        if (notificationsStatus is ConsentNotificationsStatus.NotRequested) {
            preferences.consentNotificationsStatus = currentNotificationStatus
        } else {
            if (notificationsStatus != currentNotificationStatus) {
                updateNotificationStatusWith(currentNotificationStatus)
            }
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so older devices skip this step. Creating
        // a channel that already exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    getString(
                        R.string.default_notification_channel_id
                    ),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    private fun configurePushModule() {
        // The push module is switched on or off by the feature flag read at startup.
        pushModuleApi.setEnabled(isFeatureEnabled.isEnabled(FeatureFlag.PUSH_NOTIFICATIONS))

        notificationDataHandlers.forEach { (reason, dataHandler) ->
            pushModuleApi.addDataHandler(reason, dataHandler)
        }

        pushModuleApi.setFallbackDataHandler(fallbackNotificationDataHandler)
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(this)
    }

    /**
     * Epoxy diffing runs on a background handler, duplicate models are filtered by default, and
     * exceptions Epoxy reports are logged to crashlytics.
     */
    private fun configureEpoxy() {
        EpoxyController.defaultDiffingHandler = EpoxyAsyncUtil.getAsyncBackgroundHandler()
        EpoxyController.setGlobalDuplicateFilteringDefault(true)
        EpoxyController.setGlobalExceptionHandler { _, exception ->
            crashlyticsUtil.logException(exception)
        }
    }

    private fun initialiseConsentManager() {
        // Marketing consent turns both automatic event logging and advertiser-id collection on or
        // off together.
        userConsent.setMarketingConsentListener { newValue ->
            facebookLogger.setAutoLogEnabled(newValue)
            facebookLogger.setAdvertiserIdCollectionEnabled(newValue)
        }

        userConsent.setAnalyticsConsentListener { newValue, requestNull ->
            firebaseAnalytics.setCollectionEnabled(newValue)

            // A request id is logged only when the listener's second argument is false.
            if (!requestNull) {
                crashlyticsUtil.logRequestId("opted-out-of-analytics")
            }
        }

        userConsent.setPerformanceConsentListener { shouldInitialize ->
            if (shouldInitialize) {
                performanceSDK.start()
            }
        }

        // When consent is enabled, initialization runs on every sync state that exists, so it can
        // run more than once. When it is disabled, consent is turned off and analytics collection
        // is switched on without waiting for a choice.
        if (userConsent.isEnabled()) {
            configRepo.observeSyncState()
                .subscribeOn(appSchedulers.io())
                .filter { state -> state.exists() }
                .subscribe {
                    userConsent.initialize(
                        config.consentStorageLocation,
                        config.consentDomainId,
                        isFeatureEnabled.isEnabled(FeatureFlag.ONETRUST_CATEGORY_MAPPING),
                        config.consentLanguage
                    )
                }
                .let { disposables.add(it) }
        } else {
            userConsent.disable()
            firebaseAnalytics.setCollectionEnabled(true)
        }
    }
}
