/*
 * Extends the sub-header Epoxy model with a fluent builder, four optional lifecycle listeners and
 * the checks Epoxy runs around binding. A controller adds the model through addTo, which also
 * records it for debug validation. handlePreBind and handlePostBind then confirm the model was not
 * mutated after it was added, with the bound listener firing in between. Setters such as title
 * call onMutation first so changes made too late can be caught. equals and hashCode look only at
 * whether each listener is set, plus the title, so models holding different listener instances
 * still compare as equal when diffed.
 */
package com.renmero.mobile.android.feature.order.ui.orders;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class OrdersSubHeaderViewHolder_ extends OrdersSubHeaderViewHolder
        implements GeneratedModel<OrdersSubHeaderViewHolder.Holder>, OrdersSubHeaderViewHolderBuilder {
    /**
     * Listener fields are public and optional, and null means no callback. Only whether each one
     * is set, not which instance it holds, counts toward equality.
     */
    public OnModelBoundListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onBoundListener;
    public OnModelUnboundListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onUnboundListener;
    public OnModelVisibilityStateChangedListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onVisibilityChangedListener;

    @Override
    public OrdersSubHeaderViewHolderBuilder withId(CharSequence id) {
        // Delegates to id(CharSequence) so the builder interface gets back this same instance.
        return id(id);
    }

    @Override
    public boolean equals(Object o2) {
        if (o2 == this) {
            return true;
        }
        if (!(o2 instanceof OrdersSubHeaderViewHolder_)) {
            return false;
        }
        // The superclass check covers id and other base-model state before the fields of this
        // class are compared.
        if (!super.equals(o2)) {
            return false;
        }
        OrdersSubHeaderViewHolder_ ordersSubHeaderViewHolder_ = (OrdersSubHeaderViewHolder_) o2;
        // Listeners are compared by null-ness only, so a listener lambda recreated on every build
        // does not make the model look changed and force a rebind.
        if ((this.onBoundListener == null) != (ordersSubHeaderViewHolder_.onBoundListener == null)) {
            return false;
        }
        if ((this.onUnboundListener == null) != (ordersSubHeaderViewHolder_.onUnboundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (ordersSubHeaderViewHolder_.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener == null) != (ordersSubHeaderViewHolder_.onVisibilityChangedListener == null)) {
            return false;
        }
        String str = this.title;
        String str2 = ordersSubHeaderViewHolder_.title;
        // Null-safe title comparison: two null titles are equal, and a null and a non-null title
        // are not.
        return str == null ? str2 == null : str.equals(str2);
    }

    @Override
    public OrdersSubHeaderViewHolder.Holder createNewHolder(ViewParent parent) {
        return new OrdersSubHeaderViewHolder.Holder();
    }

    @Override
    public int hashCode() {
        // Each listener adds 1 if set and 0 if not, chained with multiply-by-31 in the same order
        // equals checks them, so equal models hash alike. For example, with only onBoundListener
        // set, the four listener terms are 1, 0, 0, 0.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBoundListener != null ? 1 : 0)) * 31) + (this.onUnboundListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener == null ? 0 : 1)) * 31;
        String str = this.title;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public void handlePostBind(OrdersSubHeaderViewHolder.Holder holder, int position) {
        OnModelBoundListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onModelBoundListener = this.onBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, holder, position);
        }
        // Runs after the listener, so a listener that mutates the model during bind is also
        // caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, OrdersSubHeaderViewHolder.Holder holder, int position) {
        // Fails if the model changed between addTo and binding, before the bound listener runs.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OrdersSubHeaderViewHolder_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrdersSubHeaderViewHolder_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, OrdersSubHeaderViewHolder.Holder holder) {
        OnModelVisibilityChangedListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The listener is notified before the superclass handler runs.
            onModelVisibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, OrdersSubHeaderViewHolder.Holder holder) {
        OnModelVisibilityStateChangedListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public OrdersSubHeaderViewHolder_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public OrdersSubHeaderViewHolder_ title(String title) {
        // onMutation runs before the assignment so a change to a model already added to a
        // controller can be detected.
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public void unbind(OrdersSubHeaderViewHolder.Holder holder) {
        // Superclass unbind runs first, so the listener sees the holder after that cleanup.
        super.unbind(holder);
        OnModelUnboundListener<OrdersSubHeaderViewHolder_, OrdersSubHeaderViewHolder.Holder> onModelUnboundListener = this.onUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Records the model's state at add time so the pre-bind and post-bind checks have a
        // baseline to compare against.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public String toString() {
        // Shows only the title, followed by the superclass string.
        return "OrdersSubHeaderViewHolder_{title=" + this.title + "}" + super.toString();
    }
}
