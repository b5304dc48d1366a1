/*
 * Argument-free singleton implementing Navigator.Route, so this destination carries no parameters.
 */
package com.renmero.mobile.android.lib.pharmacyform.navigation

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.navigation.Navigator

@StabilityInferred(parameters = 1)
object PharmacyFormRoute : Navigator.Route
