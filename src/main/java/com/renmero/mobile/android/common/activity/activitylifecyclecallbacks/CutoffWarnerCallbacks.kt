/*
 * Shows cutoff warnings as dialogs on every BaseActivity. Each such activity observes the warner's
 * messages with itself as lifecycle owner. Each unhandled message becomes a dialog fragment whose
 * title and text come from the mapper. All the dialogs share one tag, so a later general warning
 * can find and dismiss the current one before it shows.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.common.warnings.CutoffWarner
import com.renmero.mobile.android.common.warnings.WarnerMessage
import com.renmero.mobile.android.common.warnings.WarnerPresentationMapper
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.warning.WarnerDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.Event
import javax.inject.Inject

internal class CutoffWarnerCallbacks @Inject constructor(
    private val cutoffWarner: CutoffWarner,
    private val warnerPresentationMapper: WarnerPresentationMapper,
) : ActivityLifecycleCallbacks by ActivityLifecycleCallbackDefaults {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities that are not a BaseActivity never show warnings. BaseActivity supplies both
        // the lifecycle owner and the support fragment manager used below.
        if (activity is BaseActivity) {
            cutoffWarner.getMessages().observe(activity) { event -> handleWarnerEvent(activity, event) }
        }
    }

    private fun handleWarnerEvent(activity: BaseActivity, event: Event<WarnerMessage?>?) {
        // Returns without showing anything when the event is null or when getContentIfNotHandled
        // yields null.
        val warnerMessage = event?.getContentIfNotHandled() ?: return
        val fragmentManager = activity.supportFragmentManager

        // Slot and cutoff warnings are shown only when the trigger time check passes;
        // any other warning replaces the dialog currently shown.
        when (warnerMessage.type) {
            is WarnerMessage.Type.SlotExpireWarning,
            is WarnerMessage.Type.OrderCutoffWarning,
            ->
                if (warnerMessage.triggerTime.plusMinutes(SLOT_EXPIRATION_THRESHOLD_OFFSET).isAfterNow()) {
                    // For example, a trigger time of 10:00 checked at 10:00:40 gives 10:01, which
                    // is still ahead, so the dialog shows. Checked at 10:01 or later, the warning
                    // is skipped.
                    showWarnerDialog(warnerMessage, fragmentManager)
                }
            else -> {
                dismissWarnerDialog(fragmentManager)
                showWarnerDialog(warnerMessage, fragmentManager)
            }
        }
    }

    private fun showWarnerDialog(warnerMessage: WarnerMessage, fragmentManager: FragmentManager) {
        val title = warnerPresentationMapper.titleFor(warnerMessage.type)
        val message = warnerPresentationMapper.describe(warnerMessage.type)
        WarnerDialogFragment.newInstance(title, message).show(fragmentManager, WARNER_DIALOG_TAG)
    }

    private fun dismissWarnerDialog(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(WARNER_DIALOG_TAG) as? DialogFragment)?.dismiss()
    }

    private companion object {
        /**
         * The number of minutes added to a slot or cutoff warning's trigger time before it is
         * compared with the current time.
         */
        const val SLOT_EXPIRATION_THRESHOLD_OFFSET = 1
        const val WARNER_DIALOG_TAG = "warner_dialog"
    }
}
