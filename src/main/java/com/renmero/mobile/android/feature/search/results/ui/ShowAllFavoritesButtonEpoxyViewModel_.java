/*
 * Describes one full-width button row in an Epoxy list. The model holds two optional Kotlin
 * callbacks, builds its view in code, pushes the callbacks to the view on bind and clears them on
 * unbind. Setters call onMutation before changing a field. equals, hashCode and the bind overload
 * that receives the previous model all look only at whether each callback or listener is null.
 * Optional bound, unbound and visibility listeners run around the matching lifecycle steps.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ShowAllFavoritesButtonEpoxyViewModel_ extends EpoxyModel<ShowAllFavoritesButtonEpoxyView> implements GeneratedModel<ShowAllFavoritesButtonEpoxyView>, ShowAllFavoritesButtonEpoxyViewModelBuilder {
  public OnModelBoundListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> boundListener;

  public OnModelUnboundListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> unboundListener;

  public OnModelVisibilityStateChangedListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> visibilityChangedListener;

  /**
   * Null by default, and bind passes it to the view as it is, so a model built without a callback
   * gives the view null.
   */
  public Function0<Unit> callback = null;

  public Function0<Unit> impression = null;

  @Override
  public ShowAllFavoritesButtonEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShowAllFavoritesButtonEpoxyViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Returns the full span count, so in a grid with 3 spans this row takes all 3 and sits alone on
   * its line.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Zero tells Epoxy to assign a view type per model class rather than from a layout, which is
   * needed because getDefaultLayout throws.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * onMutation runs before the write so that Epoxy can flag a change made after the model was
   * added to a controller. Returns this for chaining.
   */
  public ShowAllFavoritesButtonEpoxyViewModel_ callback(Function0<Unit> callback) {
    onMutation();
    this.callback = callback;
    return this;
  }

  public ShowAllFavoritesButtonEpoxyViewModel_ impression(Function0<Unit> impression) {
    onMutation();
    this.impression = impression;
    return this;
  }

  @Override
  public void bind(ShowAllFavoritesButtonEpoxyView object) {
    super.bind(object);
    object.setCallback(callback);
    object.setImpression(impression);
  }

  /**
   * When the previous model is of another class, everything is bound from scratch. Otherwise a
   * setter runs only when the callback's nullness differs, so replacing one non-null function with
   * another does not reach the view.
   */
  @Override
  public void bind(ShowAllFavoritesButtonEpoxyView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ShowAllFavoritesButtonEpoxyViewModel_)) {
      bind(object);
      return;
    }
    ShowAllFavoritesButtonEpoxyViewModel_ that = (ShowAllFavoritesButtonEpoxyViewModel_) previousModel;
    super.bind(object);
    if ((callback == null) != (that.callback == null)) {
      object.setCallback(callback);
    }
    if ((impression == null) != (that.impression == null)) {
      object.setImpression(impression);
    }
  }

  @Override
  public ShowAllFavoritesButtonEpoxyView buildView(ViewGroup parent) {
    // Built from the parent's context with margin-capable layout parameters: MATCH_PARENT width
    // and WRAP_CONTENT height.
    ShowAllFavoritesButtonEpoxyView view = new ShowAllFavoritesButtonEpoxyView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public ShowAllFavoritesButtonEpoxyViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public String toString() {
    return "ShowAllFavoritesButtonEpoxyViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShowAllFavoritesButtonEpoxyView object, int position) {
    // Fails if the model was edited between being added to the controller and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ShowAllFavoritesButtonEpoxyView object, int position) {
    OnModelBoundListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> boundListenerLocal = boundListener;
    if (boundListenerLocal != null) {
      boundListenerLocal.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a model edit made inside that listener is also reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ShowAllFavoritesButtonEpoxyView object) {
    super.unbind(object);
    OnModelUnboundListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> unboundListenerLocal = unboundListener;
    if (unboundListenerLocal != null) {
      unboundListenerLocal.onModelUnbound(this, object);
    }
    // Cleared after the unbound listener runs, so a recycled view keeps no reference to this
    // model's functions.
    object.setCallback(null);
    object.setImpression(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ShowAllFavoritesButtonEpoxyView object) {
    OnModelVisibilityStateChangedListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> visibilityStateChangedListenerLocal = visibilityStateChangedListener;
    if (visibilityStateChangedListenerLocal != null) {
      visibilityStateChangedListenerLocal.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ShowAllFavoritesButtonEpoxyView object) {
    OnModelVisibilityChangedListener<ShowAllFavoritesButtonEpoxyViewModel_, ShowAllFavoritesButtonEpoxyView> visibilityChangedListenerLocal = visibilityChangedListener;
    if (visibilityChangedListenerLocal != null) {
      visibilityChangedListenerLocal.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public int getDefaultLayout() {
    // Views of this model come only from buildView, so the layout-resource path is refused with an
    // exception.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * On top of the base fields, only the nullness of the four listeners and two callbacks is
   * compared. Two models holding different non-null callbacks are therefore equal, and Epoxy's
   * diff treats them as unchanged.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ShowAllFavoritesButtonEpoxyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShowAllFavoritesButtonEpoxyViewModel_ that = (ShowAllFavoritesButtonEpoxyViewModel_) o;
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
    if ((callback == null) != (that.callback == null)) {
      return false;
    }
    if ((impression == null) != (that.impression == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener or callback adds 1 if set and 0 if not. For example, with only
    // callback set, the base hash is multiplied by 31 six times, and 1 is added only at the fifth
    // step.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (callback != null ? 1 : 0);
    result = 31 * result + (impression != null ? 1 : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation, called after the base add, sets up the checks that
    // validateStateHasNotChangedSinceAdded later relies on.
    addWithDebugValidation(controller);
  }
}
