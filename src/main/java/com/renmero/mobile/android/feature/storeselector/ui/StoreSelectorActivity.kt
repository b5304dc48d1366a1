/*
 * Runs a store picker page in a web view and turns what the page reports into a stored store id
 * and an activity result. The injected provider's web view client reports UI-level statuses:
 * StoreSelected goes to the view model's saveStoreId, and NonOspStore opens a dialog. The view
 * model answers through a LiveData of domain statuses, which either finish the activity with
 * RESULT_OK or show a confirmation or error dialog. The companion builds the launch intents and
 * the result extra keys.
 */
package com.renmero.mobile.android.feature.storeselector.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.storeselector.databinding.ActivityStoreSelectorBinding
import com.renmero.mobile.android.feature.storeselector.domain.StoreSelectorStatus as DomainStoreSelectorStatus
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class StoreSelectorActivity : Hilt_StoreSelectorActivity(), PageViewEventProvider {
    /**
     * Supplies both the web view client that reports page statuses and the URL the web view loads.
     */
    @Inject
    lateinit var storeSelectorWebViewProvider: StoreSelectorWebViewProvider

    private val viewModel: StoreSelectorViewModel by viewModels()

    private lateinit var binding: ActivityStoreSelectorBinding

    private val toolbarTitle
        get() = getString(R.string.store_selector_title)

    override fun getPageViewEvent(): PageViewEvent =
        PageViewEvent(
            PageId.STORE_SELECTOR,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoreSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reads EXTRA_USE_BACK_NAVIGATION, so it is true when the activity is launched without
        // that extra, and passes it as setupToolbar's third argument.
        val isFromChangeStore = this.intent.getBooleanExtra(EXTRA_USE_BACK_NAVIGATION, true)

        this.setupToolbar(
            this,
            toolbarTitle,
            isFromChangeStore,
        )

        // Applied before setupWebView loads the selector URL, so the first page load already runs
        // with these settings.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // The web view is set up before the view model is observed, so page events and view model
        // statuses both have their handlers once onCreate returns.
        setupWebView()

        observeViewModel()
    }

    /**
     * The client is installed before loadUrl so its callback already sees the first load. The when
     * covers both subclasses of the sealed UI StoreSelectorStatus, which differs from the aliased
     * domain status type.
     */
    fun setupWebView() {
        binding.webView.webViewClient =
            storeSelectorWebViewProvider.createWebViewClient { status ->
                when (status) {
                    is StoreSelectorStatus.NonOspStore -> showNonOspDialog(status.url)
                    is StoreSelectorStatus.StoreSelected -> onStoreSelected(status.storeId)
                }
            }

        binding.webView.loadUrl(storeSelectorWebViewProvider.selectorUrl())

        showWebView()
    }

    fun showWebView() {
        setWebViewVisible()
    }

    fun setWebViewVisible() {
        binding.webView.isVisible = true
    }

    fun observeViewModel() {
        // Observes with the activity as lifecycle owner. StoreChanged finishes with
        // storeHasChanged true and StoreIdAlreadyPresent with false. Any other domain status is
        // ignored here.
        this.viewModel.storeStatus().observe(this) { status ->
            when (status) {
                is DomainStoreSelectorStatus.StoreChanged -> finishWithResult(status.storeId, true)
                is DomainStoreSelectorStatus.StoreIdAlreadyPresent -> finishWithResult(status.storeId, false)
                is DomainStoreSelectorStatus.StoreIdVerificationError -> showStoreIdErrorDialog()
                is DomainStoreSelectorStatus.StoreIdChangeRequireUserConfirmation ->
                    showChangeStoreDialog(status.storeId)
                else -> Unit
            }
        }
    }

    fun createResultIntent(
        storeId: String,
        storeHasChanged: Boolean
    ) = Intent().apply {
        putExtra(RETURN_STORE_ID, storeId)
        putExtra(RETURN_STORE_HAS_CHANGED, storeHasChanged)
    }

    fun finishWithResult(
        storeId: String,
        storeHasChanged: Boolean
    ) {
        // Both changed and unchanged outcomes return RESULT_OK, so a caller tells them apart only
        // by the boolean extra.
        setResult(RESULT_OK, createResultIntent(storeId, storeHasChanged))
        finish()
    }

    /**
     * Not cancelable, so the user must pick a button. Positive hands the URL to openUri, and
     * negative only dismisses, leaving the web view in place.
     */
    fun showNonOspDialog(url: Uri) {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.non_osp_store_dialog_title)
            .setMessage(R.string.non_osp_store_dialog_message)
            .setPositiveButton(R.string.non_osp_store_dialog_positive) { _, _ ->
                openUri(url)
            }.setNegativeButton(R.string.non_osp_store_dialog_negative) { dialog, _ ->
                dialog.dismiss()
            }.setCancelable(false)
            .show()
    }

    /**
     * The positive button saves the same id again with true as the second argument, whereas
     * onStoreSelected uses the default. Unlike the other dialogs, this one stays cancelable.
     */
    fun showChangeStoreDialog(storeId: String) {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.change_store_dialog_title)
            .setMessage(R.string.change_store_dialog_message)
            .setPositiveButton(R.string.change_store_dialog_positive) { _, _ ->
                this.viewModel.saveStoreId(storeId, true)
            }.setNegativeButton(R.string.change_store_dialog_negative) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Only dismisses, so the activity stays open on the web view for another choice.
     */
    fun showStoreIdErrorDialog() {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.store_id_error_dialog_title)
            .setMessage(R.string.store_id_error_dialog_message)
            .setPositiveButton(R.string.store_id_error_dialog_ok) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()
    }

    fun onStoreSelected(storeId: String) {
        // First save attempt for a picked store. The view model may reply with
        // StoreIdChangeRequireUserConfirmation, which leads back here through
        // showChangeStoreDialog.
        this.viewModel.saveStoreId(storeId)
    }

    fun openUri(uri: Uri) {
        // ACTION_VIEW lets another app handle the URI, so this activity stays on the stack
        // underneath.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    companion object {
        private const val EXTRA_USE_BACK_NAVIGATION = "EXTRA_USE_BACK_NAVIGATION"
        private const val EXTRA_COME_FROM_CHANGE_STORE = "EXTRA_COME_FROM_CHANGE_STORE"
        const val RETURN_STORE_ID = "RETURN_STORE_ID"
        private const val RETURN_STORE_HAS_CHANGED = "RETURN_STORE_HAS_CHANGED"

        /**
         * Context is nullable because the starters pass fragment.context, which can be null.
         */
        fun createIntent(
            context: Context?,
            useBackNavigation: Boolean,
            comeFromChangeStore: Boolean
        ): Intent {
            // use this extra for toolbar home button
            val storeSelectorIntent = Intent(context, StoreSelectorActivity::class.java)
            storeSelectorIntent.putExtra(EXTRA_USE_BACK_NAVIGATION, useBackNavigation)
            storeSelectorIntent.putExtra(EXTRA_COME_FROM_CHANGE_STORE, comeFromChangeStore)
            return storeSelectorIntent
        }

        /**
         * Launches with back navigation and the change-store flag both true.
         */
        fun startForResultFromChangeStore(
            fragment: Fragment,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                createIntent(
                    context = fragment.context,
                    useBackNavigation = true,
                    comeFromChangeStore = true,
                ),
                requestCode,
            )
        }

        /**
         * Launches with both flags false, which the fragment uses when no store id is found.
         */
        fun startForResult(
            fragment: Fragment,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                createIntent(
                    context = fragment.context,
                    useBackNavigation = false,
                    comeFromChangeStore = false,
                ),
                requestCode,
            )
        }
    }
}
