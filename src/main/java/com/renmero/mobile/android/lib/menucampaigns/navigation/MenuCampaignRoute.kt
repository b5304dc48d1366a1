/*
 * Stateless key that MenuCampaignParams returns as its route.
 */
package com.renmero.mobile.android.lib.menucampaigns.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object MenuCampaignRoute : Navigator.Route
