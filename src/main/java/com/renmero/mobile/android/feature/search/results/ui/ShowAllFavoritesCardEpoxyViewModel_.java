/*
 * Describes a card row in an Epoxy list that shows a search term and a favourites count, with two
 * optional Kotlin callbacks. Setters call onMutation before changing a field. searchTerm also
 * rejects null and records in setFlags that it was given, which addTo requires. bind copies all
 * four values to a view built in code. The overload that gets the previous model resets only what
 * differs: the term by equals, the count by value and the callbacks by nullness. unbind clears
 * only the callbacks, and the same comparisons drive equals and hashCode.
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

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ShowAllFavoritesCardEpoxyViewModel_ extends EpoxyModel<ShowAllFavoritesCardEpoxyView> implements GeneratedModel<ShowAllFavoritesCardEpoxyView>, ShowAllFavoritesCardEpoxyViewModelBuilder {
  /**
   * Records which required attributes were set. Only index 1 is used here, for searchTerm, and
   * addTo throws if it is still clear.
   */
  public final BitSet setFlags = new BitSet(4);

  public OnModelBoundListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> boundListener;

  public OnModelUnboundListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> unboundListener;

  public OnModelVisibilityStateChangedListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> visibilityChangedListener;

  /**
   * Defaults to 0 and has no required flag, so a model that never calls limitedFavoritesCount
   * binds a count of 0.
   */
  public int limitedFavoritesCount_Int = 0;

  public Function0<Unit> callback = null;

  /**
   * Has no default and stays null until searchTerm is called; addTo refuses a model in that state.
   */
  public String searchTerm;

  public Function0<Unit> impression = null;

  @Override
  public ShowAllFavoritesCardEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShowAllFavoritesCardEpoxyViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  public ShowAllFavoritesCardEpoxyViewModel_ callback(Function0<Unit> callback) {
    onMutation();
    this.callback = callback;
    return this;
  }

  public ShowAllFavoritesCardEpoxyViewModel_ limitedFavoritesCount(int limitedFavoritesCount) {
    onMutation();
    this.limitedFavoritesCount_Int = limitedFavoritesCount;
    return this;
  }

  public ShowAllFavoritesCardEpoxyViewModel_ searchTerm(String searchTerm) {
    // Null is rejected before anything changes, so a bad call touches neither the flag nor the
    // field.
    if (searchTerm == null) {
      throw new IllegalArgumentException("searchTerm cannot be null");
    }
    // Set again even when the same term is passed a second time; the flag only marks that a value
    // exists.
    setFlags.set(1);
    onMutation();
    this.searchTerm = searchTerm;
    return this;
  }

  public ShowAllFavoritesCardEpoxyViewModel_ impression(Function0<Unit> impression) {
    onMutation();
    this.impression = impression;
    return this;
  }

  @Override
  public void bind(ShowAllFavoritesCardEpoxyView object) {
    super.bind(object);
    // The full bind sets every value, including a callback or impression that is null.
    object.setCallback(callback);
    object.setSearchTerm(searchTerm);
    object.setLimitedFavoritesCount(limitedFavoritesCount_Int);
    object.setImpression(impression);
  }

  @Override
  public void bind(ShowAllFavoritesCardEpoxyView object, EpoxyModel previousModel) {
    // Example: previous term "shoes" with count 3, new term "shoes" with count 5, so only
    // setLimitedFavoritesCount(5) is called. Callbacks are compared by nullness only, so a new
    // non-null function replacing an old one does not reach the view.
    if (!(previousModel instanceof ShowAllFavoritesCardEpoxyViewModel_)) {
      bind(object);
      return;
    }
    ShowAllFavoritesCardEpoxyViewModel_ that = (ShowAllFavoritesCardEpoxyViewModel_) previousModel;
    super.bind(object);
    if ((callback == null) != (that.callback == null)) {
      object.setCallback(callback);
    }
    if (searchTerm != null ? !searchTerm.equals(that.searchTerm) : that.searchTerm != null) {
      object.setSearchTerm(searchTerm);
    }
    if (limitedFavoritesCount_Int != that.limitedFavoritesCount_Int) {
      object.setLimitedFavoritesCount(limitedFavoritesCount_Int);
    }
    if ((impression == null) != (that.impression == null)) {
      object.setImpression(impression);
    }
  }

  @Override
  public ShowAllFavoritesCardEpoxyView buildView(ViewGroup parent) {
    // Built from the parent's context with full width and wrapped height. getSpanSize is not
    // overridden in this class, so the base span rule applies.
    ShowAllFavoritesCardEpoxyView view = new ShowAllFavoritesCardEpoxyView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public ShowAllFavoritesCardEpoxyViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public String toString() {
    return "ShowAllFavoritesCardEpoxyViewModel_{"
        + "limitedFavoritesCount_Int=" + limitedFavoritesCount_Int
        + ", searchTerm_String=" + searchTerm
        + "}"
        + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShowAllFavoritesCardEpoxyView object, int position) {
    // Fails if the model was edited between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ShowAllFavoritesCardEpoxyView object, int position) {
    OnModelBoundListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> boundListenerLocal = boundListener;
    if (boundListenerLocal != null) {
      boundListenerLocal.onModelBound(this, object, position);
    }
    // Checked after the bound listener, so edits made by that listener are caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ShowAllFavoritesCardEpoxyView object) {
    super.unbind(object);
    OnModelUnboundListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> unboundListenerLocal = unboundListener;
    if (unboundListenerLocal != null) {
      unboundListenerLocal.onModelUnbound(this, object);
    }
    // Only the callbacks are cleared; the term and count stay on the view until the next bind
    // overwrites them.
    object.setCallback(null);
    object.setImpression(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ShowAllFavoritesCardEpoxyView object) {
    OnModelVisibilityStateChangedListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> visibilityStateChangedListenerLocal = visibilityStateChangedListener;
    if (visibilityStateChangedListenerLocal != null) {
      visibilityStateChangedListenerLocal.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ShowAllFavoritesCardEpoxyView object) {
    OnModelVisibilityChangedListener<ShowAllFavoritesCardEpoxyViewModel_, ShowAllFavoritesCardEpoxyView> visibilityChangedListenerLocal = visibilityChangedListener;
    if (visibilityChangedListenerLocal != null) {
      visibilityChangedListenerLocal.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public int getDefaultLayout() {
    // Throws because the view comes only from buildView, never from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Two models with the same term and count but different non-null callbacks are equal, so Epoxy's
   * diff treats them as unchanged.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ShowAllFavoritesCardEpoxyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShowAllFavoritesCardEpoxyViewModel_ that = (ShowAllFavoritesCardEpoxyViewModel_) o;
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
    if (limitedFavoritesCount_Int != that.limitedFavoritesCount_Int) {
      return false;
    }
    if ((callback == null) != (that.callback == null)) {
      return false;
    }
    if (searchTerm != null ? !searchTerm.equals(that.searchTerm) : that.searchTerm != null) {
      return false;
    }
    if ((impression == null) != (that.impression == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    // The count is added as its raw int and the term through String.hashCode (0 when null), so
    // changing either changes the hash, matching equals.
    result = 31 * result + limitedFavoritesCount_Int;
    result = 31 * result + (searchTerm != null ? searchTerm.hashCode() : 0);
    result = 31 * result + (callback != null ? 1 : 0);
    result = 31 * result + (impression != null ? 1 : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Runs after the model has already been passed to the controller and registered for
    // validation, and throws IllegalStateException if searchTerm was never called.
    if (!setFlags.get(1)) {
      throw new IllegalStateException("A value is required for setSearchTerm");
    }
  }
}
