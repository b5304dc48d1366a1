package com.renmero.mobile.android.common.error

import android.content.Context
import com.renmero.mobile.android.core.common.error.DisplayFatalErrorUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class DisplayFatalErrorUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : DisplayFatalErrorUseCase {

    override fun display(message: String, throwable: Throwable) {
        Timber.e(throwable, "Fatal error: %s", message)
        context.startActivity(FatalErrorActivity.createIntent(context, message, throwable))
    }
}
