/*
 * Describes one category card for an Epoxy list. Callers fill it through chainable setters, addTo
 * checks that the required values were set, and bind copies every value onto a view built in code.
 * The assignedAttributes bits tie these steps together: bit 0 or bit 1 records whether the image
 * came as a string or as a resource id, bit 2 records the impression and bit 4 the content
 * description. The two-argument bind compares against the previous model and pushes only the
 * values that differ, while unbind removes both click callbacks from the view. equals and hashCode
 * compare data fields by value but listeners and callbacks only by whether they are set.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.view.View;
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
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

/**
 * Category card model. The image comes from either a string or a resource id. contentDescription
 * and impression must be set before addTo accepts the model.
 */
public class HomeCategoryCardEpoxyViewModel_ extends EpoxyModel<HomeCategoryCardEpoxyView> implements GeneratedModel<HomeCategoryCardEpoxyView>, HomeCategoryCardEpoxyViewModelBuilder {
    // Records which attributes have been assigned
    public final BitSet assignedAttributes = new BitSet(7);
    /**
     * Optional callback that handlePostBind calls with this model, the view and the position.
     */
    public OnModelBoundListener onModelBoundListener;
    /**
     * Optional callback that unbind calls before it clears the view's click callbacks.
     */
    public OnModelUnboundListener onModelUnboundListener;
    /**
     * Optional callback forwarded by onVisibilityStateChanged; setVisibilityStateChangedListener
     * assigns it.
     */
    public OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener;
    /**
     * Optional callback forwarded by onVisibilityChanged with the visible percentages and sizes.
     */
    public OnModelVisibilityChangedListener onModelVisibilityChangedListener;
    /**
     * Image given as a string; setHomeCategoryImageResId sets it back to null.
     */
    public String homeCategoryImage_String;
    /**
     * Image given as a resource id; setHomeCategoryImageString sets it back to null, so at most
     * one of the two image fields is non-null at any time.
     */
    public Integer homeCategoryImage_Integer;
    /**
     * Required value; only setImpression assigns it, rejecting null and setting bit 2.
     */
    public CategoryImpressionInfo impression_CategoryImpressionInfo;
    /**
     * The title starts from a null default and has no bit, so it may stay unset.
     * contentDescription must be set, which addTo enforces through bit 4.
     */
    public StringAttributeData homeCategoryTitle_StringAttributeData = new StringAttributeData((CharSequence) null);
    public StringAttributeData contentDescription_StringAttributeData = new StringAttributeData();
    /**
     * Passed to the view on bind and cleared from it on unbind; only its presence counts in
     * equals, hashCode and the diff bind.
     */
    public View.OnClickListener categoryClickListener_OnClickListener;
    /**
     * Kotlin no-argument function handed to the view's setClickAction and handled the same way as
     * the click listener.
     */
    public Function0 clickAction_Function0;

    /**
     * Throws on every call, because buildView creates the view and no layout resource exists.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(HomeCategoryCardEpoxyView homeCategoryCardEpoxyView) {
        super.bind(homeCategoryCardEpoxyView);
        homeCategoryCardEpoxyView.setCategoryClickListener(categoryClickListener_OnClickListener);
        homeCategoryCardEpoxyView.setClickAction(clickAction_Function0);
        // StringAttributeData.toString resolves the text against the view's context at bind time.
        homeCategoryCardEpoxyView.setCardContentDescription(contentDescription_StringAttributeData.toString(homeCategoryCardEpoxyView.getContext()));
        // Bit 0 takes priority over bit 1.
        if (assignedAttributes.get(0)) {
            homeCategoryCardEpoxyView.setHomeCategoryImageString(homeCategoryImage_String);
        } else if (assignedAttributes.get(1)) {
            homeCategoryCardEpoxyView.setHomeCategoryImageResId(homeCategoryImage_Integer);
        } else {
            // When neither bit is set, the resource-id setter still runs, with null, since no
            // setter has written the field.
            homeCategoryCardEpoxyView.setHomeCategoryImageResId(homeCategoryImage_Integer);
        }
        homeCategoryCardEpoxyView.setImpression(impression_CategoryImpressionInfo);
        // The title can resolve from its null default when it was never set.
        homeCategoryCardEpoxyView.setHomeCategoryTitle(homeCategoryTitle_StringAttributeData.toString(homeCategoryCardEpoxyView.getContext()));
    }

    @Override
    public void bind(HomeCategoryCardEpoxyView homeCategoryCardEpoxyView,
                     EpoxyModel previousModel) {
        if (!(previousModel instanceof HomeCategoryCardEpoxyViewModel_)) {
            // A null or foreign previous model takes the full bind path.
            bind(homeCategoryCardEpoxyView);
            return;
        }
        HomeCategoryCardEpoxyViewModel_ that = (HomeCategoryCardEpoxyViewModel_) previousModel;
        super.bind(homeCategoryCardEpoxyView);
        // A listener or click action is re-applied only when its presence differs from the
        // previous model's, the same presence rule equals uses.
        if ((this.categoryClickListener_OnClickListener == null) != (that.categoryClickListener_OnClickListener == null)) {
            homeCategoryCardEpoxyView.setCategoryClickListener(categoryClickListener_OnClickListener);
        }
        if ((this.clickAction_Function0 == null) != (that.clickAction_Function0 == null)) {
            homeCategoryCardEpoxyView.setClickAction(clickAction_Function0);
        }
        // The content description and title are compared with StringAttributeData.equals and
        // resolved again only when they differ.
        if (contentDescription_StringAttributeData != null ? !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData) : that.contentDescription_StringAttributeData != null) {
            homeCategoryCardEpoxyView.setCardContentDescription(contentDescription_StringAttributeData.toString(homeCategoryCardEpoxyView.getContext()));
        }
        // If this model uses the string form, the view receives it when the previous model used
        // the other form or held a different string; the resource-id branch below mirrors this.
        if (assignedAttributes.get(0)) {
            if (that.assignedAttributes.get(0)) {
                if ((homeCategoryImage_String != null) ? !homeCategoryImage_String.equals(that.homeCategoryImage_String) : (that.homeCategoryImage_String != null)) {
                    homeCategoryCardEpoxyView.setHomeCategoryImageString(homeCategoryImage_String);
                }
            } else {
                homeCategoryCardEpoxyView.setHomeCategoryImageString(homeCategoryImage_String);
            }
        } else if (assignedAttributes.get(1)) {
            if (that.assignedAttributes.get(1)) {
                if ((homeCategoryImage_Integer != null) ? !homeCategoryImage_Integer.equals(that.homeCategoryImage_Integer) : (that.homeCategoryImage_Integer != null)) {
                    homeCategoryCardEpoxyView.setHomeCategoryImageResId(homeCategoryImage_Integer);
                }
            } else {
                homeCategoryCardEpoxyView.setHomeCategoryImageResId(homeCategoryImage_Integer);
            }
        } else if (that.assignedAttributes.get(0) || that.assignedAttributes.get(1)) {
            homeCategoryCardEpoxyView.setHomeCategoryImageResId(homeCategoryImage_Integer);
        }
        // The impression is compared with equals and pushed only when it differs or its nullness
        // changed.
        if ((impression_CategoryImpressionInfo != null) ? !impression_CategoryImpressionInfo.equals(that.impression_CategoryImpressionInfo) : (that.impression_CategoryImpressionInfo != null)) {
            homeCategoryCardEpoxyView.setImpression(impression_CategoryImpressionInfo);
        }
        if (homeCategoryTitle_StringAttributeData != null ? !homeCategoryTitle_StringAttributeData.equals(that.homeCategoryTitle_StringAttributeData) : that.homeCategoryTitle_StringAttributeData != null) {
            homeCategoryCardEpoxyView.setHomeCategoryTitle(homeCategoryTitle_StringAttributeData.toString(homeCategoryCardEpoxyView.getContext()));
        }
    }

    @Override
    public HomeCategoryCardEpoxyViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HomeCategoryCardEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The card fills the parent's width and wraps its content's height.
     */
    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "MismatchedQueryAndUpdateOfCollection"})
    @Override
    public HomeCategoryCardEpoxyView buildView(ViewGroup parent) {
        HomeCategoryCardEpoxyView v = new HomeCategoryCardEpoxyView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * The bound listener runs first, then the check that the model did not change during bind.
     */
    @Override
    public void handlePostBind(final HomeCategoryCardEpoxyView object, final int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder,
                              final HomeCategoryCardEpoxyView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Each setter calls the base onMutation hook before writing, so the base class sees any edit
     * made after addTo.
     */
    public HomeCategoryCardEpoxyViewModel_ setCategoryClickListener(
            View.OnClickListener categoryClickListener) {
        this.onMutation();
        categoryClickListener_OnClickListener = categoryClickListener;
        return this;
    }

    /**
     * The text is stored in the existing StringAttributeData object rather than replacing that
     * object.
     */
    public HomeCategoryCardEpoxyViewModel_ setContentDescription(CharSequence contentDescription) {
        this.onMutation();
        assignedAttributes.set(4);
        if (contentDescription == null) {
            throw new IllegalArgumentException("contentDescription cannot be null");
        }
        contentDescription_StringAttributeData.setValue(contentDescription);
        return this;
    }

    public HomeCategoryCardEpoxyViewModel_ clickAction(Function0 clickAction) {
        this.onMutation();
        clickAction_Function0 = clickAction;
        return this;
    }

    /**
     * Switches the image to resource-id form by setting bit 1, clearing bit 0 and dropping the
     * string; for example, setHomeCategoryImageString("x") followed by
     * setHomeCategoryImageResId(5) leaves only bit 1 set, the string null and the integer 5.
     */
    public HomeCategoryCardEpoxyViewModel_ setHomeCategoryImageResId(
            Integer homeCategoryImageResId) {
        assignedAttributes.set(1);
        assignedAttributes.clear(0);
        homeCategoryImage_String = null;
        this.onMutation();
        homeCategoryImage_Integer = homeCategoryImageResId;
        return this;
    }

    /**
     * Mirror of the resource-id setter: it sets bit 0, clears bit 1 and drops the integer, so bind
     * and the diff take the string branch.
     */
    public HomeCategoryCardEpoxyViewModel_ setHomeCategoryImageString(
            String homeCategoryImageString) {
        assignedAttributes.set(0);
        assignedAttributes.clear(1);
        homeCategoryImage_Integer = null;
        this.onMutation();
        homeCategoryImage_String = homeCategoryImageString;
        return this;
    }

    /**
     * The full span count makes the card take a whole grid row.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * The title has no assigned bit, so addTo does not require it.
     */
    public HomeCategoryCardEpoxyViewModel_ setHomeCategoryTitle(CharSequence text) {
        this.onMutation();
        homeCategoryTitle_StringAttributeData.setValue(text);
        return this;
    }

    /**
     * Returns null until setImpression has succeeded.
     */
    public CategoryImpressionInfo getImpression() {
        return this.impression_CategoryImpressionInfo;
    }

    /**
     * Null is rejected before bit 2 is set, so a failed call leaves the impression unassigned and
     * addTo still throws.
     */
    public HomeCategoryCardEpoxyViewModel_ setImpression(
            CategoryImpressionInfo impression) {
        if (impression == null) {
            throw new IllegalArgumentException("impression cannot be null");
        }
        assignedAttributes.set(2);
        this.onMutation();
        this.impression_CategoryImpressionInfo = impression;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight,
                                    final float percentVisibleWidth, final int visibleHeight,
                                    final int visibleWidth,
                                    final HomeCategoryCardEpoxyView object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * Assigns the visibility-state listener; its presence also feeds equals and hashCode.
     */
    public HomeCategoryCardEpoxyViewModel_ setVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    @SuppressWarnings({"unchecked", "UnusedParameters"})
    @Override
    public void onVisibilityStateChanged(final int visibilityState,
                                         final HomeCategoryCardEpoxyView object) {
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * After the base unbind and the unbound listener, both click callbacks are set to null on the
     * view, so the view keeps no handler from this model.
     */
    @Override
    public void unbind(HomeCategoryCardEpoxyView object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        object.setCategoryClickListener(null);
        object.setClickAction(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Required attributes are checked after super.addTo and addWithDebugValidation. A missing contentDescription or
        // impression throws IllegalStateException here.
        if (!assignedAttributes.get(4)) {
            throw new IllegalStateException("A value is required for contentDescription");
        }
        if (!assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for impression");
        }
    }

    /**
     * Listeners, the click listener and the click action compare by presence only; the image
     * fields, impression, title and content description compare by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeCategoryCardEpoxyViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeCategoryCardEpoxyViewModel_ that = (HomeCategoryCardEpoxyViewModel_) o;
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (homeCategoryImage_String != null ? !homeCategoryImage_String.equals(that.homeCategoryImage_String) : that.homeCategoryImage_String != null) {
            return false;
        }

        if (homeCategoryImage_Integer != null ? !homeCategoryImage_Integer.equals(that.homeCategoryImage_Integer) : that.homeCategoryImage_Integer != null) {
            return false;
        }

        if (impression_CategoryImpressionInfo != null ? !impression_CategoryImpressionInfo.equals(that.impression_CategoryImpressionInfo) : that.impression_CategoryImpressionInfo != null) {
            return false;
        }

        if (homeCategoryTitle_StringAttributeData != null ? !homeCategoryTitle_StringAttributeData.equals(that.homeCategoryTitle_StringAttributeData) : that.homeCategoryTitle_StringAttributeData != null) {
            return false;
        }

        if (contentDescription_StringAttributeData != null ? !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData) : that.contentDescription_StringAttributeData != null) {
            return false;
        }

        if ((categoryClickListener_OnClickListener == null) != (that.categoryClickListener_OnClickListener == null)) {
            return false;
        }
        if ((clickAction_Function0 == null) != (that.clickAction_Function0 == null)) {
            return false;
        }
        return true;
    }

    /**
     * Each step multiplies by 31 and adds the field's share, so field order matters; a set
     * listener or callback always adds 1 and an unset one adds 0, whatever the object is.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (homeCategoryImage_String != null ? homeCategoryImage_String.hashCode() : 0);
        result = 31 * result + (homeCategoryImage_Integer != null ? homeCategoryImage_Integer.hashCode() : 0);
        result = 31 * result + (impression_CategoryImpressionInfo != null ? impression_CategoryImpressionInfo.hashCode() : 0);
        result = 31 * result + (homeCategoryTitle_StringAttributeData != null ? homeCategoryTitle_StringAttributeData.hashCode() : 0);
        result = 31 * result + (contentDescription_StringAttributeData != null ? contentDescription_StringAttributeData.hashCode() : 0);
        result = 31 * result + (categoryClickListener_OnClickListener != null ? 1 : 0);
        result = 31 * result + (clickAction_Function0 != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the image, impression, text and click-listener fields, then appends the base
     * description.
     */
    @Override
    public String toString() {
        return "HomeCategoryCardEpoxyViewModel_{"
                + "homeCategoryImage_String=" + homeCategoryImage_String
                + ", homeCategoryImage_Integer=" + homeCategoryImage_Integer
                + ", impression_CategoryImpressionInfo=" + impression_CategoryImpressionInfo
                + ", homeCategoryTitle_StringAttributeData=" + homeCategoryTitle_StringAttributeData
                + ", contentDescription_StringAttributeData=" + contentDescription_StringAttributeData
                + ", categoryClickListener_OnClickListener=" + categoryClickListener_OnClickListener
                + "}"
                + super.toString();
    }
}
