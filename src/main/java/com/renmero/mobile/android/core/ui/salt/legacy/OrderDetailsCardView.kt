/*
 * Shows an order's reference text in a Salt box inside a View. Long press is handled by the View
 * itself rather than by Compose.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox

/**
 * A card showing an order's reference message (OrderDetailsCardViewModel_); a long press runs the
 * long-click listener, for example to copy the reference.
 */
class OrderDetailsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var orderRefMessage by mutableStateOf("")

    fun setOrderRefMessage(message: CharSequence?) {
        // A null message shows as empty text.
        orderRefMessage = message?.toString().orEmpty()
    }

    fun setLongClickListener(listener: View.OnLongClickListener?) {
        setOnLongClickListener(listener)
        // Setting a listener makes the view long-clickable; clearing it sets that back to false,
        // so a null listener leaves no long press.
        isLongClickable = listener != null
    }

    @Composable
    override fun Content() {
        SaltTheme {
            // fillMaxWidth makes the box span the whole width of the view.
            SaltBox(modifier = Modifier.fillMaxWidth()) {
                Text(text = orderRefMessage, style = SaltTheme.typography.body)
            }
        }
    }
}
