package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.databinding.ObservedViewModelBinding;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardAirportMapsViewModel;

/**
 * The binding of layout travel_card_airport_maps_view, written in place of the class Android's
 * build tools generate: each end's airport code shows while its city does, with the indoor map
 * mark while the venue list has its airport; a tap opens that airport's map through the view model.
 */
public class TravelCardAirportMapsViewBinding extends ObservedViewModelBinding<TravelCardAirportMapsViewModel> {
  public final View root;
  public final View departureMap;
  public final TextView departureMapCode;
  public final View departureMapAvailable;
  public final View arrivalMap;
  public final TextView arrivalMapCode;
  public final View arrivalMapAvailable;

  private TravelCardAirportMapsViewBinding(View root) {
    this.root = root;
    departureMap = root.findViewById(R.id.departure_map);
    departureMapCode = root.findViewById(R.id.departure_map_code);
    departureMapAvailable = root.findViewById(R.id.departure_map_available);
    arrivalMap = root.findViewById(R.id.arrival_map);
    arrivalMapCode = root.findViewById(R.id.arrival_map_code);
    arrivalMapAvailable = root.findViewById(R.id.arrival_map_available);
    departureMap.setOnClickListener(v -> viewModel.onDepartureMapClick(v));
    arrivalMap.setOnClickListener(v -> viewModel.onArrivalMapClick(v));
  }

  public static TravelCardAirportMapsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_airport_maps_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelCardAirportMapsViewBinding(root);
  }

  @Override
  protected void bind() {
    departureMap.setVisibility(viewModel.getDepartureCityVisibility());
    departureMapCode.setText(viewModel.getDepartureAirportCode());
    departureMapAvailable.setVisibility(viewModel.getDepartureVisibility());
    arrivalMap.setVisibility(viewModel.getArrivalCityVisibility());
    arrivalMapCode.setText(viewModel.getArrivalAirportCode());
    arrivalMapAvailable.setVisibility(viewModel.getArrivalVisibility());
  }
}
