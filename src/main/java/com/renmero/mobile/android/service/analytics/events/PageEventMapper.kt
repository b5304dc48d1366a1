/*
 * Builds analytics events for user actions on screens: each function takes the page view's id plus
 * whatever identifies the action, and returns a new event without sending it anywhere. Nearly all
 * return a PageEvent, made of a PageEvent.Type and an ordered list of PageEvent.PageAttribute name
 * and value pairs with String values. The Type has a fixed id naming the action and a readable
 * description. productDetailViewEvent is the exception: it returns a ProductDetailViewEvent as an
 * Event, filled from the product's fields. The object keeps no state, so each result depends only
 * on its arguments and calls need no particular order. Several functions share one type id and
 * tell the user's choice apart only through a "userAction" attribute value.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import java.util.UUID

/**
 * Every attribute value is a String. Booleans become "true" or "false" and Ints their decimal text
 * through toString(). References such as OrderReference, ListReference and
 * RetailerProductReference go in as whatever their toString() prints.
 */
object PageEventMapper {
    /**
     * totalCount is always the literal "0" here. trackSubstitutesShownWithVisibility sends the
     * same SHOW_SUBSTITUTES type id with the product's real alternative count and a
     * hideSubstitutes attribute. productSequence is the caller's sequence as decimal text, e.g. 3
     * gives "3".
     */
    fun trackSubstitutesShown(
        pageViewId: UUID,
        productItem: ProductItem,
        sequence: Int,
    ): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SHOW_SUBSTITUTES",
            description = "User has clicked to reveal Out Of Stock Alternatives",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("productId", productItem.productId),
            PageEvent.PageAttribute("retailerProductId", productItem.retailerProductReference.toString()),
            PageEvent.PageAttribute("totalCount", "0"),
            PageEvent.PageAttribute("productSequence", sequence.toString()),
        ),
    )

    /**
     * hideSubstitutes is the negation of showAlternatives: true sends "false" and false sends
     * "true". totalCount reads productItem.numberOfAlternatives, so 4 alternatives give "4".
     * Attributes go out in the order productId, retailerProductId, totalCount, hideSubstitutes,
     * productSequence.
     */
    fun trackSubstitutesShownWithVisibility(
        pageViewId: UUID,
        productItem: ProductItem,
        sequence: Int,
        showAlternatives: Boolean,
    ): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SHOW_SUBSTITUTES",
            description = "User has clicked to reveal Out Of Stock Alternatives",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("productId", productItem.productId),
            PageEvent.PageAttribute("retailerProductId", productItem.retailerProductReference.toString()),
            PageEvent.PageAttribute("totalCount", productItem.numberOfAlternatives.toString()),
            PageEvent.PageAttribute("hideSubstitutes", (!showAlternatives).toString()),
            PageEvent.PageAttribute("productSequence", sequence.toString()),
        ),
    )

    /**
     * No pageAttributes argument is given, so the event takes PageEvent's default for that
     * parameter and carries only the page view and its type.
     */
    fun trackQrCodeButtonClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "QR_CODE_BUTTON_CLICKED",
            description = "User clicked QR code button",
        ),
    )

    /**
     * Carries only its own failure type id; no reason or error detail is attached to the event.
     */
    fun trackQrCodeFailed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "QR_CODE_FAILURE",
            description = "QR code failed to display",
        ),
    )

    /**
     * The retailerProductId value here is the reference's id property. Most other
     * retailerProductId attributes in this object use the reference's toString() instead.
     */
    fun trackProductEllipsisClicked(pageViewId: UUID, product: ProductItem): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PRODUCT_ELLIPSIS_CLICKED",
            description = "User clicked the more actions of a product",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("retailerProductId", product.retailerProductReference.id),
        ),
    )

    /**
     * Builds the attribute list step by step, so its length depends on the input. For example,
     * status "open" with a null destinationLink yields one attribute. The same status with a link
     * yields two: status, then destinationLinkValue.
     */
    fun trackHomepageFunctionCardClicked(pageViewId: UUID, status: String, destinationLink: String?): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "HOMEPAGE_ADD_FUNCTION_CARD_CLICKED",
                description = "User clicked on the homepage bottom card",
            ),
            pageAttributes = buildList<PageEvent.PageAttribute> {
                // status is added unconditionally, so it is always present and always first.
                add(PageEvent.PageAttribute("status", status))
                // Runs only when destinationLink is non-null, so a missing link leaves the
                // attribute out entirely rather than sending a placeholder value.
                destinationLink?.let { add(PageEvent.PageAttribute("destinationLinkValue", destinationLink)) }
            },
        )

    /**
     * Unlike the slot booking and upcoming order card events, this card event sends no order id
     * and no other attributes.
     */
    fun trackHomepageInstantShopCardClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "HOMEPAGE_INSTANT_SHOP_CARD_CLICKED",
            description = "User clicked on the homepage instant shop card",
        ),
    )

    /**
     * The single orderId attribute is orderReference.toString(), so its format is whatever
     * OrderReference prints.
     */
    fun trackHomepageSlotBookingCardClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "HOMEPAGE_SLOT_BOOKING_CARD_CLICKED",
            description = "User clicked on the homepage slot booking card",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("orderId", orderReference.toString())),
    )

    /**
     * Emits one "orderId" attribute per reference, in list order, so the same name repeats when
     * there are several. Then status is added, then isOrderEditable only when it is non-null.
     * Example: two orders, status "placed" and a null flag give three attributes: orderId,
     * orderId, status. An empty list with true gives status then isOrderEditable.
     */
    fun trackHomepageUpcomingOrderCardClicked(
        pageViewId: UUID,
        orderIds: List<OrderReference>,
        orderStatus: String,
        isOrderEditable: Boolean?,
    ): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "HOMEPAGE_UPCOMING_ORDER_CARD_CLICKED",
            description = "User clicked on the homepage upcoming order card",
        ),
        pageAttributes = orderIds
            .map { PageEvent.PageAttribute("orderId", it.toString()) }
            .plus(
                listOfNotNull(
                    PageEvent.PageAttribute("status", orderStatus),
                    isOrderEditable?.let { PageEvent.PageAttribute("isOrderEditable", it.toString()) },
                ),
            ),
    )

    /**
     * Trolley counterpart of the homepage instant shop card event, with its own type id and no
     * attributes.
     */
    fun trackInstantShopTrolleyCardClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "INSTANT_SHOP_TROLLEY_CARD_CLICKED",
            description = "User clicked on the trolley instant shop card",
        ),
    )

    /**
     * The attribute key is the uppercase "SOURCE", unlike the camelCase keys used elsewhere. All
     * three push incentive functions put the caller's source string under it unchanged.
     */
    fun trackPushIncentiveCloseClicked(pageViewId: UUID, source: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PUSH_INCENTIVE_CLOSE_BUTTON_CLICKED",
            description = "User clicked the X button to close the incentive",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("SOURCE", source)),
    )

    /**
     * Same shape as the close event: one SOURCE attribute, with only the type id and description
     * differing.
     */
    fun trackPushIncentiveMaybeLaterClicked(pageViewId: UUID, source: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PUSH_INCENTIVE_MAYBE_LATER_BUTTON_CLICKED",
            description = "User clicked maybe later button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("SOURCE", source)),
    )

    /**
     * Last of the three push incentive events. Each sends exactly one attribute.
     */
    fun trackPushIncentiveManageNotificationsClicked(pageViewId: UUID, source: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PUSH_INCENTIVE_MANAGE_NOTIFICATIONS_BUTTON_CLICKED",
            description = "User clicked the manage notifications button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("SOURCE", source)),
    )

    /**
     * Expanding and collapsing are separate type ids, not one id with a state attribute. The
     * delivery and CnC pairs below follow the same pattern, and none of the six sends attributes.
     */
    fun trackSummaryExpanded(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SUMMARY_COMPONENT_EXPANDED",
            description = "User expanded the summary component",
        ),
    )

    fun trackSummaryCollapsed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SUMMARY_COMPONENT_COLLAPSED",
            description = "User collapsed the summary component",
        ),
    )

    /**
     * Delivery pair of the summary events, built the same way with its own two type ids.
     */
    fun trackDeliveryExpanded(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DELIVERY_COMPONENT_EXPANDED",
            description = "User expanded the delivery component",
        ),
    )

    fun trackDeliveryCollapsed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DELIVERY_COMPONENT_COLLAPSED",
            description = "User collapsed the delivery component",
        ),
    )

    /**
     * CnC pair of the summary and delivery events, again with no attributes.
     */
    fun trackCncExpanded(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CNC_COMPONENT_EXPANDED",
            description = "User expanded the CnC component",
        ),
    )

    fun trackCncCollapsed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CNC_COMPONENT_COLLAPSED",
            description = "User collapsed the CnC component",
        ),
    )

    /**
     * userAction is passed through exactly as given. The modal events record the user's choice in
     * this attribute rather than in separate type ids.
     */
    fun trackInstantShopModalDisplayed(pageViewId: UUID, userAction: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "INSTANT_SHOP_MODAL_DISPLAYED",
            description = "The instant shop modal is displayed to the user",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("userAction", userAction)),
    )

    /**
     * Has its own type id, separate from INSTANT_SHOP_MODAL_DISPLAYED, but the same single
     * userAction attribute.
     */
    fun trackInstantShopRemoveFromBasketModalDisplayed(pageViewId: UUID, userAction: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "INSTANT_SHOP_REMOVE_FROM_BASKET_MODAL",
            description = "The remove instant shop from basket modal is displayed",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("userAction", userAction)),
    )

    /**
     * No attributes: the event only records that the add button was pressed on this page view.
     */
    fun trackAddNewPaymentMethodClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_NEW_PAYMENT_METHOD_BUTTON_CLICKED",
            description = "User clicked add a new payment method button",
        ),
    )

    /**
     * The provider title is stored under the key "userAction". The type id is shared with the
     * error and close functions below. Consumers therefore tell the three apart only by that
     * value: a provider title, "Error" or "Close".
     */
    fun trackAddPaymentMethodModalDisplayed(pageViewId: UUID, paymentProviderTitle: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_PAYMENT_METHOD_MODAL_DISPLAYED",
            description = "An add payment method modal was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("userAction", paymentProviderTitle),
        ),
    )

    /**
     * userAction is the fixed text "Error". No error message or code is attached.
     */
    fun trackAddPaymentMethodModalErrorDisplayed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_PAYMENT_METHOD_MODAL_DISPLAYED",
            description = "An add payment method modal was displayed",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("userAction", "Error")),
    )

    /**
     * The type id stays ADD_PAYMENT_METHOD_MODAL_DISPLAYED. The close shows only as userAction
     * "Close".
     */
    fun trackAddPaymentMethodModalClosed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_PAYMENT_METHOD_MODAL_DISPLAYED",
            description = "An add payment method modal was displayed",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("userAction", "Close")),
    )

    /**
     * walletId carries paymentMethodId as given. userCompletedRemoval is completed as "true" or
     * "false", so one function records both outcomes under one type id.
     */
    fun trackRemovePaymentMethodClicked(pageViewId: UUID, paymentMethodId: String, completed: Boolean): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "REMOVE_PAYMENT_METHOD_CLICKED",
            description = "User clicked remove payment method",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("walletId", paymentMethodId),
            PageEvent.PageAttribute("userCompletedRemoval", completed.toString()),
        ),
    )

    /**
     * toggleState is isChecked as text. Unchecking the box sends "false" under the same type id
     * and description.
     */
    fun trackPlaceOrderCheckboxClicked(pageViewId: UUID, isChecked: Boolean): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PLACE_ORDER_CHECKBOX_CLICKED",
            description = "User accepted terms and conditions",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("toggleState", isChecked.toString()),
        ),
    )

    /**
     * The map image click and the directions button click are separate type ids. Neither sends
     * attributes.
     */
    fun trackMapImageClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "MAP_IMAGE_CLICKED",
            description = "User clicked map image to open directions",
        ),
    )

    fun trackDirectionsClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DIRECTIONS_BUTTON_CLICKED",
            description = "User clicked directions button to open directions",
        ),
    )

    /**
     * Carries no attributes: the event records only that no compatible map app was found for this
     * page view.
     */
    fun trackNoMapAppsAvailable(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "NO_MAP_APPS_AVAILABLE",
            description = "The user does not have any compatible map applications on their device",
        ),
    )

    /**
     * Attributes go out in the order listId, productId, retailerProductId. productId arrives as a
     * plain String and retailerProductId as a reference printed with toString().
     * trackProductAddedToList builds the same three.
     */
    fun trackProductRemovedFromList(pageViewId: UUID, listId: ListReference, productId: String, retailerProductId: RetailerProductReference): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "PRODUCT_REMOVED_FROM_LIST",
                description = "A product was removed from a list",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("listId", listId.toString()),
                PageEvent.PageAttribute("productId", productId),
                PageEvent.PageAttribute("retailerProductId", retailerProductId.toString()),
            ),
        )

    /**
     * The list actions modal uses one type id for three outcomes, told apart by userAction:
     * "CLOSE" here, "DELETE_LIST" and "EDIT_LIST" in the functions below. Each also carries
     * listId.
     */
    fun trackListActionsModalClosed(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "LIST_ACTIONS_MODAL_DISPLAYED",
            description = "A modal to delete or edit the name of a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "CLOSE"),
        ),
    )

    /**
     * The edit name modal sends userAction "CANCEL" here and "SAVE" in trackEditListNameSaved,
     * both under EDIT_NAME_MODAL_DISPLAYED.
     */
    fun trackEditListNameCancelled(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EDIT_NAME_MODAL_DISPLAYED",
            description = "A modal to edit the name of a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "CANCEL"),
        ),
    )

    /**
     * The delete list modal sends "CANCEL" here and "DELETE_LIST" in trackDeleteListConfirmed,
     * both under DELETE_LIST_MODAL_DISPLAYED.
     */
    fun trackDeleteListModalCancelled(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DELETE_LIST_MODAL_DISPLAYED",
            description = "A modal to delete a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "CANCEL"),
        ),
    )

    /**
     * Shares userAction "DELETE_LIST" with trackDeleteListConfirmed. Only the type id separates
     * choosing delete in the actions modal from confirming it in the delete modal.
     */
    fun trackListActionsDeleteList(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "LIST_ACTIONS_MODAL_DISPLAYED",
            description = "A modal to delete or edit the name of a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "DELETE_LIST"),
        ),
    )

    /**
     * Same userAction as trackListActionsDeleteList, but under DELETE_LIST_MODAL_DISPLAYED.
     */
    fun trackDeleteListConfirmed(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DELETE_LIST_MODAL_DISPLAYED",
            description = "A modal to delete a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "DELETE_LIST"),
        ),
    )

    /**
     * "EDIT_LIST" records choosing to rename from the actions modal. Saving the new name is a
     * separate EDIT_NAME_MODAL_DISPLAYED event.
     */
    fun trackListActionsEditList(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "LIST_ACTIONS_MODAL_DISPLAYED",
            description = "A modal to delete or edit the name of a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "EDIT_LIST"),
        ),
    )

    /**
     * "SAVE" under the edit name modal id. trackListNameChanged has its own LIST_NAME_CHANGED type
     * id.
     */
    fun trackEditListNameSaved(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EDIT_NAME_MODAL_DISPLAYED",
            description = "A modal to edit the name of a list was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
            PageEvent.PageAttribute("userAction", "SAVE"),
        ),
    )

    fun trackProductAddedToList(pageViewId: UUID, listId: ListReference, productId: String, retailerProductId: RetailerProductReference): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "PRODUCT_ADDED_TO_LIST",
                description = "A product was added to a list",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("listId", listId.toString()),
                PageEvent.PageAttribute("productId", productId),
                PageEvent.PageAttribute("retailerProductId", retailerProductId.toString()),
            ),
        )

    /**
     * Carries only the list id; neither the old nor the new name is sent.
     */
    fun trackListNameChanged(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "LIST_NAME_CHANGED",
            description = "The name of a list was changed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
        ),
    )

    fun trackPharmacyBadgeClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PHARMACY_BADGE_CLICKED",
            description = "User clicked the pharmacy badge",
        ),
    )

    fun trackEditAddressClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EDIT_ADDRESS_BUTTON_CLICKED",
            description = "User clicked the edit address button",
        ),
    )

    /**
     * orderId is orderReference.toString(), as in the other order button events of this object.
     */
    fun trackConfirmSlotClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CONFIRM_SLOT_BUTTON_CLICKED",
            description = "User clicked confirm slot button",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("orderId", orderReference.toString()),
        ),
    )

    /**
     * All three attributes are always sent, in a fixed order. missingFieldName goes in as given
     * even when missingMandatoryField is false. The two Booleans become "true" or "false".
     */
    fun trackAddAddressClicked(pageViewId: UUID, missingMandatoryField: Boolean, missingFieldName: String, isAddressGeocoded: Boolean): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "ADD_ADDRESS_BUTTON_CLICKED",
                description = "User clicked the add address button",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("missingMandatoryField", missingMandatoryField.toString()),
                PageEvent.PageAttribute("missingFieldName", missingFieldName),
                PageEvent.PageAttribute("isAddressGeocoded", isAddressGeocoded.toString()),
            ),
        )

    /**
     * The update and remove address events below carry no attributes, unlike the add address
     * event.
     */
    fun trackUpdateAddressClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "UPDATE_ADDRESS_BUTTON_CLICKED",
            description = "User clicked the Update button",
        ),
    )

    fun trackRemoveAddressClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "REMOVE_ADDRESS_BUTTON_CLICKED",
            description = "User clicked the remove button",
        ),
    )

    /**
     * Passes an explicit emptyList(), so the event has no attributes whatever PageEvent's default
     * for that parameter is.
     */
    fun trackRatingRequestShown(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SHOW_RATING_REQUESTED",
            description = "Operating system was asked to show the ask for a rating screen",
        ),
        pageAttributes = emptyList(),
    )

    /**
     * Each tab click below, covering favorites, lists, regulars, meal planner and smart cart, has
     * its own type id and no attributes.
     */
    fun trackFavoritesTabClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "FAVORITES_TAB_CLICKED",
            description = "User clicked on the favorites tab",
        ),
    )

    /**
     * Uses the same "toggleState" key as the place order checkbox, but under its own type id, with
     * isChecked as "true" or "false".
     */
    fun trackFavoritesOffersToggleClicked(pageViewId: UUID, isChecked: Boolean): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "FAVORITES_OFFERS_TOGGLE_CLICKED",
            description = "User clicked on promotion toggle on Favorites page",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("toggleState", isChecked.toString()),
        ),
    )

    /**
     * No attributes, so which filters were cleared is not recorded.
     */
    fun trackClearFiltersClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CLEAR_FILTERS_BUTTON_CLICKED",
            description = "User clicked on Clear filters button on Favorites page",
        ),
    )

    fun trackListsTabClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "LISTS_TAB_CLICKED",
            description = "User clicked on the shopping lists tab",
        ),
    )

    fun trackRegularsTabClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "REGULARS_TAB_CLICKED",
            description = "User clicked on the regulars tab",
        ),
    )

    fun trackMealPlannerTabClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "MEAL_PLANNER_TAB_CLICKED",
            description = "User clicked on the meal planner tab",
        ),
    )

    fun trackSmartCartTabClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SMART_CART_TAB_CLICKED",
            description = "User clicked on the smart cart tab",
        ),
    )

    /**
     * The manual add and remove favorites pair share one attribute shape: productId as given, then
     * retailerProductId via toString().
     */
    fun trackManualAddToFavorites(pageViewId: UUID, productId: String, retailerProductId: RetailerProductReference): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "MANUAL_ADD_TO_FAVORITES",
                description = "User manually added product to favorites",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("productId", productId),
                PageEvent.PageAttribute("retailerProductId", retailerProductId.toString()),
            ),
        )

    fun trackManualRemoveFromFavorites(pageViewId: UUID, productId: String, retailerProductId: RetailerProductReference): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "MANUAL_REMOVE_FROM_FAVORITES",
                description = "User manually removed product from favorites",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("productId", productId),
                PageEvent.PageAttribute("retailerProductId", retailerProductId.toString()),
            ),
        )

    /**
     * Reads both ids from the ProductItem, with retailerProductId via toString().
     * trackProductEllipsisClicked sends only the reference's id property under a different type
     * id.
     */
    fun trackEllipsisClicked(pageViewId: UUID, product: ProductItem): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ELLIPSIS_CLICKED",
            description = "User clicked the ellipsis on a product front of pack",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("productId", product.productId),
            PageEvent.PageAttribute("retailerProductId", product.retailerProductReference.toString()),
        ),
    )

    /**
     * Sends one attribute per form field, each "true" or "false" from its own Boolean, and all
     * four are sent every time. Example: starRating true and the rest false give "true", "false",
     * "false", "false", in the order starRating, reviewTitle, yourReview, nickName.
     */
    fun trackWriteReviewErrorsDisplayed(
        pageViewId: UUID,
        starRating: Boolean,
        reviewTitle: Boolean,
        yourReview: Boolean,
        nickName: Boolean,
    ): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "WRITE_REVIEW_ERROR_ALERT_DISPLAYED",
                description = "User sees the validation errors",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("starRating", starRating.toString()),
                PageEvent.PageAttribute("reviewTitle", reviewTitle.toString()),
                PageEvent.PageAttribute("yourReview", yourReview.toString()),
                PageEvent.PageAttribute("nickName", nickName.toString()),
            ),
        )

    /**
     * Takes both product ids as plain Strings and sends them unchanged. reviewRating goes out in
     * decimal, e.g. 4 gives "4".
     */
    fun trackReviewSubmittedToastDisplayed(pageViewId: UUID, retailerProductId: String, productId: String, reviewRating: Int): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "REVIEW_SUBMITTED_TOAST_DISPLAYED",
                description = "User sees the toast notification",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("retailerProductId", retailerProductId),
                PageEvent.PageAttribute("productId", productId),
                PageEvent.PageAttribute("reviewRating", reviewRating.toString()),
            ),
        )

    /**
     * isConfirmed chooses the userAction value: true sends "confirmed" and false sends
     * "cancelled", under one type id.
     */
    fun trackDiscardEditClicked(pageViewId: UUID, isConfirmed: Boolean): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DISCARD_EDIT_BUTTON_CLICKED",
            description = "User clicked discard button",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute(
                name = "userAction",
                value = if (isConfirmed) "confirmed" else "cancelled",
            ),
        ),
    )

    /**
     * One orderId attribute from orderReference.toString(). The edit order event below has the
     * same shape.
     */
    fun trackCheckoutOrderClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CHECKOUT_ORDER_BUTTON_CLICKED",
            description = "User clicked checkout order button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("orderId", orderReference.toString())),
    )

    /** The user did [userAction] (a dialog closed, products removed, no network) on the page [pageViewId]. */
    fun trackUserAction(pageViewId: UUID, userAction: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "USER_ACTION",
            description = userAction,
        ),
    )

    /** The checkout button of the checkout group [checkoutSource] (its shipping group) was clicked. */
    fun mapCheckoutClick(pageViewId: UUID, checkoutSource: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CHECKOUT_BUTTON_CLICKED",
            description = "User clicked the checkout button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("checkoutSource", checkoutSource)),
    )

    fun trackEditOrderClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EDIT_ORDER_BUTTON_CLICKED",
            description = "User clicked edit order button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("orderId", orderReference.toString())),
    )

    /**
     * No return type is declared; Kotlin infers PageEvent from the expression body. The key is
     * spelled "PDFDownloadCompleted" and its value is the Boolean as text.
     */
    fun trackDownloadReceiptClicked(pageViewId: UUID, pdfDownloadCompleted: Boolean) = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "DOWNLOAD_RECEIPT_BUTTON_CLICKED",
            description = "User clicked download receipt button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("PDFDownloadCompleted", pdfDownloadCompleted.toString())),
    )

    /**
     * preferenceSelect carries sortOption.message, so the value sent is whatever that property
     * holds for the chosen option. The return type is inferred as PageEvent.
     */
    fun trackReviewSortPreferenceChanged(pageViewId: UUID, sortOption: SortOption) = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "REVIEW_SORT_PREFERENCE_CHANGED",
            description = "User changed sort preference",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("preferenceSelect", sortOption.message),
        ),
    )

    /**
     * The review section events from here to trackAddReviewClicked pass an explicit emptyList()
     * for attributes.
     */
    fun trackViewReplyClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "VIEW_REPLY_BUTTON_CLICKED",
            description = "User clicked the 'view reply' button",
        ),
        pageAttributes = emptyList(),
    )

    /**
     * Distinct from showMoreReviewsEvent at the end of the object, which sends
     * SHOW_MORE_REVIEWS_CLICKED instead of this id.
     */
    fun trackShowMoreReviewsClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "SHOW_MORE_REVIEWS_BUTTON_CLICKED",
            description = "User clicked the 'show more reviews' button",
        ),
        pageAttributes = emptyList(),
    )

    fun trackHideReplyClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "HIDE_REPLY_BUTTON_CLICKED",
            description = "User clicked the 'hide reply' button",
        ),
        pageAttributes = emptyList(),
    )

    fun trackProductRatingsClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PRODUCT_RATINGS_CLICKED",
            description = "user clicked on the product reviews icon",
        ),
        pageAttributes = emptyList(),
    )

    /**
     * Distinct from writeReviewEvent, which sends WRITE_REVIEW_CLICKED instead of
     * ADD_A_REVIEW_BUTTON_CLICKED.
     */
    fun trackAddReviewClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_A_REVIEW_BUTTON_CLICKED",
            description = "User click the 'write a review' button",
        ),
        pageAttributes = emptyList(),
    )

    fun trackLearnMoreClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "LEARN_MORE_BUTTON_CLICKED",
            description = "User clicked the learn more button",
        ),
    )

    /**
     * Only the listId is sent; the products added and their count are not part of the event.
     */
    fun trackAddAllToTrolleyClicked(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_ALL_TO_TROLLEY_BUTTON_CLICKED",
            description = "User clicked add all to trolley button",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
        ),
    )

    /**
     * listId identifies the empty list from which the user went to search.
     */
    fun trackEmptyListProductSearchClicked(pageViewId: UUID, listId: ListReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EMPTY_LIST_PRODUCT_SEARCH_CLICKED",
            description = "User clicked the search button to browse products for an empty list",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("listId", listId.toString()),
        ),
    )

    /**
     * orderId from orderReference.toString(), with no payment check details.
     * trackRedeemPaymentCheckClicked carries those.
     */
    fun trackPaymentCheckButtonClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "PAYMENT_CHECK_BUTTON_CLICKED",
            description = "User clicked on the payment check button",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("orderId", orderReference.toString()),
        ),
    )

    /**
     * No attributes; the event records only the redirect click on this page view.
     */
    fun trackExternalAccountButtonClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EXTERNAL_CUSTOMER_DETAILS_BUTTON_CLICKED",
            description = "User clicked update button and was redirected to an external account management system",
        ),
    )

    fun trackEnterAddressAgainClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ENTER_ADDRESS_AGAIN_BUTTON_CLICKED",
            description = "User clicked the enter address again button",
        ),
    )

    /**
     * The change delivery, empty and change slot events below each send one orderId attribute from
     * the reference's toString().
     */
    fun trackChangeDeliveryClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CHANGE_DELIVERY_BUTTON_CLICKED",
            description = "User clicked change delivery button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("orderId", orderReference.toString())),
    )

    fun trackEmptyButtonClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "EMPTY_BUTTON_CLICKED",
            description = "User clicked empty button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("orderId", orderReference.toString())),
    )

    fun trackChangeSlotClicked(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CHANGE_SLOT_BUTTON_CLICKED",
            description = "User clicked change slot button",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("orderId", orderReference.toString())),
    )

    /**
     * Sends five attributes. paymentCheckId is sent as given. Amount and currency come from
     * paymentCheck.available, each turned to text with toString(). The max and min bounds arrive
     * already as Strings and go in unchanged. The return type is inferred as PageEvent.
     */
    fun trackRedeemPaymentCheckClicked(
        pageViewId: UUID,
        paymentCheck: PaymentCheck,
        maxRedeemableAmount: String,
        minRedeemableAmount: String,
    ) = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "REDEEM_PAYMENT_CHECK_BUTTON_CLICKED",
            description = "User clicked on the redeem payment check button",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("paymentCheckId", paymentCheck.id),
            PageEvent.PageAttribute("paymentCheckAmount", paymentCheck.available.value.toString()),
            PageEvent.PageAttribute("paymentCheckCurrency", paymentCheck.available.currency.toString()),
            PageEvent.PageAttribute("maxRedeemAmount", maxRedeemableAmount),
            PageEvent.PageAttribute("minRedeemAmount", minRedeemableAmount),
        ),
    )

    /**
     * Age confirmation carries no attributes: no age or date is sent.
     */
    fun trackAgeCheckConfirmed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "AGE_CHECK_CONFIRMED",
            description = "User has confirmed their age",
        ),
    )

    /**
     * voucherId and voucherDescription are sent as given. trackVoucherAddSucceeded uses the same
     * pair under VOUCHER_ADD_SUCCESS.
     */
    fun trackVoucherRemoved(pageViewId: UUID, voucherId: String, voucherDescription: String): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "VOUCHER_REMOVED",
                description = "User removed voucher",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("voucherId", voucherId),
                PageEvent.PageAttribute("voucherDescription", voucherDescription),
            ),
        )

    fun trackVoucherAddSucceeded(pageViewId: UUID, voucherId: String, voucherDescription: String): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "VOUCHER_ADD_SUCCESS",
                description = "Voucher successfully added to order",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("voucherId", voucherId),
                PageEvent.PageAttribute("voucherDescription", voucherDescription),
            ),
        )

    /**
     * A failed add carries failureMessage in place of the voucher description, next to voucherId.
     */
    fun trackVoucherAddFailed(pageViewId: UUID, voucherId: String, failureMessage: String): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "VOUCHER_ADD_FAILURE",
                description = "Voucher unsuccessfully added to order",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute("voucherId", voucherId),
                PageEvent.PageAttribute("failureMessage", failureMessage),
            ),
        )

    /**
     * Only the add outcome carries voucherId. Cancel and close send userAction alone, and all
     * three share ADD_VOUCHER_MODAL_DISPLAYED.
     */
    fun trackAddVoucherModalVoucherAdded(pageViewId: UUID, voucherId: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_VOUCHER_MODAL_DISPLAYED",
            description = "A modal to add a voucher was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("voucherId", voucherId),
            PageEvent.PageAttribute("userAction", "ADD_VOUCHER"),
        ),
    )

    fun trackAddVoucherModalCancelled(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_VOUCHER_MODAL_DISPLAYED",
            description = "A modal to add a voucher was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("userAction", "CANCEL"),
        ),
    )

    /**
     * "CLOSE" separates this from the "CANCEL" event above under the same type id.
     */
    fun trackAddVoucherModalClosed(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ADD_VOUCHER_MODAL_DISPLAYED",
            description = "A modal to add a voucher was displayed",
        ),
        pageAttributes = listOf(
            PageEvent.PageAttribute("userAction", "CLOSE"),
        ),
    )

    fun trackVoucherButtonClicked(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "VOUCHER_BUTTON_CLICKED",
            description = "User clicked the voucher button",
        ),
    )

    /**
     * The type id is the general TOAST_NOTIFICATION_DISPLAYED, and status is passed through as
     * given.
     */
    fun trackPaymentCheckToastDisplayed(pageViewId: UUID, status: String): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "TOAST_NOTIFICATION_DISPLAYED",
            description = "User informed about available payment check",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("status", status)),
    )

    /**
     * The order details screen's events: a cancel attempt with its outcome, and the order's page
     * reaching its details, its opened state and its delivery section.
     */
    fun cancelOrderEvent(pageViewId: UUID, successful: Boolean): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "CANCEL_ORDER_BUTTON_CLICKED",
            description = "User cancelled the order",
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("successful", successful.toString())),
    )

    /**
     * The displayed, opened and delivery events carry no attributes, only their type ids and
     * descriptions.
     */
    fun pageDetailsEvent(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ORDER_DETAILS_DISPLAYED",
            description = "User saw the order details",
        ),
    )

    fun pageOpenedEvent(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ORDER_DETAILS_OPENED",
            description = "User opened the order details",
        ),
    )

    fun pageDeliveryEvent(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "ORDER_DELIVERY_DISPLAYED",
            description = "User saw the order's delivery",
        ),
    )

    /**
     * The product details screen's events: the product viewed (for analytics services that take a viewed item), a
     * rating given, writing a review and opening all reviews.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun productDetailViewEvent(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
        index: Int?,
        promotedCampaign: PromotedCampaign?,
        featured: Boolean,
        promotionIds: String?,
        ordersCountForLast90Days: Int?,
        hasActiveSubscription: Boolean,
        consentedPreferencesStore: ConsentedPreferencesStore,
    ): Event = ProductDetailViewEvent(
        retailerProductId = product.retailerProductReference,
        name = product.description,
        price = product.price.currentPrice,
        variant = product.productSize,
        brand = product.brand,
        customerId = null,
        emptyBasket = product.basketInfo.itemQuantity == 0,
        ordersCountForLast90Days = ordersCountForLast90Days,
        hasActiveSubscription = hasActiveSubscription,
        isFavorite = product.isFavorite,
        isFeatured = featured,
        isOnPromotion = product.promotions.isNotEmpty(),
        promotionIds = promotionIds,
        hfssDisplayRestrictionGroup = product.hfssDisplayRestrictionGroup,
        campaign = promotedCampaign,
        canAddToCart = product.isAvailable && product.isInCurrentCatalog,
        imageCount = product.imageIds.size.toString(),
        index = index,
        itemListName = analyticsData.productList?.listName,
        rating = product.productRatingSummary?.averageRating?.toFloat(),
        categoryPath = product.categoryPath,
    )

    /**
     * category is categoryPath joined with "/": ["Food", "Dairy"] gives "Food/Dairy", and a single
     * element gives that element with no slash. rating goes out as decimal text, e.g. 5 gives "5".
     */
    fun productRatingEvent(pageViewId: UUID, retailerProductId: String, categoryPath: List<String>, rating: Int): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = "PRODUCT_RATED", description = "User rated the product"),
            pageAttributes = listOf(
                PageEvent.PageAttribute("retailerProductId", retailerProductId),
                PageEvent.PageAttribute("category", categoryPath.joinToString("/")),
                PageEvent.PageAttribute("rating", rating.toString()),
            ),
        )

    /**
     * Carries no attributes, and its type id differs from the ADD_A_REVIEW_BUTTON_CLICKED id sent
     * by trackAddReviewClicked.
     */
    fun writeReviewEvent(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(id = "WRITE_REVIEW_CLICKED", description = "User chose to write a review"),
    )

    /**
     * Sends SHOW_MORE_REVIEWS_CLICKED with no attributes, unlike trackShowMoreReviewsClicked's
     * SHOW_MORE_REVIEWS_BUTTON_CLICKED.
     */
    fun showMoreReviewsEvent(pageViewId: UUID): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(id = "SHOW_MORE_REVIEWS_CLICKED", description = "User opened all the reviews"),
    )
}
