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

import kotlin.Pair;

/**
 * Epoxy model for a Space view built in code. Height is required: it is given through setMargin,
 * and addTo throws when setMargin was never called.
 */
public class SpaceModel_ extends EpoxyModel<Space> implements GeneratedModel<Space>, SpaceModelBuilder {

    // Bit 0 marks that the required height was set
    public final BitSet setFlags = new BitSet(1);

    public OnModelBoundListener boundListener;

    public OnModelUnboundListener unboundListener;

    public OnModelVisibilityStateChangedListener visibilityStateListener;

    public OnModelVisibilityChangedListener visibilityListener;

    public Pair height;

    /**
     * Takes the whole span count whatever the start position or span width. For example, it fills
     * 4 of 4 grid columns.
     */
    @Override
    public int getSpanSize(int spanCount, int startPosition, int spanWidth) {

        return spanCount;
    }

    @Override
    public int getViewType() {

        return 0;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                   int visibleHeight, int visibleWidth, Space object) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Space object) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void handlePostBind(Space object, int position) {
        OnModelBoundListener<SpaceModel_, Space> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * With a same-type previous model, the height is pushed only when it differs by null-safe
     * equals, so an unchanged height leaves the view alone. Any other previous model takes the
     * full bind(object) path.
     */
    @Override
    public void bind(Space object, EpoxyModel previousModel) {
        if (!(previousModel instanceof SpaceModel_)) {
            bind(object);
            return;
        }
        SpaceModel_ that = (SpaceModel_) previousModel;
        // super.bind(object) rather than bind(object), so the height is not set unconditionally
        // here.
        super.bind(object);
        if (this.height != null ? !this.height.equals(that.height) : that.height != null)
         {
            object.setHeight(height);
        }

    }

    @Override
    public void bind(Space object) {
        super.bind(object);
        object.setHeight(height);
    }

    @Override
    public void unbind(Space object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Space object, int position) {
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
    public Space buildView(ViewGroup parent) {
        Space v = new Space(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return v;
    }

    @Override
    public SpaceModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SpaceModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SpaceModelBuilder withId(CharSequence key) {
        return id(key);
    }

    /**
     * Null is rejected with IllegalArgumentException before any state changes. Bit 0 is set and
     * onMutation runs before the new value is stored.
     */
    @Override
    public SpaceModel_ setMargin(Pair height) {
        if (height == null) {
            throw new IllegalArgumentException("height cannot be null");
        }
        this.setFlags.set(0);
        onMutation();
        this.height = height;
        return this;
    }

    /**
     * The name OrderDetailHeaders sets the height by; the same as setMargin.
     */
    public SpaceModel_ size(Pair height) {
        return setMargin(height);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // This check runs after the superclass and addWithDebugValidation calls. It rejects a model
        // whose height was never set.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for height");
        }
    }

    /**
     * Listeners count only by presence, so models holding different non-null listeners compare
     * equal. Height uses null-safe equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SpaceModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SpaceModel_ that = (SpaceModel_) o;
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
        if (this.height != null ? !this.height.equals(that.height) : that.height != null)
         {
            return false;
        }
        return true;
    }

    /**
     * Folds in the same fields as equals, each listener as 1 or 0. With super hash h, no listeners
     * and a null height, the result is 28629151 * h with int wrap-around. A bound listener alone
     * adds 923521 (31^4).
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SpaceModel_{" +
                "height_Pair=" + height +
                "}" + super.toString();
    }
}
