package com.renmero.mobile.android.lib.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The sign-in state shared by the screens of one activity: with the old sign-in (the new one signs in from the
 * screens' own view models), [authenticationStatus] starts Unauthenticated for a logged-out user, so the screens
 * that need a customer open the sign-in step, which reports its success.
 */
@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    preferenceStore: PreferenceStore,
    isFeatureEnabled: IsFeatureEnabledUseCase,
) : ViewModel() {

    private val status = MutableLiveData<AuthenticationStatus>().apply {
        if (!isFeatureEnabled(FeatureFlag.NEW_AUTH) && !preferenceStore.isLoggedIn()) value = AuthenticationStatus.Unauthenticated
    }

    val authenticationStatus: LiveData<AuthenticationStatus> get() = status

    fun onLoginSuccess() {
        status.value = AuthenticationStatus.Authenticated
    }
}
