/*
 * Receives ACTION_VIEW deep links and routes them to ExternalUriService, finishing itself
 * afterwards. When the STORE_SELECTOR flag is on, it parses a store id from the URI path and asks
 * StoreSelectorViewModel to select that store. The status LiveData then decides the next step:
 * open the URI, ask the user to confirm a store change, or report an invalid store. Opened URIs
 * carry a push-notification source when the intent has a comms message id extra. Any exception
 * during routing falls back to MainActivity's home destination.
 */
package com.renmero.mobile.android.common.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.renmero.mobile.android.core.common.activity.LokaliseActivity
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.toHttpUri
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.storeselector.domain.StoreSelectorStatus
import com.renmero.mobile.android.feature.storeselector.ui.StoreSelectorViewModel
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(LokaliseActivity::class)
class UriInterceptorActivity : Hilt_UriInterceptorActivity() {

    private companion object {
        const val KEY_COMMS_MESSAGE_ID = "COMMS_MESSAGE_ID"
    }

    @Inject
    lateinit var externalUriService: ExternalUriService

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    /**
     * Opened when the login result arrives with RESULT_OK. While it is null, openUri only
     * finishes.
     */
    private var pendingUri: Uri? = null

    private val storeSelectorViewModel by viewModels<StoreSelectorViewModel>()

    /**
     * These lazy values read or parse the launching intent once, on first access.
     */
    private val intentUri by lazy {
        readIntentData()
    }

    private val commsMessageId by lazy {
        readCommsMessageId()
    }

    private val storeId by lazy {
        parseStoreId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 60 is the request code of the login flow
        if (requestCode == 60) {
            if (resultCode == Activity.RESULT_OK) {
                openUri(pendingUri)
            } else {
                finish()
            }
        }
    }

    private fun readIntentData(): Uri? = intent.data

    private fun readCommsMessageId(): String? = intent.getStringExtra(KEY_COMMS_MESSAGE_ID)

    /**
     * The store id sits at path index 0 for the custom scheme and index 1 otherwise. For example,
     * the path /store/1234/offers gives segments [store, 1234, offers], so the id is 1234. A path
     * with too few segments makes get throw, and the catch turns that into null. A null intentUri
     * yields null without throwing.
     */
    private fun parseStoreId(): String? {
        return try {
            val customScheme = getString(R.string.uri_custom_scheme)
            if (customScheme == intentUri?.scheme) {
                intentUri?.pathSegments?.get(0)
            } else {
                intentUri?.pathSegments?.get(1)
            }
        } catch (e: Exception) {
            Timber.e(e, "Couldn't parse store id from uri %s", intentUri)
            null
        }
    }

    private fun handleIntent() {
        val intent = intent
        // Only ACTION_VIEW intents are routed. For any other action, onCreate does nothing
        // further.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.dataString
            Timber.i("Intercepted uri %s", uri)
            handleUri()
        }
    }

    private fun handleUri() {
        try {
            if (isFeatureEnabled(FeatureFlag.STORE_SELECTOR)) {
                // The observer is registered before selectStore runs, so the statuses it produces
                // reach onStoreSelectorStatus.
                observeStoreSelector()
                // Store selection is requested only when a store id was parsed, otherwise the URI is opened.
                val id = storeId
                if (id != null) storeSelectorViewModel.selectStore(id) else openUri(intentUri)
            } else {
                openUri(intentUri)
            }
        } catch (e: Exception) {
            // Catches failures from the flag check, store selection or opening the URI, and sends
            // the user to the home screen instead.
            Timber.e(e, "Couldn't find activity from uri %s", intentUri)
            MainActivity.start(this, R.id.home)
        }
    }

    private fun observeStoreSelector() {
        storeSelectorViewModel.storeSelectorStatus().observe(this) { status -> onStoreSelectorStatus(status) }
    }

    private fun onStoreSelectorStatus(status: StoreSelectorStatus) {
        // The status paths open the result of toHttpUri with the custom scheme. The direct paths
        // in handleUri pass intentUri as received.
        val uri = intentUri?.toHttpUri(getString(R.string.uri_custom_scheme))
        when (status) {
            is StoreSelectorStatus.StoreIdAlreadyPresent -> openUri(uri)
            is StoreSelectorStatus.StoreChanged -> openUri(uri)
            is StoreSelectorStatus.StoreIdChangeRequireUserConfirmation -> showChangeStoreDialog {
                // Accepting calls changeStore with the status's store id, and the outcome comes
                // back through the same observer.
                requestStoreChange(status)
            }
            StoreSelectorStatus.StoreIdVerificationError -> showInvalidStoreDialog()
            else -> Unit
        }
    }

    private fun requestStoreChange(status: StoreSelectorStatus.StoreIdChangeRequireUserConfirmation) {
        storeSelectorViewModel.changeStore(status.storeId, true)
    }

    /**
     * Both "no" and cancelling the dialog finish the activity. "Yes" does not finish it and relies
     * on the status that follows.
     */
    private fun showChangeStoreDialog(onStoreChangeAccepted: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.change_store_title)
            .setMessage(R.string.change_store_message)
            .setPositiveButton(R.string.change_store_question_yes) { _, _ -> onStoreChangeAccepted() }
            .setNegativeButton(R.string.change_store_question_no) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    private fun showInvalidStoreDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.invalid_store_title)
            .setMessage(R.string.invalid_store_text)
            .setPositiveButton(R.string.invalid_store_question_yes) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    private fun openUri(uri: Uri?) {
        uri?.let {
            // UUID.fromString throws IllegalArgumentException when the extra is not in UUID form.
            if (commsMessageId != null) {
                externalUriService.openUri(
                    context = this,
                    uri = it,
                    eventSourceId = UUID.fromString(commsMessageId),
                    eventSource = PageViewEvent.Source.PUSH_NOTIFICATION,
                )
            } else {
                externalUriService.open(
                    context = this,
                    uri = it,
                )
            }
        }
        // Runs even when uri is null, so every call ends this activity.
        finish()
    }
}
