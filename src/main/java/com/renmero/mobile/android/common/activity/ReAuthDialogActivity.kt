/*
 * Shows a dialog asking the user to sign in again and reports the outcome to
 * ReauthenticationService. The positive button starts the login flow through
 * AuthenticationLauncher with request code 62, and onActivityResult turns that result into a
 * success or failure report before finishing. The negative button reports failure and finishes at
 * once. The dialog cannot be dismissed, so one of these two paths ends the activity, and onDestroy
 * clears the launcher.
 */
package com.renmero.mobile.android.common.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.service.ReauthenticationService
import com.renmero.mobile.android.core.common.activity.LokaliseActivity
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject

@AndroidEntryPoint(LokaliseActivity::class)
class ReAuthDialogActivity : Hilt_ReAuthDialogActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers that hold only an application or service context
         * start this activity.
         */
        fun start(from: Context) {
            val intent = Intent(from, ReAuthDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
        }
    }

    @Inject
    lateinit var reauthenticationService: ReauthenticationService

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built on every onCreate, so a recreated activity shows the prompt again.
        val dialog =
            AlertDialog.Builder(this)
                .setTitle(R.string.reauthentication_title)
                .setMessage(R.string.reauthentication_message)
                .setPositiveButton(R.string.reauthentication_positive_action) { _, _ ->
                    launchLogin()
                }
                .setNegativeButton(R.string.reauthentication_negative_action) { _, _ ->
                    rejectReauthentication()
                }
                .setCancelable(false)
                .create()
        // Together with setCancelable(false), neither back nor an outside tap closes the prompt,
        // so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 62 is the request code used when launching the login flow
        if (requestCode == 62) {
            // Any result other than RESULT_OK, including a cancelled login, is reported as a
            // failure. The activity then finishes.
            handleAuthResult(resultCode)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction, whichever path ended the activity.
        loginLauncher.clear()
    }

    private fun handleAuthResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            reauthenticationService.onReauthenticationSucceeded()
        } else {
            reauthenticationService.onReauthenticationFailed()
        }
    }

    private fun launchLogin() {
        // This request code must match the value checked in onActivityResult, or the login result
        // is ignored.
        loginLauncher.launchForResult(this, 62)
    }

    private fun rejectReauthentication() {
        // Failure is reported before finishing, so the service learns the outcome even though no
        // login was attempted.
        reauthenticationService.onReauthenticationFailed()
        finish()
    }
}
