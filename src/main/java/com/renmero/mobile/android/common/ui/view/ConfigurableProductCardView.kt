/*
 * Renders one product card from many independent setters, and can swap the card body for a banner
 * image in the same slot. Every setter writes through the inflated ProductCardConfigBinding. Many
 * values go to a pair of twin views: a row and a column price layout, an own-line and a
 * next-to-price pack size and unit cost, and a full counter and a small add button.
 * setControlsContainer and setPackSizePosition then choose which twin of each pair shows. For
 * banners, setBannerImage loads through the injected bannerImageLoader and toggleView swaps the
 * card content for the banner container. Setters touching the same view (smallAddButton, counter)
 * override each other, so the last call wins.
 */
package com.renmero.mobile.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.util.fixWidowWordsInLines
import com.renmero.mobile.android.core.util.makeClickable
import com.renmero.mobile.android.core.util.makeUnClickable
import com.renmero.mobile.android.core.util.setTextAppearanceCompat
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.core.util.image.showOldBadge
import com.renmero.mobile.android.databinding.ProductCardConfigBinding
import com.renmero.mobile.android.lib.advertisement.ui.BannerEpoxyView
import com.renmero.mobile.android.lib.advertisement.util.BannerImageLoader
import com.renmero.mobile.android.lib.product.domain.model.ContainerPaddingsInPx
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.MainPriceDirection
import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.domain.model.PackSizePositionAndVisibility
import com.renmero.mobile.android.lib.product.domain.model.ProductCardBorder
import com.renmero.mobile.android.lib.product.domain.model.ProductCardControlsContainer
import com.renmero.mobile.android.lib.product.ui.model.ProductCardPriorityBadge
import com.renmero.mobile.android.lib.product.ui.model.shouldBeShown
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.UnderImageBadges
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/**
 * A highly configurable implementation of a product card view.
 */
@AndroidEntryPoint(BannerEpoxyView::class)
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ConfigurableProductCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Hilt_ConfigurableProductCardView(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; no setter replaces it, and every setter reads views through it.
     */
    private val binding: ProductCardConfigBinding

    /**
     * Filled by setAccessibilityFocusCallback and run from the banner image load lambdas; it is
     * separate from the delegate that installAccessibilityFocusListener puts on the root.
     */
    private var accessibilityFocusCallback: (() -> Unit)? = null

    /**
     * Set from the Epoxy model; it is not read anywhere in this class, and reading it before it is
     * set throws UninitializedPropertyAccessException.
     */
    @set:ModelProp
    lateinit var productId: ProductId

    /**
     * Like productId, only stored here; nothing in this class reads it.
     */
    @set:ModelProp
    lateinit var impression: ProductInfo

    /**
     * Filled by Hilt field injection; setBannerImage dereferences it, so a banner image can only
     * be set once injection has run.
     */
    @Inject
    lateinit var bannerImageLoader: BannerImageLoader

    init {
        // attachToParent is true, so the inflated root becomes a child of this view rather than
        // being returned detached.
        binding = ProductCardConfigBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCardContentDescription(text: CharSequence) {
        binding.fopCardView.contentDescription = text
    }

    fun setProductTitle(text: CharSequence) {
        with(binding.fopItemTitle) {
            this.text = text
            // Runs after the text assignment so it acts on the new title rather than the previous
            // one.
            fixWidowWordsInLines(2, 3)
        }
    }

    fun setProductTitleTextAppearance(textAppearanceRes: Int) {
        binding.fopItemTitle.setTextAppearanceCompat(textAppearanceRes)
    }

    /**
     * Equal min and max make the title always take exactly this many lines of height; for example,
     * 2 reserves two lines even for a one-word title, which keeps neighbouring cards aligned.
     */
    fun setProductTitleLines(lines: Int) {
        with(binding.fopItemTitle) {
            minLines = lines
            maxLines = lines
        }
    }

    fun loadItemImage(url: CharSequence?) {
        ImageLoader.load(url, binding.fopItemImage)
    }

    /**
     * A null argument leaves the margins as they were; each null side becomes 0, the bottom margin
     * is always forced to 0, and toInt truncates, so 12.7 gives 12. The params object is changed
     * in place, so the change shows at the next layout pass.
     */
    fun setImageMargins(paddings: ContainerPaddingsInPx?) {
        return paddings?.let {
            val layoutParams = (binding.fopItemImage.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.setMargins(paddings.left?.toInt() ?: (0), paddings.top?.toInt() ?: (0), paddings.right?.toInt() ?: (0), 0)
        } ?: Unit
    }

    /**
     * Width and height are written into the existing params without reassigning them, so no layout
     * is requested here; the square takes effect at the next layout pass.
     */
    fun setImageSize(size: Int) {
        binding.apply {
            fopItemImage.layoutParams.width = size
            fopItemImage.layoutParams.height = size
        }
    }

    /**
     * A null argument keeps the current padding; within a non-null argument, each null side
     * becomes 0 and fractional pixels are truncated.
     */
    fun setQuantityPadding(paddings: ContainerPaddingsInPx?) {
        binding.productCardSideLeft.apply {
            paddings?.let {
                setPadding(
                    it.left?.toInt() ?: 0,
                    it.top?.toInt() ?: 0,
                    it.right?.toInt() ?: 0,
                    it.bottom?.toInt() ?: 0
                )
            }
        }
    }

    /**
     * The row view and the column view always get the same text, so whichever price layout
     * setControlsContainer shows is current; the content description wraps the price in a
     * localized accessibility phrase.
     */
    fun setCurrentPriceText(text: CharSequence) {
        with(binding.fopPrice) {
            this.text = text
            contentDescription = this.context.getString(R.string.current_price_accessibility_label, text)
        }

        with(binding.columnFopPrice) {
            this.text = text
            contentDescription = this.context.getString(R.string.current_price_accessibility_label, text)
        }
    }

    fun setCurrentPriceTextAppearance(appearance: Int) {
        binding.fopPrice.setTextAppearanceCompat(appearance)
        binding.columnFopPrice.setTextAppearanceCompat(appearance)
    }

    /**
     * A null argument counts as visible. Invisible rather than gone keeps the price slot's space,
     * so hiding a price does not shift the rest of the row.
     */
    fun setCurrentPriceVisible(isVisible: Boolean?) {
        val visible = isVisible ?: true
        binding.fopPrice.isInvisible = !visible
        binding.columnFopPrice.isInvisible = !visible
    }

    fun setOldPriceText(text: CharSequence?) {
        with(binding.fopOldPrice) {
            this.text = text
            contentDescription = this.context.getString(R.string.base_price_accessibility_label, text)
        }

        with(binding.columnOldPrice) {
            this.text = text
            contentDescription = this.context.getString(R.string.base_price_accessibility_label, text)
        }
    }

    fun setOldPriceTextAppearance(appearance: Int) {
        binding.fopOldPrice.setTextAppearanceCompat(appearance)
        binding.columnOldPrice.setTextAppearanceCompat(appearance)
    }

    /**
     * The column spacer always takes the opposite state: it is gone while the old price shows and
     * visible while it is hidden.
     */
    fun setOldPriceVisible(isVisible: Boolean) {
        binding.fopOldPrice.isVisible = isVisible
        binding.columnOldPrice.isVisible = isVisible
        binding.columnPriceSpacer.isGone = isVisible
    }

    fun setGrossPriceText(text: CharSequence?) {
        binding.fopGrossPrice.text = text
        binding.columnGrossPrice.text = text
    }

    fun setGrossPriceTextAppearance(appearance: Int) {
        binding.fopGrossPrice.setTextAppearanceCompat(appearance)
        binding.columnGrossPrice.setTextAppearanceCompat(appearance)
    }

    fun setGrossPriceVisible(isVisible: Boolean) {
        binding.fopGrossPrice.isVisible = isVisible
        binding.columnGrossPrice.isVisible = isVisible
    }

    fun setReferencePriceText(text: CharSequence?) {
        binding.fopReferencePrice.text = text
    }

    fun setReferencePriceTextAppearance(appearance: Int) {
        binding.fopReferencePrice.setTextAppearanceCompat(appearance)
    }

    /**
     * Takes a raw View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a Boolean,
     * unlike the neighbouring visibility setters.
     */
    fun setReferencePriceVisibility(visibility: Int) {
        binding.fopReferencePrice.visibility = visibility
    }

    /**
     * Both unit-cost views get the text; setPackSizePosition decides which one is actually
     * visible.
     */
    fun setUnitPriceText(text: CharSequence?) {
        binding.fopItemCostPerUnit.text = text
        binding.nextToPriceCostPerUnit.text = text
    }

    fun setUnitCostTextAppearance(appearance: Int) {
        binding.fopItemCostPerUnit.setTextAppearanceCompat(appearance)
        binding.nextToPriceCostPerUnit.setTextAppearanceCompat(appearance)
    }

    fun setTypicallyLabelTextAppearance(appearance: Int) {
        binding.typicallyLabel.setTextAppearanceCompat(appearance)
        binding.columnTypicallyLabel.setTextAppearanceCompat(appearance)
    }

    /**
     * The argument is a color resource id resolved through ContextCompat, not a color int; passing
     * an ARGB value here would be treated as a resource id.
     */
    fun setTypicallyLabelColor(color: Int) {
        with(binding.typicallyLabel) {
            setTextColor(ContextCompat.getColor(context, color))
        }
        with(binding.columnTypicallyLabel) {
            setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * As with unit cost, both pack size views are filled, and visibility is left to
     * setPackSizePosition.
     */
    fun setPackSizeText(text: CharSequence?) {
        binding.fopPackSize.text = text
        binding.nextToPricePackSize.text = text
    }

    fun setPackSizeTextAppearance(appearance: Int) {
        binding.fopPackSize.setTextAppearanceCompat(appearance)
        binding.nextToPricePackSize.setTextAppearanceCompat(appearance)
    }

    fun setPromotionText(text: CharSequence?) {
        binding.fopItemPromotion.text = text
    }

    fun setPromotionTextLines(lines: Int) {
        with(binding.fopItemPromotion) {
            minLines = lines
            maxLines = lines
        }
    }

    /**
     * Invisible instead of gone keeps the promotion's reserved lines, sized by
     * setPromotionTextLines, so cards with and without a promotion keep the same height.
     */
    fun setPromotionTextVisible(isVisible: Boolean) {
        binding.fopItemPromotion.isInvisible = !isVisible
    }

    /**
     * Clickability follows the listener: a null listener makes the view unclickable and also
     * clears any listener set earlier.
     */
    fun setPromotionClickListener(listener: OnClickListener?) {
        binding.fopItemPromotion.apply {
            if (listener != null) {
                makeClickable()
            } else {
                makeUnClickable()
            }
            setOnClickListener(listener)
        }
    }

    /**
     * Writes into missingBanner, the same view whose visibility setMissingBannerVisible controls.
     */
    fun setLegalBadgeMessage(message: CharSequence?) {
        binding.missingBanner.setMessage(message)
    }

    fun setMissingBannerVisible(isVisible: Boolean) {
        binding.missingBanner.isVisible = isVisible
    }

    fun setFeaturedLabelVisible(isFeatured: Boolean) {
        binding.fopFeaturedLabel.isVisible = isFeatured
    }

    /**
     * Returns the binding so a caller can keep working with the views after toggling both
     * typically labels.
     */
    fun setTypicallyLabelVisible(showTypicallyLabel: Boolean): ProductCardConfigBinding {
        binding.typicallyLabel.isVisible = showTypicallyLabel
        binding.columnTypicallyLabel.isVisible = showTypicallyLabel
        binding.columnTypicallyLabel.isVisible = showTypicallyLabel
        return binding
    }

    fun setUnavailableText(text: String?) {
        binding.counter.unavailableText = text
        binding.smallAddButton.unavailableText = text
    }

    /**
     * Replaces the root's accessibility delegate on every call. Default handling runs first, then
     * the callback fires on each accessibility-focus event; a null callback still installs a
     * delegate that does nothing extra.
     */
    fun installAccessibilityFocusListener(callback: (() -> Unit)?) {
        binding.root.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                super.sendAccessibilityEvent(host, eventType)
                // Notifies the callback when the card gains accessibility focus
                if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    callback?.invoke()
                }
            }
        }
    }

    /**
     * Only stores the callback. The banner load lambdas read this field when they run, not when
     * setBannerImage is called, so a later change still reaches a load that is in progress.
     */
    fun setAccessibilityFocusCallback(callback: (() -> Unit)?) {
        accessibilityFocusCallback = callback
    }

    fun setTimeRestrictionBannerVisible(showTimeRestrictionBanner: Boolean) {
        // Intentionally does nothing
    }

    /**
     * This and the next four setters write the same value to both counter and smallAddButton, so
     * whichever control setControlsContainer shows has the same state.
     */
    fun setTimeRestrictedText(text: CharSequence?) {
        binding.counter.timeRestrictedText = text
        binding.smallAddButton.timeRestrictedText = text
    }

    fun setMaxQuantityReached(isMaxQuantityReached: Boolean) {
        binding.counter.maxQuantityReached = isMaxQuantityReached
        binding.smallAddButton.maxQuantityReached = isMaxQuantityReached
    }

    fun setCounterCallbacks(callbacks: ICounter.Callbacks?) {
        binding.counter.callbacks = callbacks
        binding.smallAddButton.callbacks = callbacks
    }

    fun setAlternativesRemoveOnly(removeOnly: Boolean) {
        binding.counter.alternativesRemoveOnly = removeOnly
        binding.smallAddButton.alternativesRemoveOnly = removeOnly
    }

    fun setQuantity(quantity: Int) {
        binding.counter.setQuantity(quantity)
        binding.smallAddButton.setQuantity(quantity)
    }

    /**
     * A null text hides the quantity view entirely (gone); any non-null text, even empty, shows
     * it.
     */
    fun setOrderItemQuantity(text: CharSequence?) {
        binding.orderItemQuantity.apply {
            isGone = text == null
            setText(text)
        }
    }

    fun setSmallAddOrderItemQuantity(text: CharSequence?) {
        binding.smallAddButton.setAndShowOrderItemQuantity(text)
    }

    fun setOrderQuantityDescription(description: CharSequence?) {
        binding.orderItemQuantity.contentDescription = description
    }

    /**
     * Sets only heights on the small add and similar products buttons; their widths are left to
     * the layout.
     */
    fun setButtonSize(size: Int) {
        binding.smallAddButton.setButtonSizes(size)
        binding.smallAddButton.layoutParams.height = size
        binding.similarProductsButton.layoutParams.height = size
    }

    /**
     * One listener serves all three icons, so it must tell them apart by the View it receives.
     */
    fun setIconsClickListener(onClickListener: OnClickListener?) {
        binding.fopFavoriteIcon.setOnClickListener(onClickListener)
        binding.fopListIcon.setOnClickListener(onClickListener)
        binding.fopRegularIcon.setOnClickListener(onClickListener)
    }

    fun setCardClickListener(onClickListener: OnClickListener?) = binding.fopCardView.setOnClickListener(onClickListener)

    fun setMoreButtonClickListener(onClickListener: OnClickListener?) {
        binding.moreButton.setOnClickListener(onClickListener)
    }

    fun setLastBoughtVisible(isVisible: Boolean) {
        binding.lastBoughtLabel.isVisible = isVisible
    }

    fun setListIconVisible(isVisible: Boolean) {
        binding.fopListIcon.isVisible = isVisible
    }

    fun setFavouriteVisible(isVisible: Boolean) {
        binding.fopFavoriteIcon.isVisible = isVisible
    }

    fun setRegularIconVisible(isVisible: Boolean) {
        binding.fopRegularIcon.isVisible = isVisible
    }

    /**
     * The position picks which pair of pack size and unit cost views shows. A false visible flag
     * then overrides that choice and hides all four. For example, OwnLine with visible false ends
     * with every one of them gone.
     */
    fun setPackSizePosition(packSizePositionAndVisibility: PackSizePositionAndVisibility) {
        when (packSizePositionAndVisibility.position) {
            PackSizeAndUnitCostPosition.PriceLine -> {
                binding.fopItemCostPerUnit.isGone = true
                binding.fopPackSize.isGone = true
                binding.nextToPricePackSize.isGone = false
                binding.nextToPriceCostPerUnit.isGone = false
            }
            PackSizeAndUnitCostPosition.OwnLine -> {
                binding.fopItemCostPerUnit.isGone = false
                binding.fopPackSize.isGone = false
                binding.nextToPricePackSize.isGone = true
                binding.nextToPriceCostPerUnit.isGone = true
            }
        }
        if (!packSizePositionAndVisibility.visible) {
            binding.fopItemCostPerUnit.isGone = true
            binding.fopPackSize.isGone = true
            binding.nextToPricePackSize.isGone = true
            binding.nextToPriceCostPerUnit.isGone = true
        }
    }

    /**
     * Changes only the column price layout; the row price layout keeps its own orientation.
     */
    fun setMainPriceOrientation(orientation: MainPriceDirection) {
        binding.columnLayoutPrice.orientation = when (orientation) {
            MainPriceDirection.Row -> LinearLayout.HORIZONTAL
            MainPriceDirection.Column -> LinearLayout.VERTICAL
        }
    }

    /**
     * Position chooses between the row and the column price layout, and style chooses between the
     * small add button and the bottom buttons plus typically label. Values that match neither
     * branch leave those views unchanged. setSimilarButtonVisible also writes smallAddButton
     * visibility, so the later call decides it.
     */
    fun setControlsContainer(controlsContainerPosition: ProductCardControlsContainer) {
        when (controlsContainerPosition.position) {
            ControlsContainerPosition.PriceLine -> {
                binding.layoutPrice.isGone = true
                binding.columnLayoutPrice.isGone = false
            }
            ControlsContainerPosition.OwnLine -> {
                binding.layoutPrice.isGone = false
                binding.columnLayoutPrice.isGone = true
            }
            else -> {}
        }
        when (controlsContainerPosition.style) {
            ControlsContainerStyle.Default -> {
                binding.smallAddButton.isGone = true
                binding.fopBottomButtons.isGone = false
                binding.layoutTypicallyLabel.isGone = false
            }
            ControlsContainerStyle.Small -> {
                binding.smallAddButton.isGone = false
                binding.fopBottomButtons.isGone = true
                binding.layoutTypicallyLabel.isGone = true
            }
            else -> {}
        }
    }

    /**
     * Banner content is made gone while card content is only made invisible, so the card keeps its
     * measured height in the list. The default of false shows the card and hides the banner, which
     * is what resetBannerContent relies on.
     */
    @JvmOverloads
    @ModelProp
    fun setBannerContent(show: Boolean = false) {
        binding.productBannerContent.isGone = !show
        binding.productCardContent.isInvisible = show
    }

    /**
     * A null argument leaves the description as it was, and an empty string is replaced by the
     * generic banner hint. The assignment goes through the overridden setContentDescription below,
     * so the text lands on bannerImage, not on this view.
     */
    @ModelProp
    fun setBannerContentDescription(altText: String?) {
        altText?.let {
            val a11yText = if (it.isEmpty()) {
                context.getString(R.string.accessibility_banner_hint)
            } else {
                it
            }
            contentDescription = a11yText
        }
    }

    /**
     * A null item does nothing. Items without a safe area use the plain load, and the rest use
     * loadWithSafeArea. Both pass a lambda that runs whatever accessibilityFocusCallback holds at
     * that moment.
     */
    @ModelProp
    fun setBannerImage(bannerImageItem: BannerImageItem?) {
        bannerImageItem?.let { item ->
            if (item.safeArea == null) {
                bannerImageLoader.load(this, binding.bannerImage, item.imageUrl) {
                    accessibilityFocusCallback?.let { it() }
                }
            } else {
                bannerImageLoader.loadWithSafeArea(
                    this,
                    binding.bannerImage,
                    item.imageUrl,
                    item.safeArea ?: SafeArea(0, 0)
                ) {
                    accessibilityFocusCallback?.let { it() }
                }
            }
        }
    }

    /**
     * Performs the same swap as setBannerContent and also sizes the banner from the card content's
     * current height minus two space2 gaps. For example, content 400 px tall with space2 at 16 px
     * gives a 368 px banner. Since the content is only invisible, its last laid-out height is
     * still available.
     */
    override fun toggleView(show: Boolean) {
        binding.productBannerContent.isGone = !show
        binding.productCardContent.isInvisible = show

        val bannerItemHeight = binding.productCardContent.height
        binding.productBannerContent.updateLayoutParams {
            height = (bannerItemHeight - resources.getDimensionPixelSize(R.dimen.space2) * 2)
        }
    }

    /**
     * Shows or hides the banner loading indicator only; it does not touch the banner or card
     * content.
     */
    override fun showLoading(show: Boolean) {
        binding.bannerProductsLoading.isVisible = show
    }

    /**
     * Applies the same margin to all four sides of the banner container, editing the params in
     * place.
     */
    @ModelProp
    fun setMargins(margin: Int) {
        with(binding.productBannerContent.layoutParams as ViewGroup.MarginLayoutParams) {
            marginStart = margin
            marginEnd = margin
            topMargin = margin
            bottomMargin = margin
        }
    }

    /**
     * A null resource leaves the limit unchanged. The max height is set inside updateLayoutParams,
     * which reassigns the params afterwards and so requests a new layout.
     */
    @ModelProp
    fun setMaxBannerHeight(@DimenRes imageHeightRes: Int?) {
        imageHeightRes?.let {
            val imageView = binding.bannerImage
            imageView.updateLayoutParams {
                binding.bannerImage.maxHeight = context.resources.getDimensionPixelSize(imageHeightRes)
            }
        }
    }

    /**
     * Calls setBannerContent with its default false, returning the view to showing the product
     * card.
     */
    fun resetBannerContent() {
        setBannerContent()
    }

    /**
     * Overrides View's setter, so any contentDescription assignment on this card, including the
     * one in setBannerContentDescription, goes to the banner image. The card's own description
     * goes through setCardContentDescription.
     */
    override fun setContentDescription(altText: CharSequence) {
        binding.bannerImage.contentDescription = altText
    }

    /**
     * Visibility comes from shouldBeShown; a null badge text is shown as an empty string rather
     * than leaving earlier text in place.
     */
    fun setPriorityBadge(badge: ProductCardPriorityBadge) {
        binding.productCardPriorityBadge.apply {
            isVisible = badge.shouldBeShown()
            text = badge.text ?: ""
            contentDescription = badge.contentDescription
            variant = badge.variant
        }
    }

    /**
     * A null argument keeps the current padding; within a non-null argument, each null side
     * becomes 0.
     */
    fun setBadgePadding(paddings: ContainerPaddingsInPx?) {
        binding.layoutFop.apply {
            paddings?.let {
                setPadding(
                    it.left?.toInt() ?: 0,
                    it.top?.toInt() ?: 0,
                    it.right?.toInt() ?: 0,
                    it.bottom?.toInt() ?: 0
                )
            }
        }
    }

    /**
     * Despite the name, this writes the last-bought label; a null text clears it.
     */
    fun setBadgeText(text: CharSequence?) {
        binding.lastBoughtLabel.text = text ?: ""
    }

    /**
     * A null text hides the view from accessibility services but leaves its on-screen visibility
     * to setCountryOfOriginVisible; any non-null text, even empty, makes it important again.
     */
    fun setCountryOfOriginText(text: CharSequence?) {
        binding.countryOfOrigin.apply {
            setMaxLines(1)
            importantForAccessibility = text?.let {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } ?: View.IMPORTANT_FOR_ACCESSIBILITY_NO
            this.text = text ?: ""
        }
    }

    fun setCountryOfOriginDescription(text: CharSequence?) {
        binding.countryOfOrigin.contentDescription = text
    }

    fun setCountryOfOriginVisible(isVisible: Boolean) {
        binding.countryOfOrigin.isVisible = isVisible
    }

    /**
     * Uses setTextAppearanceId on this view, unlike the setTextAppearanceCompat used for the other
     * texts.
     */
    fun setCountryOfOriginTextAppearance(textAppearanceRes: Int) {
        binding.countryOfOrigin.setTextAppearanceId(textAppearanceRes)
    }

    fun setButtonImportantForAccessibility(importantForAccessibility: Int) {
        binding.counter.setButtonImportantForAccessibility(importantForAccessibility)
        binding.smallAddButton.setButtonImportantForAccessibility(importantForAccessibility)
    }

    /**
     * The Int is used as pixels, converted to a Float elevation on the card view only.
     */
    fun setElevation(shadow: Int) {
        binding.fopCardView.elevation = shadow.toFloat()
    }

    /**
     * Margins holds dimension resource ids that are resolved to pixels here; the horizontal value
     * goes to both left and right, and the vertical value to top and bottom.
     */
    fun setCardMargins(margins: Margins) {
        val horizontalMargin = resources.getDimensionPixelSize(margins.horizontal)
        val verticalMargin = resources.getDimensionPixelSize(margins.vertical)
        val layoutParams = (binding.fopCardView.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
    }

    /**
     * A null border, or a null width or color within it, leaves that stroke property as it was.
     * Color is a resource id resolved through ContextCompat.
     */
    fun setBorder(border: ProductCardBorder?) {
        border?.width?.let {
            binding.fopCardView.strokeWidth = it
        }
        border?.color?.let {
            binding.fopCardView.strokeColor = ContextCompat.getColor(context, it)
        }
    }

    /**
     * Unlike setTypicallyLabelColor, this takes a color int and applies it directly.
     */
    fun setBannerBackgroundColor(bannerBackgroundColor: Int) {
        binding.productCardSideRight.setBackgroundColor(bannerBackgroundColor)
    }

    /**
     * Same null rules as the other padding setters: null keeps the padding, and a null side
     * becomes 0.
     */
    fun setBannerContainerPadding(bannerContainerPaddings: ContainerPaddingsInPx?) {
        binding.productCardSideRight.apply {
            bannerContainerPaddings?.let {
                setPadding(
                    it.left?.toInt() ?: 0,
                    it.top?.toInt() ?: 0,
                    it.right?.toInt() ?: 0,
                    it.bottom?.toInt() ?: 0
                )
            }
        }
    }

    fun setBannerImageClickListener(clickListener: OnClickListener?) = binding.bannerImage.setOnClickListener(clickListener)

    fun setQuickAddClickListener(clickListener: OnClickListener?) = binding.quickAddButton.setOnClickListener(clickListener)

    fun setMoreButtonVisible(isVisible: Boolean) {
        binding.moreButton.isVisible = isVisible
    }

    /**
     * Each button gets its own forwarding object around the same callback. A null callback still
     * installs forwarders, so clicks become no-ops rather than falling back to earlier callbacks.
     */
    fun setAlternativesCallbacks(callback: AlternativeProductsButton.Callbacks?) {
        binding.alternativeProductsButton.setCallbacks(
            object : AlternativeProductsButton.Callbacks {
                override fun onShowAlternativeProductsClicked() {
                    callback?.onShowAlternativeProductsClicked()
                }

                override fun onRemoveClicked() {
                    callback?.onRemoveClicked()
                }
            }
        )
        binding.similarProductsButton.setCallbacks(
            object : AlternativeProductsButton.Callbacks {
                override fun onShowAlternativeProductsClicked() {
                    callback?.onShowAlternativeProductsClicked()
                }

                override fun onRemoveClicked() {
                    callback?.onRemoveClicked()
                }
            }
        )
    }

    /**
     * State goes to both buttons, while setAlternativesButtonStyle below styles only the similar
     * products button.
     */
    @ModelProp
    fun setAlternativesButtonState(viewState: AlternativeProductsButton.ViewState) {
        binding.alternativeProductsButton.setState(viewState)
        binding.similarProductsButton.setState(viewState)
    }

    @ModelProp
    fun setAlternativesButtonStyle(newStyle: AlternativeProductsButton.AlternativesButtonStyle) {
        binding.similarProductsButton.setStyle(newStyle)
    }

    /**
     * The alternatives button and the counter swap places: showing one makes the other gone.
     */
    fun setAlternativesButtonVisible(isVisible: Boolean) {
        binding.alternativeProductsButton.isVisible = isVisible
        binding.counter.isGone = isVisible
    }

    fun setQuickAddVisible(showQuickAddButton: Boolean) {
        binding.quickAddButton.isVisible = showQuickAddButton
    }

    fun setSmallAddClickListener(clickListener: OnClickListener?) {
        binding.smallAddButton.setOnQuickAddClickListener(clickListener)
    }

    fun setSmallAddVisible(showQuickAddButton: Boolean) {
        binding.smallAddButton.setQuickAddVisible(showQuickAddButton)
    }

    fun updateSmallAddButton(enabled: Boolean) {
        binding.smallAddButton.updateButtonsEnabled()
    }

    /**
     * Both the counter and the small add button recompute their enabled state from their own
     * fields.
     */
    fun resetCounter(counterButtonEnabled: Boolean) {
        with(binding) {
            counter.updateEnabledState()
            smallAddButton.updateButtonsEnabled()
        }
    }

    /**
     * The alpha fades only the card view, not the banner container.
     */
    fun setForegroundAlpha(alpha: Float) {
        binding.fopCardView.alpha = alpha
    }

    fun setBottomButtonsHeight(height: Int) {
        binding.fopBottomButtons.layoutParams.height = height
    }

    fun setQuickAddWidth(width: Int) {
        binding.quickAddButton.layoutParams.width = width
    }

    /**
     * A null width keeps the current one. Reassigning the params requests a layout, unlike
     * setImageSize, which edits them in place.
     */
    fun setControlsWidth(width: Int?) {
        width?.let {
            val layoutParams = binding.productCardSideLeft.layoutParams
            layoutParams.width = width
            binding.productCardSideLeft.layoutParams = layoutParams
        }
    }

    /**
     * A null argument leaves the divider's visibility as it was.
     */
    fun setDividerVisible(isVisible: Boolean?) {
        isVisible?.let { binding.fopDivider.isVisible = it }
    }

    /**
     * Returns null when the state is null and Unit otherwise; a null state leaves the badge
     * content unchanged, and setRatingBadgeVisible controls visibility.
     */
    fun setRatingBadge(ratingBadgeState: RatingBadgeState?): Unit? =
        ratingBadgeState?.let { state ->
            with(binding.ratingBadge) {
                text = state.text
                contentDescription = state.contentDescription
                rating = state.rating
            }
        }

    fun setRatingBadgeVisible(isVisible: Boolean) {
        binding.ratingBadge.isVisible = isVisible
    }

    /**
     * A null status hides the banner. ACCEPTED maps to SUCCESS, and BEFORE_DELIVERY and REJECTED
     * map to ALERT. The when is used as a value with no else, so a new SubstituteStatus value will
     * not compile until it is mapped.
     */
    fun setSubstituteStatus(substituteStatus: SubstituteStatus?) {
        binding.substituteStatusBanner.apply {
            isVisible = substituteStatus != null
            if (substituteStatus != null) {
                status = when (substituteStatus) {
                    SubstituteStatus.ACCEPTED -> AlertBanner.Status.SUCCESS
                    SubstituteStatus.BEFORE_DELIVERY, SubstituteStatus.REJECTED -> AlertBanner.Status.ALERT
                }
                message = context.getText(substituteStatus.messageRes)
            }
        }
    }

    /**
     * The similar products button and the small add button swap places; setControlsContainer with
     * Small also shows smallAddButton, so call order decides the result.
     */
    fun setSimilarButtonVisible(isVisible: Boolean) {
        binding.similarProductsButton.isVisible = isVisible
        binding.smallAddButton.isGone = isVisible
    }

    fun setUnderImageBadges(underImageBadges: UnderImageBadges) {
        // Hands the list a copy rather than the caller's instance.
        binding.fopUnderImageList.setBadges(underImageBadges.copy())
    }

    /**
     * A null badge, or one not marked visible, hides the view; with a null badge, the previous
     * image and description stay in the hidden view.
     */
    fun setLegalBadge(legalBadge: LegalBadge?) {
        binding.fopLegalBadge.apply {
            isVisible = legalBadge?.visible ?: false
            legalBadge?.let {
                showOldBadge(it.imageUrl)
                contentDescription = it.contentDescription
            }
        }
    }
}
