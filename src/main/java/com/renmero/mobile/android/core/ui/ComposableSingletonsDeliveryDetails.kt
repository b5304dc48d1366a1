/*
 * Holds sample composables for the delivery details card and the age confirmation checkbox.
 * lambda1 stacks seven card variants in a vertically scrolling column, with the theme's section
 * spacing between them. Each card is built from a sample factory, and copy often changes it so
 * that one base record shows several states. lambda2 and lambda3 draw the checkbox with the same
 * text and their two boolean flags set the opposite way round.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object ComposableSingletonsDeliveryDetails {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // Only this first card gets an age notice text and an age confirmation value. The other
      // cards pass null for both, and every card gets two empty callbacks.
      deliveryDetailsCard(Modifier.fillMaxWidth(), groceryStoreDetails(), "If you look under 25, you may be asked during delivery to show proof that you're %1\$d or over.", createAgeConfirmation(), {}, {})
      Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionSpacing))
      // The same store record with both instruction fields cleared, so the card is shown without
      // them.
      deliveryDetailsCard(Modifier.fillMaxWidth(), groceryStoreDetails().copy(collectionInstructions = null, deliveryInstructions = null), null, null, {}, {})
      Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionSpacing))
      deliveryDetailsCard(Modifier.fillMaxWidth(), inpostDetails(), null, null, {}, {})
      Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionSpacing))
      deliveryDetailsCard(Modifier.fillMaxWidth(), createDelivery(), null, null, {}, {})
      Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionSpacing))
      // The delivery record is reworded as a collection slot, with collection instructions set and
      // delivery instructions cleared.
      deliveryDetailsCard(Modifier.fillMaxWidth(), createDelivery().copy(title = "Collection: Mon 08 Feb 10:00 - 11:00", actionButtonText = "Change collection", collectionInstructions = "Pickup on the parking", deliveryInstructions = null), null, null, {}, {})
      Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionSpacing))
      deliveryDetailsCard(Modifier.fillMaxWidth(), createExpressCollection(), null, null, {}, {})
      Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionSpacing))
      deliveryDetailsCard(Modifier.fillMaxWidth(), createExpressCollection().copy(subtitle = "Wed 15 May 08:00 - Sat 18 May 20:00 BST"), null, null, {}, {})
    }
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    ageConfirmationCheckbox("I confirm I am %1\$d or over", true, false)
  }

  @JvmField
  val lambda3: @Composable () -> Unit = {
    ageConfirmationCheckbox("I confirm I am %1\$d or over", false, true)
  }
}
