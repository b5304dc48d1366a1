/*
 * Holds one composable lambda that renders OrderDeliveryDetails at full width from a sample
 * DeliveryDetailsUiModel and a separate notice string.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.ui.model.Image
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel

internal object ComposableSingletonsOrderDeliveryDetailsKt {
  /**
   * The model is built positionally with one argument left null and an Image holding a link and
   * description. The age-restriction text is passed as the third argument, outside the model.
   */
  public val `lambda-1`: @Composable () -> Unit = {
    OrderDeliveryDetails(
      Modifier.fillMaxWidth(),
      DeliveryDetailsUiModel(
        "Sample Store",
        "Home - 1 Sample Street, London, AB1 2CD, United Kingdom",
        "Mon 08 Feb 10:00 - 11:00",
        "Change delivery",
        null,
        "Flat 1",
        Image("https://cdn.store.example/logo.jpg", "description")
      ),
      "You have some age-restricted products in you order and you might be asked for ID."
    )
  }
}
