/*
 * Composable that draws a group of clustered address markers as a 40 dp circle labelled with the
 * number of items in the group.
 */
package com.renmero.mobile.android.feature.addresslist.map

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.maps.android.clustering.Cluster
import com.renmero.mobile.android.core.ui.SaltTheme

object ClusterContent {

    @Composable
    fun renderCluster(cluster: Cluster<AddressItem>) {
        // The count is formatted with %,d in the default locale, so it gets grouping separators:
        // for example, 1234 items shows as "1,234" in an English locale.
        CircleLabel(
            modifier = Modifier.size(40.dp),
            color = SaltTheme.colors.colorR1Lower,
            text = String.format("%,d", cluster.size)
        )
    }
}
