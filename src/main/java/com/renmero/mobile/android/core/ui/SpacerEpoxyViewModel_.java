/*
 * Epoxy model that builds a SpacerEpoxyView in code and applies an optional Integer margin to it.
 * Bit 0 of setFlags records whether a margin was assigned. Both bind methods read that bit to
 * choose between setMargin and resetMargin, and the two-argument bind also compares against the
 * previous model to skip an unchanged margin. Equals and hashCode cover the margin and only
 * whether each listener is present, and Epoxy's diffing relies on them to decide whether a model
 * changed.
 */
package com.renmero.mobile.android.core.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class SpacerEpoxyViewModel_ extends EpoxyModel<SpacerEpoxyView> implements GeneratedModel<SpacerEpoxyView>, SpacerEpoxyViewModelBuilder {

    // Bit 0 marks that the margin was set
    public final BitSet setFlags = new BitSet(1);

    /**
     * Each listener is optional and is called only when non-null; equals and hashCode look only at
     * whether it is set, not at which instance it is.
     */
    public OnModelBoundListener boundListener;

    public OnModelUnboundListener unboundListener;

    public OnModelVisibilityStateChangedListener visibilityStateListener;

    public OnModelVisibilityChangedListener visibilityListener;

    /**
     * Null until assigned; equals and bind compare it null-safely, so two unset margins count as
     * equal.
     */
    public Integer margin = null;

    /**
     * Returning the full spanCount makes the spacer take a whole row in a grid.
     */
    @Override
    public int getSpanSize(int spanCount, int startPosition, int spanWidth) {

        return spanCount;
    }

    @Override
    public int getViewType() {

        return 0;
    }

    /**
     * The model's own listener runs before the superclass hook.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                   int visibleHeight, int visibleWidth, SpacerEpoxyView object) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SpacerEpoxyView object) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * The bound listener runs before the state check, so a listener that mutates this model during
     * binding is caught by the check that follows.
     */
    @Override
    public void handlePostBind(SpacerEpoxyView object, int position) {
        OnModelBoundListener<SpacerEpoxyViewModel_, SpacerEpoxyView> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void bind(SpacerEpoxyView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof SpacerEpoxyViewModel_)) {
            bind(object);
            return;
        }
        SpacerEpoxyViewModel_ that = (SpacerEpoxyViewModel_) previousModel;
        // super.bind(object) rather than bind(object), so the margin is not applied unconditionally
        // before the diff.
        super.bind(object);
        // There are four cases. If both models set a margin, the view is touched only when the
        // values differ: 8 against 8 is skipped, 8 against 16 calls setMargin(8). If only this
        // model set one, it is applied. If only the previous model set one, the margin is reset.
        // If neither set one, nothing happens.
        if (this.setFlags.get(0)) {
            if (that.setFlags.get(0)) {
                if ((this.margin != null) ? !this.margin.equals(that.margin) : (that.margin != null)) {
                    object.setMargin(this.margin);
                }
            } else {
                object.setMargin(this.margin);
            }
        } else if (that.setFlags.get(0)) {
            // The previous model's margin is still on the view, so it must be cleared to the
            // view's default.
            object.resetMargin();
        }

    }

    @Override
    public void bind(SpacerEpoxyView object) {
        super.bind(object);
        // Unlike the diffing bind, this always writes, because a recycled view may still carry
        // another model's margin.
        if (this.setFlags.get(0)) {
            object.setMargin(this.margin);
        } else {
            object.resetMargin();
        }
    }

    @Override
    public void unbind(SpacerEpoxyView object) {
        super.unbind(object);
        // The listener is told after the superclass unbind has run.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SpacerEpoxyView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Width matches the parent and height wraps content. No layout resource is used, since
     * getDefaultLayout throws.
     */
    @Override
    public SpacerEpoxyView buildView(ViewGroup parent) {
        SpacerEpoxyView v = new SpacerEpoxyView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return v;
    }

    @Override
    public SpacerEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SpacerEpoxyViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Delegates to id(key), returning the builder type that the interface requires.
     */
    @Override
    public SpacerEpoxyViewModelBuilder withId(CharSequence key) {
        return id(key);
    }

    /**
     * Hands the callback to super.spanSizeOverride and returns this with the concrete type, so
     * calls can be chained.
     */
    @Override
    public SpacerEpoxyViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * The margin is optional, so no required-value check follows addWithDebugValidation.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SpacerEpoxyViewModel_)) {
            return false;
        }
        // Epoxy's base equality, which covers the model's base state such as the id, runs before
        // this class's own fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        SpacerEpoxyViewModel_ that = (SpacerEpoxyViewModel_) o;
        // Listeners are compared by presence only, so swapping one non-null listener for another
        // leaves the models equal and does not trigger a rebind.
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
        if ((this.margin != null) ? !this.margin.equals(that.margin) : (that.margin != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0, and the margin adds its own hash or 0, so
        // models that are equal always hash the same.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (margin != null ? margin.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The margin prints as null when it was never assigned.
        return "SpacerEpoxyViewModel_{" +
                "margin_Integer=" + margin +
                "}" + super.toString();
    }
}
