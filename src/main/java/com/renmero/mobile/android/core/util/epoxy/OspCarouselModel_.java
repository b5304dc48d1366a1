/*
 * Epoxy model that describes an OspCarousel: the nested models, the padding, how many items fit on
 * screen, the item width and the fixed-size flag. Setters record which options were set in
 * assignedFlags. Padding has three exclusive forms, the Padding object, a resource and a dp value,
 * and sizing has two exclusive forms, views-on-screen and initial prefetch count. bind applies
 * every value to a fresh view. The two-argument bind compares against the previously bound model
 * and calls only the setters whose values changed. equals and hashCode drive Epoxy's diffing, and
 * addTo refuses a model whose nested models were never set.
 */
package com.renmero.mobile.android.core.util.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

public class OspCarouselModel_ extends EpoxyModel<OspCarousel> implements GeneratedModel<OspCarousel>, OspCarouselModelBuilder {
    public OnModelBoundListener<OspCarouselModel_, OspCarousel> modelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<OspCarouselModel_, OspCarousel> modelUnboundListener_epoxyGeneratedModel;
    public List<? extends EpoxyModel<?>> models_List;
    public OnModelVisibilityChangedListener<OspCarouselModel_, OspCarousel> visibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<OspCarouselModel_, OspCarousel> visibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Bit 1 means models were set, 2 the Padding object, 4 numViewsToShowOnScreen, 5
     * initialPrefetchItemCount, 6 paddingRes and 7 paddingDp.
     */
    public final BitSet assignedFlags = new BitSet(8);
    public int itemWidth_Int = 0;
    public Carousel.Padding padding_Padding = null;
    public boolean hasFixedSize_Boolean = false;
    public float numViewsToShowOnScreen_Float = 0.0f;
    public int initialPrefetchItemCount_Int = 0;
    public int paddingRes_Int = 0;
    /**
     * Used by bind whenever no padding bit is set, so a carousel with no padding configured
     * receives setPaddingDp(-1).
     */
    public int paddingDp_Int = -1;

    @Override
    public OspCarouselModel_ setHasFixedSize(boolean z) {
        // onMutation runs before the field changes, so Epoxy's validation can catch a change made
        // after the model was added to a controller.
        onMutation();
        this.hasFixedSize_Boolean = z;
        return this;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // The first argument is the total span count, so the carousel always takes a whole row of
        // a grid.
        return i;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy saves and restores this view's state across recycling, which keeps things such as
        // the carousel's scroll position.
        return true;
    }

    @Override
    public void bind(OspCarousel ospCarousel) {
        super.bind(ospCarousel);
        // The padding forms are checked in the order object, resource, dp. With none of them set,
        // the default dp value of -1 is applied.
        if (this.assignedFlags.get(2)) {
            ospCarousel.setPadding(this.padding_Padding);
        } else if (this.assignedFlags.get(6)) {
            ospCarousel.setPaddingRes(this.paddingRes_Int);
        } else if (this.assignedFlags.get(7)) {
            ospCarousel.setPaddingDp(this.paddingDp_Int);
        } else {
            ospCarousel.setPaddingDp(this.paddingDp_Int);
        }
        ospCarousel.setHasFixedSize(this.hasFixedSize_Boolean);
        // numViewsToShowOnScreen takes priority over the prefetch count. If neither was set, the
        // default of 0.0f is still passed to setNumViewsToShowOnScreen.
        if (this.assignedFlags.get(4)) {
            ospCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen_Float);
        } else if (this.assignedFlags.get(5)) {
            ospCarousel.setInitialPrefetchItemCount(this.initialPrefetchItemCount_Int);
        } else {
            ospCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen_Float);
        }
        ospCarousel.setItemWidth(this.itemWidth_Int);
        ospCarousel.setModels(this.models_List);
    }

    @Override
    public void bind(OspCarousel ospCarousel, EpoxyModel epoxyModel) {
        // A previous model of a different class gives nothing to compare against, so a full bind
        // is done instead.
        if (!(epoxyModel instanceof OspCarouselModel_)) {
            bind(ospCarousel);
            return;
        }
        OspCarouselModel_ ospCarouselModel_ = (OspCarouselModel_) epoxyModel;
        super.bind(ospCarousel);
        // Each setter is called only when this model's value differs from the previous model's
        // value, which avoids redundant view updates.
        if (this.assignedFlags.get(2)) {
            if (ospCarouselModel_.assignedFlags.get(2)) {
                Carousel.Padding padding = this.padding_Padding;
                if (padding != null ? !padding.equals(ospCarouselModel_.padding_Padding) : ospCarouselModel_.padding_Padding != null) {
                    ospCarousel.setPadding(this.padding_Padding);
                }
            } else {
                ospCarousel.setPadding(this.padding_Padding);
            }
        } else if (this.assignedFlags.get(6)) {
            int i = this.paddingRes_Int;
            if (i != ospCarouselModel_.paddingRes_Int) {
                ospCarousel.setPaddingRes(i);
            }
        } else if (this.assignedFlags.get(7)) {
            int i2 = this.paddingDp_Int;
            if (i2 != ospCarouselModel_.paddingDp_Int) {
                ospCarousel.setPaddingDp(i2);
            }
        } else if (ospCarouselModel_.assignedFlags.get(2) || ospCarouselModel_.assignedFlags.get(6) || ospCarouselModel_.assignedFlags.get(7)) {
            ospCarousel.setPaddingDp(this.paddingDp_Int);
        }
        boolean z = this.hasFixedSize_Boolean;
        if (z != ospCarouselModel_.hasFixedSize_Boolean) {
            ospCarousel.setHasFixedSize(z);
        }
        if (this.assignedFlags.get(4)) {
            // Float.compare treats NaN as equal to NaN and tells -0.0f apart from 0.0f.
            if (Float.compare(ospCarouselModel_.numViewsToShowOnScreen_Float, this.numViewsToShowOnScreen_Float) != 0) {
                ospCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen_Float);
            }
        } else if (this.assignedFlags.get(5)) {
            int i3 = this.initialPrefetchItemCount_Int;
            if (i3 != ospCarouselModel_.initialPrefetchItemCount_Int) {
                ospCarousel.setInitialPrefetchItemCount(i3);
            }
        } else if (ospCarouselModel_.assignedFlags.get(4) || ospCarouselModel_.assignedFlags.get(5)) {
            ospCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen_Float);
        }
        int i4 = this.itemWidth_Int;
        if (i4 != ospCarouselModel_.itemWidth_Int) {
            ospCarousel.setItemWidth(i4);
        }
        List<? extends EpoxyModel<?>> list = this.models_List;
        List<? extends EpoxyModel<?>> list2 = ospCarouselModel_.models_List;
        // Rebinding depends on the list's equals, and so on the equals of each nested model.
        if (list != null ? !list.equals(list2) : list2 != null) {
            ospCarousel.setModels(this.models_List);
        }
    }

    @Override
    public OspCarousel buildView(ViewGroup viewGroup) {
        OspCarousel ospCarousel = new OspCarousel(viewGroup.getContext());
        // The carousel fills the parent's width and wraps its content in height.
        ospCarousel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ospCarousel;
    }

    @Override
    public void handlePostBind(OspCarousel ospCarousel, int i) {
        OnModelBoundListener<OspCarouselModel_, OspCarousel> onModelBoundListener = this.modelBoundListener_epoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, ospCarousel, i);
        }
        // The check runs after the bound listener, so a listener that changes the model makes this
        // call fail.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, OspCarousel ospCarousel, int i) {
        // Catches changes made between adding the model to the controller and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public OspCarouselModelBuilder withId(CharSequence charSequence) {
        return id(charSequence);
    }

    @Override
    public OspCarouselModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public OspCarouselModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public OspCarouselModel_ setModels(List<? extends EpoxyModel<?>> list) {
        // Setting models also marks bit 1, and addTo needs that bit.
        if (list != null) {
            this.assignedFlags.set(1);
            onMutation();
            this.models_List = list;
            return this;
        }
        throw new IllegalArgumentException("models cannot be null");
    }

    @Override
    public OspCarouselModel_ setNumViewsToShowOnScreen(float f) {
        // Choosing views-on-screen clears the prefetch option and resets its value to 0, so only
        // one sizing form stays active.
        this.assignedFlags.set(4);
        this.assignedFlags.clear(5);
        this.initialPrefetchItemCount_Int = 0;
        onMutation();
        this.numViewsToShowOnScreen_Float = f;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OspCarouselModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OspCarouselModel_ ospCarouselModel_ = (OspCarouselModel_) obj;
        // Listeners are compared only by whether they are null. Replacing one non-null listener
        // with another does not make the models unequal, so that change alone does not trigger a
        // rebind.
        if ((this.modelBoundListener_epoxyGeneratedModel == null) != (ospCarouselModel_.modelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.modelUnboundListener_epoxyGeneratedModel == null) != (ospCarouselModel_.modelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener_epoxyGeneratedModel == null) != (ospCarouselModel_.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // The visibility-changed listener check and the item width check share one early return.
        if ((this.visibilityChangedListener_epoxyGeneratedModel == null) != (ospCarouselModel_.visibilityChangedListener_epoxyGeneratedModel == null) || this.itemWidth_Int != ospCarouselModel_.itemWidth_Int) {
            return false;
        }
        List<? extends EpoxyModel<?>> list = this.models_List;
        if (list != null) {
            if (!list.equals(ospCarouselModel_.models_List)) {
                return false;
            }
        } else if (ospCarouselModel_.models_List != null) {
            return false;
        }
        Carousel.Padding padding = this.padding_Padding;
        if (padding == null ? ospCarouselModel_.padding_Padding != null : !padding.equals(ospCarouselModel_.padding_Padding)) {
            return false;
        }
        if (this.hasFixedSize_Boolean != ospCarouselModel_.hasFixedSize_Boolean || Float.compare(ospCarouselModel_.numViewsToShowOnScreen_Float, this.numViewsToShowOnScreen_Float) != 0 || this.initialPrefetchItemCount_Int != ospCarouselModel_.initialPrefetchItemCount_Int || this.paddingRes_Int != ospCarouselModel_.paddingRes_Int || this.paddingDp_Int != ospCarouselModel_.paddingDp_Int) {
            return false;
        }
        return true;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, OspCarousel ospCarousel) {
        OnModelVisibilityChangedListener<OspCarouselModel_, OspCarousel> onModelVisibilityChangedListener = this.visibilityChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, ospCarousel, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, ospCarousel);
    }

    @Override
    public void onVisibilityStateChanged(int i, OspCarousel ospCarousel) {
        OnModelVisibilityStateChangedListener<OspCarouselModel_, OspCarousel> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, ospCarousel, i);
        }
        super.onVisibilityStateChanged(i, ospCarousel);
    }

    @Override
    public OspCarouselModel_ setPadding(Carousel.Padding padding) {
        // Choosing a Padding object clears the resource and dp forms and resets them to 0 and -1,
        // so bind and equals see a single padding form.
        this.assignedFlags.set(2);
        this.assignedFlags.clear(6);
        this.paddingRes_Int = 0;
        this.assignedFlags.clear(7);
        this.paddingDp_Int = -1;
        onMutation();
        this.padding_Padding = padding;
        return this;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Matches equals: listeners add 1 or 0 depending on nullness, then each field is folded in
        // with a factor of 31.
        int hashCode = ((((((((((super.hashCode() * 31) + (this.modelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.modelUnboundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.visibilityChangedListener_epoxyGeneratedModel == null ? 0 : 1)) * 31) + this.itemWidth_Int) * 31;
        List<? extends EpoxyModel<?>> list = this.models_List;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        Carousel.Padding padding = this.padding_Padding;
        int hashCode3 = (((hashCode2 + (padding != null ? padding.hashCode() : 0)) * 31) + (this.hasFixedSize_Boolean ? 1 : 0)) * 31;
        float f = this.numViewsToShowOnScreen_Float;
        // -0.0f compares equal to 0.0f in this test, so both hash to 0, and models that are equal
        // always get equal hashes.
        if (f != 0.0f) {
            i = Float.floatToIntBits(f);
        }
        return ((((((hashCode3 + i) * 31) + this.initialPrefetchItemCount_Int) * 31) + this.paddingRes_Int) * 31) + this.paddingDp_Int;
    }

    @Override
    public int getDefaultLayout() {
        // The view is built in code by buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void unbind(OspCarousel ospCarousel) {
        super.unbind(ospCarousel);
        OnModelUnboundListener<OspCarouselModel_, OspCarousel> onModelUnboundListener = this.modelUnboundListener_epoxyGeneratedModel;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, ospCarousel);
        }
        // The carousel is cleared only after the unbound listener runs, so the listener still sees
        // the bound content.
        ospCarousel.clear();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The check for models happens after the model has already been passed to the controller,
        // so a missing setModels call fails here with an exception.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    @Override
    public String toString() {
        // Lists every configurable field except the listeners, then adds the superclass
        // description.
        return "OspCarouselModel_{itemWidth_Int=" + this.itemWidth_Int + ", models_List=" + this.models_List + ", padding_Padding=" + this.padding_Padding + ", hasFixedSize_Boolean=" + this.hasFixedSize_Boolean + ", numViewsToShowOnScreen_Float=" + this.numViewsToShowOnScreen_Float + ", initialPrefetchItemCount_Int=" + this.initialPrefetchItemCount_Int + ", paddingRes_Int=" + this.paddingRes_Int + ", paddingDp_Int=" + this.paddingDp_Int + "}" + super.toString();
    }
}
