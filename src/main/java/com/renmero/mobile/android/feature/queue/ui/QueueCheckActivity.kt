/*
 * A gate screen that runs the queue check and shows the view model's QueueState through a status
 * text, a progress indicator and a retry button. On resume it notifies the view model and observes
 * state. On pause it cancels any pending forfeit. IDLE and FORFEIT start a new check, SUCCESS
 * finishes the screen, and ERROR offers retry. Back closes the whole task instead of leaving the
 * gate, and debug builds can also close it by long-clicking the logo.
 */
package com.renmero.mobile.android.feature.queue.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.feature.queue.R
import com.renmero.mobile.android.feature.queue.databinding.ActivityPreQueueBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class QueueCheckActivity : Hilt_QueueCheckActivity() {

    private val viewModel by viewModels<QueueCheckViewModel>()

    @Inject lateinit var buildConfigProvider: BuildConfigProvider

    private lateinit var binding: ActivityPreQueueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPreQueueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retry runs the same path as the automatic start, including the ticket shortcut in the
        // view model.
        binding.retryButton.setOnClickListener(::onActionClick)

        // The callback is enabled from the start, so back always calls finishAffinity instead of
        // revealing the activities below.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishAffinity()
                }
            }
        )

        setupLongClickExit()
    }

    private fun onActionClick(view: View) {
        startQueueCheck()
    }

    override fun onResume() {
        super.onResume()
        // This is called before observing, so a FORFEIT can be scheduled when the state is still
        // QUEUEING on return from the queue view.
        viewModel.onActivityResumed()

        // LiveData delivers the current value to this active observer, so the initial IDLE state
        // triggers a check as soon as the screen resumes.
        viewModel.getStateLiveData().observe(this, ::onStateChanged)
    }

    override fun onPause() {
        super.onPause()
        // Removes the delayed FORFEIT posted on resume, so pausing within the delay prevents the
        // restart.
        viewModel.cancelEnforcement()
    }

    private fun startQueueCheck() {
        viewModel.startQueue(fromActivity = this)
    }

    /**
     * Allows to exit the activity by long-clicking on the logo in debug builds.
     */
    private fun setupLongClickExit() {
        if (buildConfigProvider.isDebug) {
            binding.logo.setOnLongClickListener(::onLongClickFinish)
        }
    }

    private fun onLongClickFinish(view: View): Boolean {
        finish()
        return true
    }

    private fun onStateChanged(state: QueueState) {
        renderState(state)
    }

    private fun renderState(state: QueueState) {
        when (state) {
            // IDLE is the view model's initial state, and rendering it starts the check at once.
            QueueState.IDLE -> {
                binding.statusText.text = null
                startQueueCheck()

                binding.progressIndicator.isVisible = true
                binding.retryButton.isVisible = false
            }
            QueueState.CHECKING -> {
                binding.statusText.text = getString(R.string.queue_checking)

                binding.progressIndicator.isVisible = true
                binding.retryButton.isVisible = false
            }
            QueueState.QUEUEING -> {
                binding.statusText.text = getString(R.string.queue_waiting)

                binding.progressIndicator.isVisible = true
                binding.retryButton.isVisible = false
            }
            QueueState.SUCCESS -> {
                binding.statusText.text = getString(R.string.queue_passed)

                // The progress indicator stays visible while the screen finishes.
                binding.progressIndicator.isVisible = true
                binding.retryButton.isVisible = false

                finish()
            }
            // FORFEIT follows a return to the screen while QUEUEING. It restarts the check and
            // keeps the previous status text.
            QueueState.FORFEIT -> {
                binding.progressIndicator.isVisible = true
                binding.retryButton.isVisible = false

                startQueueCheck()
            }
            // ERROR is the only state that hides progress and shows the retry button.
            QueueState.ERROR -> {
                binding.statusText.text = getString(R.string.queue_error)

                binding.progressIndicator.isVisible = false
                binding.retryButton.isVisible = true
            }
        }
    }

    companion object {
        /**
         * NEW_TASK is needed when starting from a non-activity context. SINGLE_TOP with CLEAR_TOP
         * reuses an existing instance and removes activities above it, so no second gate is
         * stacked.
         */
        fun start(appContext: Context) {

            appContext.startActivity(
                Intent(appContext, QueueCheckActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
