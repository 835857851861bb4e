/*
 * Shows a flight's two airports from a TravelCardFlightInfoViewModel. inflate builds the views and
 * looks up both text views once. setViewModel in ObservedViewModelBinding then subscribes to the
 * model and calls bind, and each later property change runs bind again to copy the visibility and
 * both airports across.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.databinding.ObservedViewModelBinding;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardFlightInfoViewModel;

/**
 * The binding of layout travel_card_flight_info_view, written in place of the class Android's
 * build tools generate: the airports and their visibility follow the view model's.
 */
public class TravelCardFlightInfoViewBinding extends ObservedViewModelBinding<TravelCardFlightInfoViewModel> {
  public final View root;
  public final TextView departureAirport;
  public final TextView arrivalAirport;

  private TravelCardFlightInfoViewBinding(View root) {
    this.root = root;
    departureAirport = root.findViewById(R.id.flight_info_departure_airport);
    arrivalAirport = root.findViewById(R.id.flight_info_arrival_airport);
  }

  public static TravelCardFlightInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout params, and adding it separately keeps
    // the returned root the inflated view rather than parent.
    View root = inflater.inflate(R.layout.travel_card_flight_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelCardFlightInfoViewBinding(root);
  }

  @Override
  protected void bind() {
    root.setVisibility(viewModel.getVisibility());
    departureAirport.setText(viewModel.getDepartureAirport());
    arrivalAirport.setText(viewModel.getArrivalAirport());
  }
}
