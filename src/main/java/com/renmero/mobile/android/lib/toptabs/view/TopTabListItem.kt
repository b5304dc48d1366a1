/*
 * Epoxy-generated models drive this Hilt-injected tab row through its model props: arrow
 * visibility, click listener, icon and title. Each prop writes straight into the view binding. The
 * icon is fetched asynchronously on the injected app coroutine scope, using the image loader named
 * topTabIcons.
 */
package com.renmero.mobile.android.lib.toptabs.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.ImageLoader
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesScope
import com.renmero.mobile.android.core.util.extensions.loadImage
import com.renmero.mobile.android.lib.toptabs.databinding.TopTabListItemBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

@ModelView
@AndroidEntryPoint(ConstraintLayout::class)
class TopTabListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_TopTabListItem(context, attrs, defStyleAttr) {

    @Inject lateinit var appCoroutinesScope: AppCoroutinesScope
    @Inject @Named("topTabIcons") lateinit var imageLoader: ImageLoader

    /**
     * Inflated once in the constructor and attached to this layout, so every prop setter updates
     * the same child views.
     */
    private val binding = TopTabListItemBinding.inflate(LayoutInflater.from(context), this, true)

    @ModelProp
    fun setArrowVisibility(visibility: Boolean) {
        binding.arrow.isVisible = visibility
    }

    @ModelProp
    fun setTabClickListener(listener: View.OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }

    @ModelProp
    fun loadIcon(iconUrl: String?) {
        binding.icon.apply {
            // A null or empty URL hides the icon with GONE, so it takes no layout space.
            if (iconUrl.isNullOrEmpty()) {
                isGone = true
            } else {
                // launch returns at once, so the icon is made visible below before the image has
                // loaded.
                appCoroutinesScope.coroutineScope.launch {
                    loadImage(iconUrl, imageLoader)
                }
                isVisible = true
            }
        }
    }

    @ModelProp
    fun setTabTitle(title: CharSequence) {
        binding.title.text = title
    }
}
