package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.databinding.ObservedViewModelBinding;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardFlightStatusViewModel;

/**
 * The binding of layout travel_card_flight_status_view, written in place of the class Android's
 * build tools generate: the status and either end's terminal and gate follow the view model's;
 * the ends take taps only when the view model makes the cities clickable.
 */
public class TravelCardFlightStatusViewBinding extends ObservedViewModelBinding<TravelCardFlightStatusViewModel> {
  public final View root;
  public final TextView status;
  public final TextView departure;
  public final TextView arrival;
  public final View departureContainer;
  public final View arrivalContainer;

  private TravelCardFlightStatusViewBinding(View root) {
    this.root = root;
    status = root.findViewById(R.id.flight_status);
    departure = root.findViewById(R.id.flight_status_departure);
    arrival = root.findViewById(R.id.flight_status_arrival);
    departureContainer = root.findViewById(R.id.departure_container);
    arrivalContainer = root.findViewById(R.id.arrival_container);
  }

  public static TravelCardFlightStatusViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_flight_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelCardFlightStatusViewBinding(root);
  }

  @Override
  protected void bind() {
    status.setText(viewModel.getStatus());
    status.setVisibility(viewModel.getStatusVisibility());
    departure.setText(viewModel.getDeparture());
    arrival.setText(viewModel.getArrival());
    departureContainer.setClickable(viewModel.isCityClickable());
    arrivalContainer.setClickable(viewModel.isCityClickable());
  }
}
