/*
 * A custom view annotated with @ModelView, so Epoxy generates a model for it. It inflates a
 * carousel layout with a title, close button, drop shadows and a page indicator. List-related
 * calls go to a CarouselWithIndicatorCoordinator, which drives the carousel and indicator views.
 * The other setters change the bound views directly. The coordinator is given the current parent
 * each time this view is attached to a window.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.carousel.CarouselWithIndicatorCoordinator
import com.renmero.mobile.android.core.util.applyTextStyle
import com.renmero.mobile.android.lib.product.databinding.AlternativeProductsCarouselBinding

@ModelView
class AlternativeProductsCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflating with this view as the parent puts the layout's views under this ConstraintLayout.
     * It must be declared before carouselCoordinator, whose initialiser reads binding.carousel and
     * binding.pagerIndicator.
     */
    private val binding: AlternativeProductsCarouselBinding = AlternativeProductsCarouselBinding
        .inflate(LayoutInflater.from(context), this)
    private val carouselCoordinator: CarouselWithIndicatorCoordinator = CarouselWithIndicatorCoordinator(
        resources,
        binding.carousel,
        binding.pagerIndicator,
        resources.getDimensionPixelOffset(R.dimen.carousel_padding_start),
    )

    fun setModels(models: List<Any>) {
        carouselCoordinator.setModels(models)
    }

    fun clearItems() {
        carouselCoordinator.clearModels()
    }

    fun setNumberOfItems(numberOfItems: Int) {
        carouselCoordinator.setNumberOfItems(numberOfItems)
    }

    fun setCloseButtonClickListener(listener: View.OnClickListener?) {
        binding.closeButton.setOnClickListener(listener)
    }

    fun updateItemLayout(maxWidthOfItem: Int, layoutWidth: Int) {
        carouselCoordinator.updateItemWidth(maxWidthOfItem, layoutWidth)
    }

    /**
     * Zeroes all four carousel paddings and passes the spacing dimension as the fifth value, which
     * Epoxy's Carousel.Padding uses as the space between items. It also gives the title equal
     * start and end margins.
     */
    fun applyCarouselPadding() {
        val paddingEnd = resources.getDimensionPixelSize(R.dimen.carousel_item_spacing)
        carouselCoordinator.setCarouselPadding(Carousel.Padding(0, 0, 0, 0, paddingEnd))
        // Only the horizontal margins of the title change
        val titleSideMargin = resources.getDimensionPixelOffset(R.dimen.carousel_title_side_margin)
        val titleLp = binding.carouselTitleText.layoutParams as ConstraintLayout.LayoutParams
        titleLp.marginStart = titleSideMargin
        titleLp.marginEnd = titleSideMargin
        // Reassigning layoutParams makes the view request a new layout with the updated margins.
        binding.carouselTitleText.layoutParams = titleLp
    }

    fun applyTitleStyle() {
        binding.carouselTitleText.applyTextStyle(R.style.CarouselTitle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so after a detach and reattach the coordinator receives whatever
        // parent the view has at that time.
        carouselCoordinator.attachToParent(parent)
    }

    fun setCarouselBackgroundColor(color: Int) {
        binding.root.setBackgroundColor(color)
    }

    fun setCloseButtonVisibility(visibility: Int) {
        binding.closeButton.visibility = visibility
    }

    /**
     * One visibility value drives both the top and bottom shadows.
     */
    fun setDropShadowVisibility(visibility: Int) {
        binding.dropShadowTop.visibility = visibility
        binding.dropShadowBottom.visibility = visibility
    }

    fun setTitle(title: String) {
        binding.carouselTitleText.text = title
    }
}
