/*
 * Describes one full-width list row holding the confirm-change buttons view. Setters record a
 * horizontal margin and a callback, and buildView creates the view in code. bind pushes the
 * recorded values onto the view, or, when rebinding over an earlier model of this class, only the
 * values that differ. Every setter calls onMutation first, and the pre- and post-bind hooks check
 * that the model did not change after being added to a controller or while being bound. equals and
 * hashCode drive Epoxy's diffing, which decides which rows are rebound.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Generated file. Do not modify!
 */
public class ConfirmChangeButtonsViewModel_ extends EpoxyModel<ConfirmChangeButtonsView> implements GeneratedModel<ConfirmChangeButtonsView>, ConfirmChangeButtonsViewModelBuilder {

    /**
     * Passed to setHorizontalMargin on bind and starts at 0. It is compared by value in equals,
     * hashCode and diff binding.
     */
    public int horizontalMargin = 0;

    /**
     * Compared only by whether it is null, so two models holding different non-null callbacks
     * count as equal.
     */
    public ConfirmChangeButtonsView.Callback callback = null;

    /**
     * Like the callback, each optional listener counts in equals and hashCode only by whether it
     * is set.
     */
    public OnModelBoundListener<ConfirmChangeButtonsViewModel_, ConfirmChangeButtonsView> boundListener;

    public OnModelUnboundListener<ConfirmChangeButtonsViewModel_, ConfirmChangeButtonsView> unboundListener;

    public OnModelVisibilityStateChangedListener<ConfirmChangeButtonsViewModel_, ConfirmChangeButtonsView> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<ConfirmChangeButtonsViewModel_, ConfirmChangeButtonsView> visibilityChangedListener;

    @Override
    public ConfirmChangeButtonsViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ConfirmChangeButtonsViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The view is built in code by buildView, so there is no layout resource to return, and asking
     * for one throws.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public ConfirmChangeButtonsViewModel_ setHorizontalMargin(int horizontalMargin) {
        // Runs before the field changes so Epoxy can refuse edits to a model already added to a
        // controller.
        onMutation();
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    @Override
    public ConfirmChangeButtonsViewModel_ setCallback(
            ConfirmChangeButtonsView.Callback callback) {
        onMutation();
        this.callback = callback;
        return this;
    }

    @Override
    public ConfirmChangeButtonsView buildView(ViewGroup parent) {
        ConfirmChangeButtonsView view = new ConfirmChangeButtonsView(parent.getContext());
        // Fills the parent's width and wraps its content height. MarginLayoutParams lets margins
        // be applied to the view.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(ConfirmChangeButtonsView object) {
        super.bind(object);
        // A full bind sets the callback, then the margin. unbind below clears the callback again.
        object.setCallback(callback);
        object.setHorizontalMargin(horizontalMargin);
    }

    @Override
    public void bind(ConfirmChangeButtonsView object, EpoxyModel<?> previousModel) {
        // With no earlier model of this class to diff against, every property is set.
        if (!(previousModel instanceof ConfirmChangeButtonsViewModel_)) {
            bind(object);
            return;
        }
        ConfirmChangeButtonsViewModel_ that = (ConfirmChangeButtonsViewModel_) previousModel;
        super.bind(object);
        // The callback is set again only when its nullness differs from the previous model's,
        // matching how equals compares it.
        if ((callback == null) != (that.callback == null)) {
            object.setCallback(callback);
        }
        // Compared by value. For example, a previous margin of 16 and a new one of 24 calls
        // setHorizontalMargin(24), while 16 and 16 skips the call.
        if (horizontalMargin != that.horizontalMargin) {
            object.setHorizontalMargin(horizontalMargin);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ConfirmChangeButtonsView object, int position) {
        // Before binding, checks that the model's state has not changed since it was added to the
        // controller. The message names the stage at which the rule was broken.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ConfirmChangeButtonsView object, int position) {
        if (boundListener != null) {
            // The listener runs after the view is bound. The check that follows then catches any
            // model change made during binding, including one made by this listener.
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ConfirmChangeButtonsView object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
        // Clears the callback so a recycled view stops calling into the callback of a model it no
        // longer shows.
        object.setCallback(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ConfirmChangeButtonsView view) {
        // The listener is told first, and then the base class handles the same visibility event.
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, ConfirmChangeButtonsView view) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span of a grid row. For example, a 3-span grid returns 3, so the buttons
        // fill the whole row.
        return totalSpanCount;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the normal add, registers the model for the controller's debug validation of later
        // changes.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ConfirmChangeButtonsViewModel_{"
                + "horizontalMargin_Int=" + horizontalMargin
                + ", callback_Callback=" + callback
                + "}"
                + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConfirmChangeButtonsViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConfirmChangeButtonsViewModel_ that = (ConfirmChangeButtonsViewModel_) o;
        // Setting or clearing any listener changes equality and the hash, but swapping one set
        // listener for another does not.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if (horizontalMargin != that.horizontalMargin) {
            return false;
        }
        if ((callback == null) != (that.callback == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each term mirrors a check in equals, so equal models hash alike. A set listener or
        // callback adds 1 and an unset one adds 0, while the margin adds its own value.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + horizontalMargin;
        result = 31 * result + (callback != null ? 1 : 0);
        return result;
    }
}
