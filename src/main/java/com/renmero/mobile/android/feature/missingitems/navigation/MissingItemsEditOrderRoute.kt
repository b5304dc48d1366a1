/*
 * Defines a navigation route object for the missing-items edit-order destination.
 */
package com.renmero.mobile.android.feature.missingitems.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object MissingItemsEditOrderRoute : Navigator.Route
