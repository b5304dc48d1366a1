package com.renmero.mobile.android.feature.contactdetails.data.datasource.network

import com.renmero.mobile.android.feature.user.data.network.UserDetailsRestClient

/** The contact details form's client: the user's details form, loaded and saved through [UserDetailsRestClient]. */
typealias ContactDetailsDynamicFormRestClient = UserDetailsRestClient
