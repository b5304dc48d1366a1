/*
 * Holds the values for one refund card and pushes them onto a RefundCardView when Epoxy binds it.
 * Each chained setter calls onMutation before storing its value, and equals and hashCode decide
 * whether Epoxy's diff sees a change. The view is built in code at full width. Unbind drops the
 * click listener, so a recycled card carries no stale action.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Objects;

/**
 * Epoxy model of {@link RefundCardView}, written by hand in the shape of the generated models: the
 * refund's description (also read out), whether it can be claimed, and what its button does.
 */
public class RefundCardViewModel_ extends EpoxyModel<RefundCardView> {
    /**
     * These defaults apply when a setter is never called: an empty description, no content
     * description, an unavailable refund and no listener.
     */
    private CharSequence description_CharSequence = "";
    private CharSequence contentDescription_CharSequence = null;
    private boolean available_Boolean = false;
    private View.OnClickListener onClickListener_OnClickListener = null;

    @Override
    public void bind(RefundCardView object) {
        super.bind(object);
        // available_Boolean drives both the available look and the button's visibility, so a card
        // whose refund can't be claimed shows no button.
        object.setDescription(description_CharSequence);
        object.setContentDescription(contentDescription_CharSequence);
        object.setRefundAvailable(available_Boolean);
        object.setRefundButtonVisible(available_Boolean);
        object.setRefundButtonClickListener(onClickListener_OnClickListener);
    }

    @Override
    public void unbind(RefundCardView object) {
        super.unbind(object);
        // Clearing the listener on unbind keeps a recycled view from running the previous model's
        // action.
        object.setRefundButtonClickListener(null);
    }

    @Override
    public RefundCardView buildView(ViewGroup parent) {
        // The view is created directly, with match-parent width and wrap-content height, which is
        // why getDefaultLayout is never reached for a layout.
        RefundCardView v = new RefundCardView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    protected int getDefaultLayout() {
        // Any call asking for a layout resource fails here, since this model only has a view built
        // in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the whole span count makes the card fill a full row in a grid.
        return totalSpanCount;
    }

    public RefundCardViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public RefundCardViewModel_ description(CharSequence description) {
        // onMutation runs before each change so Epoxy can reject edits to a model it already
        // holds.
        onMutation();
        this.description_CharSequence = description;
        return this;
    }

    public RefundCardViewModel_ contentDescription(CharSequence contentDescription) {
        onMutation();
        this.contentDescription_CharSequence = contentDescription;
        return this;
    }

    public RefundCardViewModel_ available(boolean available) {
        onMutation();
        this.available_Boolean = available;
        return this;
    }

    public RefundCardViewModel_ onClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.onClickListener_OnClickListener = onClickListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RefundCardViewModel_)) return false;
        if (!super.equals(o)) return false;
        RefundCardViewModel_ that = (RefundCardViewModel_) o;
        // The listener is compared only by whether it is set. Two models that differ just in which
        // listener they carry count as equal, so the diff won't rebind for that alone, and
        // hashCode follows the same rule.
        return Objects.equals(description_CharSequence, that.description_CharSequence)
                && Objects.equals(contentDescription_CharSequence, that.contentDescription_CharSequence)
                && available_Boolean == that.available_Boolean
                && (onClickListener_OnClickListener == null) == (that.onClickListener_OnClickListener == null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), description_CharSequence, contentDescription_CharSequence, available_Boolean,
                onClickListener_OnClickListener != null);
    }
}
