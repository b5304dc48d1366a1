/*
 * Builds a full-width MissingItemsMessageView in code and binds one required message to it as an
 * Epoxy list model. Callers set the text through setMessage before addTo; addTo passes the model
 * to the controller and then throws if bit 0 of assignedAttributes shows the message was never
 * set. The plain bind always pushes the message. The diff-aware bind pushes it only when it
 * differs from the previously bound model's message. The four optional listeners fire from the
 * bind, unbind and visibility hooks, and equals and hashCode look only at whether each listener is
 * set and at the message.
 */
package com.renmero.mobile.android.feature.missingitems.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class MissingItemsMessageViewModel_ extends EpoxyModel<MissingItemsMessageView> implements GeneratedModel<MissingItemsMessageView>, MissingItemsMessageViewModelBuilder {
    public OnModelBoundListener<MissingItemsMessageViewModel_, MissingItemsMessageView> boundListener;
    public OnModelUnboundListener<MissingItemsMessageViewModel_, MissingItemsMessageView> unboundListener;
    public OnModelVisibilityStateChangedListener<MissingItemsMessageViewModel_, MissingItemsMessageView> visibilityStateListener;
    public OnModelVisibilityChangedListener<MissingItemsMessageViewModel_, MissingItemsMessageView> visibilityListener;
    /**
     * Tracks which required attributes have been set. Only bit 0, the message, is used, so the set
     * is sized for one bit.
     */
    public final BitSet assignedAttributes = new BitSet(1);
    /**
     * Holds the message until bind time, when toString(Context) turns it into the text shown by
     * the view.
     */
    public StringAttributeData message = new StringAttributeData();

    @Override
    @SuppressWarnings("unchecked")
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // This check runs after super.addTo and addWithDebugValidation, so a missing message fails
        // only after the model has already been handed to the controller.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for message");
        }
    }

    @Override
    public int getDefaultLayout() {
        // This model has no layout resource because buildView creates the view directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public MissingItemsMessageView buildView(ViewGroup parent) {
        MissingItemsMessageView view = new MissingItemsMessageView(parent.getContext());
        // The width fills the parent and the height wraps the message. MarginLayoutParams lets a
        // parent apply margins to the view.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The model always spans the whole row of a grid; for example, a totalSpanCount of 3
        // returns 3.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        // A fixed value stops the view-type lookup from falling back to getDefaultLayout, which
        // would throw.
        return 0;
    }

    @Override
    public void bind(MissingItemsMessageView view) {
        super.bind(view);
        // The message is resolved against the view's own Context each time the model is bound.
        view.setMessage(message.toString(view.getContext()));
    }

    @Override
    public void bind(MissingItemsMessageView view, EpoxyModel<?> previouslyBoundModel) {
        // A model of another class cannot be diffed against this one, so the full bind is used
        // instead.
        if (!(previouslyBoundModel instanceof MissingItemsMessageViewModel_)) {
            bind(view);
            return;
        }
        MissingItemsMessageViewModel_ that = (MissingItemsMessageViewModel_) previouslyBoundModel;
        // This calls super.bind rather than this.bind, so the message is not pushed
        // unconditionally before the comparison below decides whether it must be.
        super.bind(view);

        // Only rebind the message when it differs from the previously bound one
        if (message != null ? !message.equals(that.message) : that.message != null) {
            view.setMessage(message.toString(view.getContext()));
        }
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void handlePreBind(EpoxyViewHolder holder, MissingItemsMessageView object, int position) {
        // Fails if the model was mutated after addTo and before the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void handlePostBind(MissingItemsMessageView object, int position) {
        if (boundListener != null) {
            // The bound listener runs before the second validation, so a listener that mutates
            // this model is caught by it.
            boundListener.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public MissingItemsMessageViewModel_ id(long id) {
        // Returning this class rather than EpoxyModel keeps chained setter calls typed to this
        // model.
        super.id(id);
        return this;
    }

    @Override
    public MissingItemsMessageViewModel_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public MissingItemsMessageViewModelBuilder setId(CharSequence key) {
        // The builder interface's setId forwards to id(CharSequence).
        return id(key);
    }

    @Override
    public MissingItemsMessageViewModel_ setSpanSizeOverride(
            SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MissingItemsMessageViewModel_ setMessage(CharSequence message) {
        // onMutation runs before any write so that Epoxy can reject changes to a model that is
        // already added to a controller.
        onMutation();
        // The bit is set before the null check. A null argument throws, and the stored message
        // stays unchanged.
        assignedAttributes.set(0);
        if (message == null) {
            throw new IllegalArgumentException("message cannot be null");
        }
        this.message.setValue(message);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleTop,
            int visibleBottom, MissingItemsMessageView view) {
        // The listener sees each visibility change before the base class handles it.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MissingItemsMessageView view) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void unbind(MissingItemsMessageView object) {
        // The base class finishes unbinding before the unbound listener is told.
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MissingItemsMessageViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MissingItemsMessageViewModel_ that = (MissingItemsMessageViewModel_) o;
        // Listeners count only by presence: swapping one non-null listener for another leaves two
        // models equal, but adding or removing a listener makes them differ.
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
        if (message != null ? !message.equals(that.message) : that.message != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0 and is then scaled by 31 at the next step. For example, with
        // only the bound listener set, that 1 ends up multiplied by 31 to the fourth power in the
        // result.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The base class's own description is appended after the message field.
        return "MissingItemsMessageViewModel_{" +
            "message_StringAttributeData=" + message +
            "}" + super.toString();
    }
}
