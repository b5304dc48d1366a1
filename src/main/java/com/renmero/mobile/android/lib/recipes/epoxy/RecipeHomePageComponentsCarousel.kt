package com.renmero.mobile.android.lib.recipes.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled
import com.renmero.mobile.android.lib.recipes.databinding.RecipeHomePageComponentsCarouselBinding

/**
 * The recipes home page's carousel of components, with a dots indicator under it when it holds more than one.
 * [setAdjustHeightDependingOnContent] flags, by position, the components whose own height the carousel takes
 * while they are shown.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RecipeHomePageComponentsCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: RecipeHomePageComponentsCarouselBinding

    init {
        orientation = VERTICAL
        binding = RecipeHomePageComponentsCarouselBinding.inflate(LayoutInflater.from(context), this)
        binding.carousel.setNumViewsToShowOnScreen(1f)
        binding.indicator.attachToRecyclerView(binding.carousel)
    }

    @ModelProp
    fun setCarouselModels(models: List<EpoxyModel<*>>) {
        binding.carousel.setModels(models)
        val several = models.size > 1
        binding.space.isVisible = several
        binding.indicator.isVisible = several
    }

    @ModelProp
    fun setAdjustHeightDependingOnContent(adjustHeight: List<Boolean>) {
        binding.carousel.adjustHeightDependingOnContent = adjustHeight
    }

    @OnViewRecycled
    fun onViewRecycled() {
        binding.carousel.clear()
    }
}
