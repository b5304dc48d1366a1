/*
 * Shows an update prompt for the UpdateStatus.Available carried in its intent. The view model is
 * built from that status and publishes a state that the activity renders: the message, whether the
 * screen can be closed, and a one-shot URL to open. Tapping update asks the view model for that
 * URL. Cancel, back and touches outside close the screen only when the state allows it.
 */
package com.renmero.mobile.android.feature.appupdates.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.feature.appupdates.databinding.ActivityUpdateBinding
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(AppCompatActivity::class)
internal class UpdateActivity : Hilt_UpdateActivity() {

    @Inject
    lateinit var viewModelFactory: UpdateViewModel.Factory

    /**
     * This is built lazily on first access in onCreate, after Hilt injection has set
     * viewModelFactory. The factory runs only when no retained view model exists, so a recreated
     * activity reuses the old one. The intent must carry the extra from createIntent, or the !!
     * throws.
     */
    private val viewModel: UpdateViewModel by viewModels {
        ViewModelFactory(
            Provider {
                val factory = viewModelFactory
                val updateType: UpdateStatus.Available = intent.getParcelableExtra(EXTRA_UPDATE_TYPE)!!
                factory.create(updateType)
            }
        )
    }
    /**
     * Mirrors the latest state's canDismiss. It stays false until the first state is rendered, so
     * back is swallowed before then.
     */
    private var dismissable = false

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    private lateinit var binding: ActivityUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Cancel goes through the dispatcher so it obeys the same dismiss rule as back.
        binding.cancelButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.updateButton.setOnClickListener {
            viewModel.emitUpdateUrl()
        }
        viewModel.state.observe(this) {
            renderState(it)
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (dismissable) {
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
        setupDebugLongClick()
    }

    private fun renderState(newState: UpdateViewState) {
        binding.messageText.text = newState.updateMessage
        setDismissable(newState.canDismiss)
        // The URL is read through getContentIfNotHandled, so a re-rendered state is not meant to open the link
        // again.
        newState.updateUrl?.getContentIfNotHandled()?.let {
            openUpdateUrl(it)
        }
    }

    // In debug builds a long press on the message closes the screen
    private fun setupDebugLongClick() {
        if (buildConfigProvider.isDebug()) {
            binding.messageText.setOnLongClickListener {
                finish()
                true
            }
        }
    }

    /**
     * If no app can handle the configured URL, this falls back to this package's Play Store
     * listing.
     */
    private fun openUpdateUrl(url: String) {
        try {
            launchUrl(url)
        } catch (e: ActivityNotFoundException) {
            launchUrl("https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    private fun launchUrl(url: String) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }

    /**
     * Keeps back, touch-outside and the cancel button's visibility driven by one flag.
     */
    private fun setDismissable(value: Boolean) {
        dismissable = value
        setFinishOnTouchOutside(value)
        binding.cancelButton.isVisible = value
    }

    companion object {

        private const val EXTRA_UPDATE_TYPE = "update_type"

        /**
         * NEW_TASK allows starting from a non-activity context. SINGLE_TOP reuses an instance
         * already on top instead of stacking another.
         */
        fun createIntent(ctx: Context, updateStatus: UpdateStatus.Available) =
            Intent(ctx, UpdateActivity::class.java)
                .putExtra(EXTRA_UPDATE_TYPE, updateStatus)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
