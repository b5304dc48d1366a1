package com.renmero.mobile.android.lib.pharmacyform.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens the pharmacy (medical questionnaire) form from [context], which gets its result. */
data class PharmacyFormParams(val context: Activity) : Navigator.Params {
    override val route: Navigator.Route get() = PharmacyFormRoute
}
