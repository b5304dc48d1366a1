package com.renmero.mobile.android.feature.search.results.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** The term of the results screen in front, shared by the activity's screens; none while no results screen is. */
class SearchTermViewModel @Inject constructor() : ViewModel() {

    private val term = MutableLiveData<String?>(null)

    val searchTerm: LiveData<String?> get() = term

    fun onResume(searchTerm: String) {
        term.value = searchTerm
    }

    fun onPause() {
        term.value = null
    }
}
