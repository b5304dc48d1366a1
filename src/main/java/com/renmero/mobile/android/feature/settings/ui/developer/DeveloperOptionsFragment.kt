/*
 * Builds a developer settings screen in code from lazily created preference rows, grouped into
 * three categories. Each row's click goes to the view model, the clipboard, a dialog or background
 * work. onCreatePreferences assembles the screen once and picks the token rows by the NEW_AUTH
 * feature flag. onActivityCreated then observes the view model's state and pushes it into the row
 * summaries and switch states. Both methods check the same flag, so the rows that get filled by
 * state match the rows that were added.
 */
package com.renmero.mobile.android.feature.settings.ui.developer

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.firebase.FirebaseApp
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.copyToClipboard
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.ui.developer.abandonedbasket.AbandonedBasketConfigDialogFragment
import com.renmero.mobile.android.feature.settings.ui.developer.push.PushNotificationTestingDialogFragment
import com.renmero.mobile.android.service.analytics.work.OneTimeAnalyticsTaskBuilder
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import javax.inject.Inject

@AndroidEntryPoint(PreferenceFragmentCompat::class)
class DeveloperOptionsFragment : Hilt_DeveloperOptionsFragment() {

    /**
     * Scoped to this fragment. It is also registered as a lifecycle observer in onActivityCreated,
     * so it receives this fragment's lifecycle events.
     */
    private val viewModel: DeveloperOptionsViewModel by viewModels()

    @Inject
    lateinit var navigator: OldShoppingNavigator

    @Inject
    lateinit var appSchedulers: AppSchedulers

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var abandonedBasketConfigDialogFragmentFactory: AbandonedBasketConfigDialogFragment.Factory

    @Inject
    lateinit var pushModuleApi: PublicPushModuleApi

    /**
     * Every row and category is created on first access through requireContext(), so none may be
     * touched before the fragment is attached. The first access happens in onCreatePreferences.
     */
    val generalCategory by lazy {
        PreferenceCategory(requireContext()).apply { title = getString(R.string.X) }
    }

    val authCategory by lazy {
        PreferenceCategory(requireContext()).apply {
            title = getString(R.string.t)
            // The category is shown so the token rows it holds can be used.
            isVisible = true
        }
    }

    val toolsCategory by lazy {
        PreferenceCategory(requireContext()).apply { title = getString(R.string.m) }
    }

    val serverEnvironmentPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.Q)
            setOnPreferenceClickListener {
                viewModel.onServerEnvironmentClicked()
                true
            }
        }
    }

    /**
     * A SwitchPreference flips its own checked value before the click listener runs. Later state
     * emissions then overwrite isChecked with the view model's value.
     */
    val mockSwitchPreference by lazy {
        SwitchPreference(requireContext()).apply {
            title = getString(R.string.z)
            setOnPreferenceClickListener {
                viewModel.toggleMock()
                true
            }
        }
    }

    val deviceTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.o)
            setOnPreferenceClickListener {
                // If no state has arrived yet, the summary is null and an empty string is copied.
                requireActivity().copyToClipboard("Device token", summary?.toString().orEmpty())
                true
            }
        }
    }

    val userTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.W)
            setOnPreferenceClickListener {
                requireActivity().copyToClipboard("User token", summary?.toString().orEmpty())
                true
            }
        }
    }

    val corruptUserTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.l)
            setOnPreferenceClickListener {
                // The token is corrupted only when the user confirms the dialog. Cancelling does
                // nothing.
                showCorruptTokenDialog(viewModel::corruptUserToken)
                true
            }
        }
    }

    val deviceCustomerTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.n)
            setOnPreferenceClickListener {
                requireActivity().copyToClipboard("Device-Customer token", summary?.toString().orEmpty())
                true
            }
        }
    }

    val corruptDeviceCustomerTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.h)
            setOnPreferenceClickListener {
                showCorruptTokenDialog(viewModel::corruptDeviceCustomerToken)
                true
            }
        }
    }

    val refreshTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.M)
            setOnPreferenceClickListener {
                requireActivity().copyToClipboard("Refresh token", summary?.toString().orEmpty())
                true
            }
        }
    }

    val corruptRefreshTokenPreference by lazy {
        Preference(requireContext()).apply {
            title = getString(R.string.i)
            setOnPreferenceClickListener {
                showCorruptTokenDialog(viewModel::corruptRefreshToken)
                true
            }
        }
    }

    /**
     * NONE mode skips locking, which relies on the row being created on the main thread, as
     * onCreatePreferences does. FirebaseApp.getInstance() throws if the default Firebase app was
     * not initialised.
     */
    val projectIdPreference by lazy(LazyThreadSafetyMode.NONE) {
        Preference(requireContext()).apply {
            title = getString(R.string.r, FirebaseApp.getInstance().options.projectId)
        }
    }

    /**
     * Unlike the second and third switches, this one shows the restart prompt on every click,
     * whether the switch turns on or off.
     */
    val firstSwitchPreference by lazy {
        SwitchPreference(requireContext()).apply {
            title = getString(R.string.U)
            setOnPreferenceClickListener {
                viewModel.toggleFirstSwitch()
                showRestartDialog(R.string.V)
                true
            }
        }
    }

    val sendWebAnalyticsPreference by lazy {
        Preference(requireContext()).apply {
            title = "Send Web Analytics"
            setOnPreferenceClickListener {
                OneTimeAnalyticsTaskBuilder.enqueue(requireContext())
                true
            }
        }
    }

    val shareFcmTokenPreference by lazy(LazyThreadSafetyMode.NONE) {
        Preference(requireContext()).apply {
            title = getText(R.string.F)
            setOnPreferenceClickListener {
                // Single.create wraps getPushToken so the call runs on the io scheduler. Only the
                // result is handled on the main thread. Errors go to the empty handler and are
                // dropped.
                Single
                    .create<String> { emitter ->
                        emitter.onSuccess(pushModuleApi.getPushToken())
                    }
                    .subscribeOn(appSchedulers.io())
                    .observeOn(appSchedulers.mainThread())
                    .subscribe({ fcmToken ->
                        val context = context ?: return@subscribe
                        // Shares the token as plain text through the system share action.
                        val intent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, fcmToken)
                        val packageManager = context?.packageManager
                        // If no installed activity handles ACTION_SEND, a toast is shown instead
                        // of calling startActivity.
                        if (!packageManager?.queryIntentActivities(intent, 0).isNullOrEmpty()) {
                            context?.startActivity(intent)
                        } else {
                            Toast.makeText(context, R.string.Z, Toast.LENGTH_LONG)
                                .show()
                        }
                    }, { })
                true
            }
        }
    }

    /**
     * The dialog is added under childFragmentManager, while the abandoned basket dialog uses
     * parentFragmentManager. commitAllowingStateLoss lets the add go through even after state was
     * saved, and the transaction is then lost on restore.
     */
    val pushNotificationTestingPreference by lazy(LazyThreadSafetyMode.NONE) {
        Preference(requireContext()).apply {
            title = getText(R.string.E)
            setOnPreferenceClickListener {
                childFragmentManager
                    .beginTransaction()
                    .add(PushNotificationTestingDialogFragment(), FRAGMENT_TAG_PUSH_NOTIFICATION_TESTING)
                    .commitAllowingStateLoss()
                true
            }
        }
    }

    val abandonedBasketPreference by lazy(LazyThreadSafetyMode.NONE) {
        Preference(requireContext()).apply {
            title = getText(R.string.e)
            setOnPreferenceClickListener {
                showAbandonedBasketConfig()
                true
            }
        }
    }

    /**
     * The restart prompt appears only when the click leaves the switch on. Going from off to on
     * shows the dialog; going from on to off shows nothing.
     */
    val secondSwitchPreference by lazy {
        SwitchPreference(requireContext()).apply {
            title = getString(R.string.R)
            setOnPreferenceClickListener {
                viewModel.toggleSecondSwitch()
                handleSwitchClick(it)
                true
            }
        }
    }

    val thirdSwitchPreference by lazy {
        SwitchPreference(requireContext()).apply {
            title = getString(R.string.S)
            setOnPreferenceClickListener {
                viewModel.toggleThirdSwitch()
                handleSwitchClick(it)
                true
            }
        }
    }

    /**
     * The argument is cast to SwitchPreference, so this may only be passed switch rows, or it
     * throws ClassCastException. By the time it runs, isChecked already holds the post-click
     * value.
     */
    fun handleSwitchClick(it: Preference) {
        if ((it as SwitchPreference).isChecked) {
            showRestartDialog(R.string.T)
        }
    }

    /**
     * The tag lets the shown dialog be found again in the parent fragment manager.
     */
    fun showAbandonedBasketConfig() {
        abandonedBasketConfigDialogFragmentFactory
            .create()
            .show(parentFragmentManager, FRAGMENT_TAG_ABANDONED_BASKET_NOTIFICATION)
    }

    /**
     * The negative button has a null listener, so it only dismisses the dialog.
     */
    fun showCorruptTokenDialog(onAccept: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.j)
            .setPositiveButton(R.string.k) { _, _ -> onAccept() }
            .setNegativeButton(R.string.g, null)
            .show()
    }

    /**
     * Confirming navigates to the AppRestart route and passes this fragment as the navigation
     * source.
     */
    fun showRestartDialog(@StringRes message: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.P) { _, _ ->
                navigator.navigate(OldNavigator.NavigationParams(OldNavigationRoute.AppRestart, this))
            }
            .setNegativeButton(R.string.g, null)
            .show()
    }

    /**
     * State is observed with viewLifecycleOwner, so the observer is dropped when the view is
     * destroyed. The view model, however, observes the fragment's own lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(viewModel)
        // Each emission rewrites all summaries and switch states, so the rows always reflect the
        // latest state, not the user's last tap.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            val environment = state.serverEnvironment
            serverEnvironmentPreference.summary = "${environment.name} - ${environment.url}"
            mockSwitchPreference.isChecked = state.mockEnabled
            firstSwitchPreference.isChecked = state.firstSwitchEnabled
            deviceTokenPreference.summary = state.deviceToken
            secondSwitchPreference.isChecked = state.secondSwitchEnabled
            thirdSwitchPreference.isChecked = state.thirdSwitchEnabled
            // This must match the flag branch in onCreatePreferences. The other branch's rows
            // exist lazily but are not on the screen.
            if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
                deviceCustomerTokenPreference.summary = state.deviceCustomerToken
                refreshTokenPreference.summary = state.refreshToken
            } else {
                userTokenPreference.summary = state.userToken
            }
            // Navigation to server settings happens only when the event yields content. The
            // content itself is ignored; only its presence triggers the route.
            state.navigateToServerSettings?.getContentIfNotHandled()?.let {
                navigator.navigate(
                    OldNavigator.NavigationParams(OldNavigationRoute.DeveloperOptionsToServerSettings, this),
                )
            }
        }
    }

    /**
     * The categories are attached to the screen before any row is added to them, because a group
     * hands its preference manager to each child it receives. Adding rows to a detached category
     * would fail.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            addPreference(generalCategory)
            addPreference(authCategory)
            addPreference(toolsCategory)
        }
        generalCategory.run {
            addPreference(serverEnvironmentPreference)
            addPreference(mockSwitchPreference)
        }
        authCategory.run {
            addPreference(deviceTokenPreference)
            // With NEW_AUTH on, the auth category gets device-customer and refresh token rows,
            // each with a corrupt action. With it off, it gets the single user token row and its
            // corrupt action. The device token row is added in both cases.
            if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
                addPreference(deviceCustomerTokenPreference)
                addPreference(corruptDeviceCustomerTokenPreference)
                addPreference(refreshTokenPreference)
                addPreference(corruptRefreshTokenPreference)
            } else {
                addPreference(userTokenPreference)
                addPreference(corruptUserTokenPreference)
            }
        }
        toolsCategory.run {
            addPreference(firstSwitchPreference)
            addPreference(sendWebAnalyticsPreference)
            addPreference(projectIdPreference)
            addPreference(shareFcmTokenPreference)
            addPreference(pushNotificationTestingPreference)
            addPreference(abandonedBasketPreference)
            addPreference(secondSwitchPreference)
            addPreference(thirdSwitchPreference)
        }
        // Assigning the screen binds it to the fragment's list. The rows only appear after this
        // step.
        preferenceScreen = screen
    }

    companion object {
        /**
         * Tag for the push testing dialog in childFragmentManager.
         */
        private const val FRAGMENT_TAG_PUSH_NOTIFICATION_TESTING = "FRAGMENT_TAG_PUSH_NOTIFICATION_TESTING"
        /**
         * Tag for the abandoned basket dialog in parentFragmentManager.
         */
        private const val FRAGMENT_TAG_ABANDONED_BASKET_NOTIFICATION = "FRAGMENT_TAG_ABANDONED_BASKET_NOTIFICATION"
    }
}
