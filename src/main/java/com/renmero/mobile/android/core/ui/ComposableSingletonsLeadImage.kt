/*
 * Holds one sample composable that renders leadImage for a Component built by hand with the lead
 * image type and layout. The Component carries a single image with a 2:1 ratio and empty strings
 * in most text fields.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImageRatio
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentLayout
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType

object ComposableSingletonsLeadImage {
  /**
   * The last argument picks the image from the component: the first entry of images, or null when
   * the list is null or empty. The two callbacks before it do nothing.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    leadImage(
      Component("", "", ComponentType.LEAD_IMAGE, ComponentLayout.LEAD_IMAGE, "", "", "", "", listOf(ComponentImage("https://images.ctfassets.net/SPACE_ID/ASSET_ID/ASSET_TOKEN/960x480.png", "", null, ComponentImageRatio.RATIO_2_1)), null, null, null, "", "", false, "", ""),
      Modifier.padding(8.dp).fillMaxSize(),
      {},
      {},
      { it.images?.firstOrNull() }
    )
  }
}
