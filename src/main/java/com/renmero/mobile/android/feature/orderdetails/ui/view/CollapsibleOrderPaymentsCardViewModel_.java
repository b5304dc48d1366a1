/*
 * Holds the payments card's attributes as fields set through chained setters, and bind hands every
 * one of them to the view, so a recycled view is fully overwritten. Each setter calls onMutation
 * first, which lets Epoxy check that the model is not changed after it has been added to the list.
 * equals and hashCode cover the base model and every attribute, so Epoxy's diffing rebinds the
 * card only when one of them changed. The view is built in code at full width and spans every
 * column.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Objects;

/**
 * Epoxy model of {@link CollapsibleOrderPaymentsCardView}, written by hand in the shape of the
 * generated models: each attribute is set on the model and handed to the view on bind.
 */
public class CollapsibleOrderPaymentsCardViewModel_ extends EpoxyModel<CollapsibleOrderPaymentsCardView> {
    /**
     * Defaults are 0 for resource ids and null for texts. A 0 content description clears it on the
     * view, and a null loyalty amount hides the loyalty rows.
     */
    private int title_Int = 0;
    private CharSequence paymentTitle_CharSequence = null;
    private CharSequence paymentSubtitle_CharSequence = null;
    private int iconRes_Int = 0;
    private int iconContentDescription_Int = 0;
    private CharSequence loyaltyPaymentAmount_CharSequence = null;
    private CharSequence loyaltyPaymentDescription_CharSequence = null;

    @Override
    public void bind(CollapsibleOrderPaymentsCardView object) {
        super.bind(object);
        object.setTitle(title_Int);
        // The payment title must be set before the subtitle: setPaymentSubtitle hides the subtitle
        // when it equals the title text already on the view, so the same card name in both leaves
        // only the title visible.
        object.setPaymentTitle(paymentTitle_CharSequence);
        object.setPaymentSubtitle(paymentSubtitle_CharSequence);
        object.setIconRes(iconRes_Int);
        object.setIconContentDescription(iconContentDescription_Int);
        // The amount alone decides visibility, so a description given with a null amount is set
        // but stays hidden.
        object.setLoyaltyPayment(loyaltyPaymentAmount_CharSequence, loyaltyPaymentDescription_CharSequence);
    }

    @Override
    public CollapsibleOrderPaymentsCardView buildView(ViewGroup parent) {
        CollapsibleOrderPaymentsCardView v = new CollapsibleOrderPaymentsCardView(parent.getContext());
        // Match-parent width and wrap-content height are given as MarginLayoutParams, because a
        // view built in code has no layout attributes of its own.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    protected int getDefaultLayout() {
        // buildView creates the view directly, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total makes the card a full row in a grid: with 2 spans it takes both.
        return totalSpanCount;
    }

    public CollapsibleOrderPaymentsCardViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ title(int title) {
        onMutation();
        this.title_Int = title;
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ paymentTitle(CharSequence paymentTitle) {
        onMutation();
        this.paymentTitle_CharSequence = paymentTitle;
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ paymentSubtitle(CharSequence paymentSubtitle) {
        onMutation();
        this.paymentSubtitle_CharSequence = paymentSubtitle;
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ iconRes(int iconRes) {
        onMutation();
        this.iconRes_Int = iconRes;
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ iconContentDescription(int iconContentDescription) {
        onMutation();
        this.iconContentDescription_Int = iconContentDescription;
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ loyaltyPaymentAmount(CharSequence loyaltyPaymentAmount) {
        onMutation();
        this.loyaltyPaymentAmount_CharSequence = loyaltyPaymentAmount;
        return this;
    }

    public CollapsibleOrderPaymentsCardViewModel_ loyaltyPaymentDescription(CharSequence loyaltyPaymentDescription) {
        onMutation();
        this.loyaltyPaymentDescription_CharSequence = loyaltyPaymentDescription;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollapsibleOrderPaymentsCardViewModel_)) return false;
        // super.equals covers what the base model compares, such as the id, before the card's own
        // attributes are checked.
        if (!super.equals(o)) return false;
        CollapsibleOrderPaymentsCardViewModel_ that = (CollapsibleOrderPaymentsCardViewModel_) o;
        return title_Int == that.title_Int
                && Objects.equals(paymentTitle_CharSequence, that.paymentTitle_CharSequence)
                && Objects.equals(paymentSubtitle_CharSequence, that.paymentSubtitle_CharSequence)
                && iconRes_Int == that.iconRes_Int
                && iconContentDescription_Int == that.iconContentDescription_Int
                && Objects.equals(loyaltyPaymentAmount_CharSequence, that.loyaltyPaymentAmount_CharSequence)
                && Objects.equals(loyaltyPaymentDescription_CharSequence, that.loyaltyPaymentDescription_CharSequence);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), title_Int, paymentTitle_CharSequence, paymentSubtitle_CharSequence, iconRes_Int,
                iconContentDescription_Int, loyaltyPaymentAmount_CharSequence, loyaltyPaymentDescription_CharSequence);
    }
}
