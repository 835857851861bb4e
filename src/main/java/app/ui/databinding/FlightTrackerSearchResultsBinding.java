/*
 * Binds the flight tracker search results layout. It covers a results container, the date and
 * header texts, an empty state view and the results list. The constructor resolves all five views
 * by id. Every data binding hook is empty or returns false, so the caller fills these views and
 * switches between the list and the empty state itself.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout flight_tracker_search_results, written in place of the class Android's build
 * tools generate: the search's day and header, the results list and its empty state.
 */
public class FlightTrackerSearchResultsBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only generic view operations such as visibility are available without
   * a cast.
   */
  public final View resultsContainer;
  public final TextView dateText;
  public final TextView headerText;
  public final View emptyState;
  public final RecyclerView flightTrackerSearchResultsList;

  public FlightTrackerSearchResultsBinding(DataBindingComponent component, View root) {
    // Zero local fields are observed, which matches onFieldChange always returning false.
    super(component, root, 0);
    resultsContainer = root.findViewById(R.id.results_container);
    dateText = root.findViewById(R.id.date_text);
    headerText = root.findViewById(R.id.header_text);
    emptyState = root.findViewById(R.id.empty_state);
    flightTrackerSearchResultsList = root.findViewById(R.id.flight_tracker_search_results_list);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
