/*
 * Extends the orders header model with chainable setters, listener hooks and value equality for
 * use with Epoxy. title and subtitle are set through methods that call onMutation first. title is
 * written to the field and subtitle goes through setSubtitle. Unlike a model with required
 * attributes, addTo performs no check that they were set. The bind, unbind and visibility hooks
 * call the four optional listeners, and equals and hashCode compare listener presence, the title
 * and the subtitle.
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

/**
 * The holder type parameter ties each listener and hook to OrdersHeaderViewHolder.Holder rather
 * than to a View.
 */
public class OrdersHeaderViewHolder_ extends OrdersHeaderViewHolder implements GeneratedModel<OrdersHeaderViewHolder.Holder>, OrdersHeaderViewHolderBuilder {
    public OnModelBoundListener<OrdersHeaderViewHolder_, OrdersHeaderViewHolder.Holder> boundListener;
    public OnModelUnboundListener<OrdersHeaderViewHolder_, OrdersHeaderViewHolder.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<OrdersHeaderViewHolder_, OrdersHeaderViewHolder.Holder> visibilityStateListener;
    public OnModelVisibilityChangedListener<OrdersHeaderViewHolder_, OrdersHeaderViewHolder.Holder> visibilityListener;

    @Override
    @SuppressWarnings("unchecked")
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No attribute is required, so the model is added without a completeness check.
        addWithDebugValidation(controller);
    }

    @Override
    public Holder createNewHolder(ViewParent parent) {
        // Returns a fresh Holder each time. Filling it from the parent view is left to Holder
        // itself.
        return new Holder();
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
        // Fails if title, subtitle or any other hashed state changed after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void handlePostBind(OrdersHeaderViewHolder.Holder object, int position) {
        if (boundListener != null) {
            // The listener runs before the second validation, so a listener that mutates the model
            // fails it.
            boundListener.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public OrdersHeaderViewHolder_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrdersHeaderViewHolder_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public OrdersHeaderViewHolderBuilder setId(CharSequence key) {
        // setId forwards to id(CharSequence), which returns this model typed as itself.
        return id(key);
    }

    @Override
    public OrdersHeaderViewHolder_ setSpanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        // The callback is stored by the base class and returned with this type for chaining.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public OrdersHeaderViewHolder_ title(String title) {
        // onMutation must run before the field write so that a model already added to a controller
        // is rejected before it changes.
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleTop,
            int visibleBottom, OrdersHeaderViewHolder.Holder view) {
        if (visibilityListener != null) {
            // The listener is told first and the base class afterwards.
            visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, OrdersHeaderViewHolder.Holder view) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void unbind(OrdersHeaderViewHolder.Holder object) {
        // Unbinding completes in the base class before the unbound listener runs.
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public OrdersHeaderViewHolder_ subtitle(String subtitle) {
        onMutation();
        // equals, hashCode and toString read the subtitle back only through getSubtitle.
        super.setSubtitle(subtitle);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrdersHeaderViewHolder_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OrdersHeaderViewHolder_ that = (OrdersHeaderViewHolder_) o;
        // Listeners are compared by presence only. Two models with different non-null listeners
        // are still equal.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        // A null title equals only another null title.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each set listener adds 1 before the next multiplication by 31. The title and subtitle
        // use their own hashCode, or 0 when null.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the title and the subtitle read through getSubtitle, followed by the base class
        // description.
        return "OrdersHeaderViewHolder_{" +
            "title=" + title +
            ", subtitle=" + getSubtitle() +
            "}" + super.toString();
    }
}
