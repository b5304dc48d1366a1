package com.renmero.mobile.android.lib.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The sign-in state shared by the screens of one activity: [authenticationStatus] has no value until the sign-in
 * screen reports its outcome.
 */
class AuthenticationViewModel : ViewModel() {

    private val status = MutableLiveData<AuthenticationStatus>()

    val authenticationStatus: LiveData<AuthenticationStatus> get() = status

    fun onLoginSuccess() {
        status.value = AuthenticationStatus.Authenticated
    }
}
