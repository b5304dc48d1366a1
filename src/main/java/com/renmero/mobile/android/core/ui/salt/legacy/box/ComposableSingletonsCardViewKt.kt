/*
 * Holds sample card content as composable lambda properties on a singleton object, and each lambda
 * delegates to a render function in a nested object. One sample is a non-clickable card with zero
 * elevation. The other is a clickable card using the card_elevation dimension. Both wrap a padded
 * "Hello world!" text.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.box

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

object ComposableSingletonsCardViewKt {
    val helloWorldText: @Composable() () -> Unit =
        { HelloWorldText.renderHelloWorld() }

    val cardWithPadding: @Composable() () -> Unit =
        { CardWithPadding.renderCardWithPadding() }

    object HelloWorldText {
        @Composable
        fun renderHelloWorld() {
            Text(
                text = "Hello world!",
                modifier = Modifier.padding(SaltTheme.spacing.padding)
            )
        }
    }

    object CardWithPadding {
        @Composable
        fun renderCardWithPadding() {
            // With onClick null, CardView takes its non-clickable branch, and because border is
            // omitted the default themed border applies. The theme padding is applied outside the
            // card here and again inside it by the text.
            CardView(
                modifier = Modifier.padding(SaltTheme.spacing.padding),
                elevation = 0.dp,
                onClick = null,
                content = helloWorldText
            )
        }
    }

    /**
     * Renders the same text as helloWorldText but is private, and only ClickableCard uses it.
     */
    private val helloWorldTextLambda: @Composable () -> Unit =
        { HelloWorldTextLambda.renderHelloWorldLambda() }

    val clickableCard: @Composable () -> Unit =
        { ClickableCard.renderClickableCard() }

    object HelloWorldTextLambda {
        @Composable
        fun renderHelloWorldLambda() {
            Text(
                text = "Hello world!",
                modifier = Modifier.padding(SaltTheme.spacing.padding)
            )
        }
    }

    object ClickableCard {
        @Composable
        fun renderClickableCard() {
            // A function reference selects CardView's clickable branch, but the referenced handler
            // does nothing, so taps have no effect.
            CardView(
                modifier = Modifier.padding(SaltTheme.spacing.padding),
                elevation = dimensionResource(R.dimen.card_elevation),
                onClick = ::onClick,
                content = helloWorldTextLambda
            )
        }

        /**
         * Has no side effects and is used only as this card's click handler.
         */
        private fun onClick() = Unit
    }
}
