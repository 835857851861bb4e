/*
 * Fills a whole travel card from a TravelCardViewModel by handing one TravelCardData to eleven
 * section views. inflate builds the card and looks up each section once. setViewModel subscribes
 * the binding and calls bind, and every later property change reruns bind, which sets the card's
 * visibility and passes the current data to every section again. The sections draw themselves from
 * that data, so this class holds no per-section state.
 */
package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardActionsView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardAirportMapsView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardBoardingPassView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardFlightInfoView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardFlightStatusView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardFlightTimeView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardHeaderView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardSpecialStatusView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardToolsView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardTravelersView;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardWeatherView;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardViewModel;

/**
 * The binding of layout travel_card, written in place of the class Android's build tools
 * generate: every section is handed the view model's card; the card shows while it is shown and
 * has data.
 */
public class TravelCardBinding extends ObservedViewModelBinding<TravelCardViewModel> {
  public final View root;
  public final TravelCardHeaderView header;
  public final TravelCardSpecialStatusView specialStatus;
  public final TravelCardFlightInfoView flightInfo;
  public final TravelCardFlightTimeView flightTime;
  public final TravelCardFlightStatusView flightStatus;
  public final TravelCardTravelersView travelers;
  public final TravelCardBoardingPassView boardingPass;
  public final TravelCardActionsView actions;
  public final TravelCardToolsView tools;
  public final TravelCardAirportMapsView airportMaps;
  public final TravelCardWeatherView weather;

  /**
   * Each findViewById result is cast to its field's section type on assignment, so an id that
   * names a view of another class fails here with a ClassCastException.
   */
  private TravelCardBinding(View root) {
    this.root = root;
    header = root.findViewById(R.id.travel_card_header_view);
    specialStatus = root.findViewById(R.id.travel_card_special_status);
    flightInfo = root.findViewById(R.id.travel_card_flight_info);
    flightTime = root.findViewById(R.id.travel_card_flight_time);
    flightStatus = root.findViewById(R.id.travel_card_flight_status);
    travelers = root.findViewById(R.id.travel_card_travelers);
    boardingPass = root.findViewById(R.id.travel_card_boarding_pass);
    actions = root.findViewById(R.id.travel_card_actions);
    tools = root.findViewById(R.id.travel_card_tools);
    airportMaps = root.findViewById(R.id.travel_card_airport_maps);
    weather = root.findViewById(R.id.travel_card_weather);
  }

  public static TravelCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but attached by addView, so root stays the card's
    // own view either way.
    View root = inflater.inflate(R.layout.travel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelCardBinding(root);
  }

  @Override
  protected void bind() {
    // Read once so all eleven sections get the same object even if the model changes it between
    // calls; bind does not check it for null and passes it on as it is.
    TravelCardData data = viewModel.getTravelCardData();
    // Visibility is set before the sections are refilled, so a hidden card still has its sections
    // updated.
    root.setVisibility(viewModel.getVisibility());
    header.setTravelCardData(data);
    specialStatus.setTravelCardData(data);
    flightInfo.setTravelCardData(data);
    flightTime.setTravelCardData(data);
    flightStatus.setTravelCardData(data);
    travelers.setTravelCardData(data);
    boardingPass.setTravelCardData(data);
    actions.setTravelCardData(data);
    tools.setTravelCardData(data);
    airportMaps.setTravelCardData(data);
    weather.setTravelCardData(data);
  }
}
