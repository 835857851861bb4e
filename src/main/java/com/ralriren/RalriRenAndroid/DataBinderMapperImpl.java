/*
 * Builds the binding object for a layout by comparing the layout id with each layout this module
 * binds, in a chain of checks; an id that matches none gives null. The array overload accepts only
 * a single root view and passes it to the same chain. Looking up a layout by tag always gives 0,
 * and binding id 0 is the only one with a name.
 */
package com.ralriren.RalriRenAndroid;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.databinding.ActivityEmptyFragmentContainerBinding;
import com.ralriren.RalriRenAndroid.databinding.ActivitySplashBinding;

import app.ui.common.ActivityTravelToolsBinding;

/**
 * The app module's binding mapper, written in place of the one Android's build tools generate: it
 * makes the binding class of each layout the app binds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each check tests one layout resource id and returns at once, so the first match decides.
    // Adding a layout here means one more check with its binding class.
    if (layoutId == R.layout.activity_splash) {
      return new ActivitySplashBinding(component, view);
    }
    if (layoutId == R.layout.activity_empty_fragment_container) {
      return new ActivityEmptyFragmentContainerBinding(component, view);
    }
    if (layoutId == R.layout.activity_travel_tools) {
      return new ActivityTravelToolsBinding(component, view);
    }
    if (layoutId == R.layout.boarding_pass_activity) {
      return new com.ralriren.databinding.BoardingPassBinding(component, view);
    }
    if (layoutId == R.layout.activity_error) {
      return new app.common.ui.ActivityErrorBinding(component, view);
    }
    if (layoutId == R.layout.book_flight) {
      return new app.databinding.layout.BookFlightBinding(component, view);
    }
    if (layoutId == R.layout.activity_date_selector) {
      return new app.ui.binding.ActivityDateSelectorBinding(component, view);
    }
    if (layoutId == R.layout.activity_fragment_container) {
      return new app.layout.binding.FragmentContainerBinding(component, view);
    }
    if (layoutId == R.layout.activity_mytrips_search) {
      return new app.layout.binding.MyTripsSearchBinding(component, view);
    }
    if (layoutId == R.layout.trip_detail) {
      return new app.view.binding.TripDetailBinding(component, view);
    }
    if (layoutId == R.layout.item_check_in_spinner) {
      return new com.ralriren.RalriRenAndroid.databinding.ItemCheckInSpinnerBinding(component, view);
    }
    if (layoutId == R.layout.activity_home) {
      return new com.ralriren.databinding.ActivityHomeBinding(component, view);
    }
    if (layoutId == R.layout.flight_tracker_search) {
      return new app.ui.databinding.FlightTrackerSearchBinding(component, view);
    }
    if (layoutId == R.layout.flight_tracker_search_results) {
      return new app.ui.databinding.FlightTrackerSearchResultsBinding(component, view);
    }
    if (layoutId == R.layout.flight_tracker_detail_container) {
      return new views.generated.databinding.FlightTrackerDetailBinding(component, view);
    }
    if (layoutId == R.layout.destination_activity) {
      return new com.ralriren.RalriRenAndroid.databinding.DestinationActivityBinding(component, view);
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only a layout with exactly one root view is bound. A null array, an empty one or two views
    // give null; a single view goes through the chain above with the same layout id.
    return views == null || views.length != 1 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag maps to 0, so this mapper never finds a layout from a view's tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is named "_all"; every other binding id has no name here and gives null.
    return localId == 0 ? "_all" : null;
  }
}
