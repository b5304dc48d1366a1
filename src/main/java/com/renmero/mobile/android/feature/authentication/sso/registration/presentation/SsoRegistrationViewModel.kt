/*
 * Loads registration details from the repository as soon as it is created and exposes the outcome
 * as LiveData of Resource states. Each load posts Loading, subscribes on the io scheduler and
 * delivers Success or Error on the ui scheduler. The subscription is passed to addDisposable so
 * AutoClearViewModel can dispose of it. retry simply repeats the same load.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.login.sso.SsoMessageProvider
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.authentication.sso.registration.data.SsoRegistrationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SsoRegistrationViewModel @Inject internal constructor(
    private val ssoRegistrationRepository: SsoRegistrationRepository,
    private val appSchedulers: AppSchedulers,
    private val messageProvider: SsoMessageProvider,
) : AutoClearViewModel() {

    private val resultLiveData = MutableLiveData<Resource<SsoRegistrationViewState>>()

    init {
        loadDetails()
    }

    private fun loadDetails() {
        // Assigning value must happen on the main thread; init and retry are both reached from the
        // activity there.
        resultLiveData.value = Resource.Loading
        addDisposable(
            ssoRegistrationRepository.loadDetails()
                .subscribeOn(appSchedulers.io())
                .observeOn(appSchedulers.ui())
                .subscribe(::onDetailsLoaded, ::onLoadError)
        )
    }

    private fun onDetailsLoaded(details: SsoRegistrationDetails) {
        // Wraps the details in the view state the activity reads on Success.
        resultLiveData.value = Resource.Success(SsoRegistrationViewState(registrationDetails = details))
    }

    private fun onLoadError(e: Throwable) {
        // Only the message text is kept, not the Throwable; the activity shows it with a retry
        // button.
        resultLiveData.value = Resource.Error(messageProvider.errorMessage(e))
    }

    fun getResultLiveData(): LiveData<Resource<SsoRegistrationViewState>> = resultLiveData

    fun retry() {
        loadDetails()
    }
}
