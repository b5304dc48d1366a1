/*
 * Epoxy model that creates a RecipeHomePageComponentsCarousel in code and pushes two required
 * lists into it: the carousel models and the adjust-height-depending-on-content list. Setters
 * reject null, mark a bit in assignedFlags and call onMutation, and addTo refuses the model unless
 * both bits are set. On rebinding against a previous model of the same type, only lists that
 * differ by equals are pushed again. equals and hashCode cover those lists plus whether each
 * listener is present, and listener hooks fire around bind, unbind and visibility events.
 */
package com.renmero.mobile.android.lib.recipes.epoxy;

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
import java.util.List;

public class RecipeHomePageComponentsCarouselModel_ extends EpoxyModel<RecipeHomePageComponentsCarousel> implements GeneratedModel<RecipeHomePageComponentsCarousel>, RecipeHomePageComponentsCarouselModelBuilder {
    /**
     * Listener fields are compared in equals and hashCode only by whether they are null, never by
     * identity, so swapping one non-null listener for another does not make the model unequal.
     */
    public OnModelBoundListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> boundListener;
    public List adjustHeightDependingOnContent_List;
    public List carouselModels_List;
    /**
     * Bit 0 records that carouselModels was set, and bit 1 records that
     * adjustHeightDependingOnContent was set. addTo reads these bits.
     */
    public final BitSet assignedFlags;
    public OnModelUnboundListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> unboundListener;
    public OnModelVisibilityStateChangedListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> visibilityStateListener;
    public OnModelVisibilityChangedListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> visibilityListener;

    public RecipeHomePageComponentsCarouselModel_() {
        this.assignedFlags = new BitSet(2);
    }

    @Override
    public void bind(RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel) {
        super.bind(recipeHomePageComponentsCarousel);
        recipeHomePageComponentsCarousel.setCarouselModels(this.carouselModels_List);
        recipeHomePageComponentsCarousel.setAdjustHeightDependingOnContent(this.adjustHeightDependingOnContent_List);
    }

    @Override
    public RecipeHomePageComponentsCarousel buildView(ViewGroup viewGroup) {
        RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel = new RecipeHomePageComponentsCarousel(viewGroup.getContext());
        // Width fills the parent and height wraps content, so the carousel's measured height
        // decides the row height.
        recipeHomePageComponentsCarousel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return recipeHomePageComponentsCarousel;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    @Override
    public void bind(RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel, EpoxyModel epoxyModel) {
        if (!(epoxyModel instanceof RecipeHomePageComponentsCarouselModel_)) {
            bind(recipeHomePageComponentsCarousel);
            return;
        }
        RecipeHomePageComponentsCarouselModel_ recipeHomePageComponentsCarouselModel_ = (RecipeHomePageComponentsCarouselModel_) epoxyModel;
        super.bind(recipeHomePageComponentsCarousel);
        List list = this.carouselModels_List;
        if (list == null ? recipeHomePageComponentsCarouselModel_.carouselModels_List != null : !list.equals(recipeHomePageComponentsCarouselModel_.carouselModels_List)) {
            recipeHomePageComponentsCarousel.setCarouselModels(this.carouselModels_List);
        }
        List list2 = this.adjustHeightDependingOnContent_List;
        List list3 = recipeHomePageComponentsCarouselModel_.adjustHeightDependingOnContent_List;
        if (list2 == null ? list3 != null : !list2.equals(list3)) {
            recipeHomePageComponentsCarousel.setAdjustHeightDependingOnContent(this.adjustHeightDependingOnContent_List);
        }
    }

    @Override
    public void handlePostBind(RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel, int i) {
        OnModelBoundListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, recipeHomePageComponentsCarousel, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public RecipeHomePageComponentsCarouselModel_ setCarouselModels(List list) {
        if (list != null) {
            this.assignedFlags.set(0);
            onMutation();
            this.carouselModels_List = list;
            return this;
        }
        throw new IllegalArgumentException("carouselModels cannot be null");
    }

    @Override
    public RecipeHomePageComponentsCarouselModel_ setAdjustHeightDependingOnContent(List list) {
        if (list != null) {
            this.assignedFlags.set(1);
            onMutation();
            this.adjustHeightDependingOnContent_List = list;
            return this;
        }
        throw new IllegalArgumentException("adjustHeightDependingOnContent cannot be null");
    }

    @Override
    public RecipeHomePageComponentsCarouselModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public RecipeHomePageComponentsCarouselModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel) {
        OnModelVisibilityChangedListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, recipeHomePageComponentsCarousel, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, recipeHomePageComponentsCarousel);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecipeHomePageComponentsCarouselModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        RecipeHomePageComponentsCarouselModel_ recipeHomePageComponentsCarouselModel_ = (RecipeHomePageComponentsCarouselModel_) obj;
        if ((this.boundListener == null) != (recipeHomePageComponentsCarouselModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (recipeHomePageComponentsCarouselModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (recipeHomePageComponentsCarouselModel_.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (recipeHomePageComponentsCarouselModel_.visibilityListener == null)) {
            return false;
        }
        List list = this.carouselModels_List;
        if (list == null ? recipeHomePageComponentsCarouselModel_.carouselModels_List != null : !list.equals(recipeHomePageComponentsCarouselModel_.carouselModels_List)) {
            return false;
        }
        List list2 = this.adjustHeightDependingOnContent_List;
        List list3 = recipeHomePageComponentsCarouselModel_.adjustHeightDependingOnContent_List;
        if (list2 == null ? list3 == null : list2.equals(list3)) {
            return true;
        }
        return false;
    }

    @Override
    public void onVisibilityStateChanged(int i, RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel) {
        OnModelVisibilityStateChangedListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, recipeHomePageComponentsCarousel, i);
        }
        super.onVisibilityStateChanged(i, recipeHomePageComponentsCarousel);
    }

    @Override
    public void unbind(RecipeHomePageComponentsCarousel recipeHomePageComponentsCarousel) {
        super.unbind(recipeHomePageComponentsCarousel);
        OnModelUnboundListener<RecipeHomePageComponentsCarouselModel_, RecipeHomePageComponentsCarousel> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, recipeHomePageComponentsCarousel);
        }
        recipeHomePageComponentsCarousel.onViewRecycled();
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        int i = 0;
        int hashCode2 = ((((((((hashCode * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        List list = this.carouselModels_List;
        int hashCode3 = (hashCode2 + (list != null ? list.hashCode() : 0)) * 31;
        List list2 = this.adjustHeightDependingOnContent_List;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for carouselModels");
        } else if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for adjustHeightDependingOnContent");
        }
    }

    @Override
    public RecipeHomePageComponentsCarouselModelBuilder withId(CharSequence charSequence) {
        id(charSequence);
        return this;
    }

    @Override
    public String toString() {
        return "RecipeHomePageComponentsCarouselModel_{carouselModels_List=" + this.carouselModels_List + ", adjustHeightDependingOnContent_List=" + this.adjustHeightDependingOnContent_List + "}" + super.toString();
    }
}
