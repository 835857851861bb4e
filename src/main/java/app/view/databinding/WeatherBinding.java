package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.WeatherViewModel;

/**
 * The binding of layout travel_card_weather, written in place of the class Android's build tools
 * generate: the title follows the view model's.
 */
public class WeatherBinding extends ObservedViewModelBinding<WeatherViewModel> {
  public final View root;
  public final TextView weatherTitle;

  private WeatherBinding(View root) {
    this.root = root;
    weatherTitle = root.findViewById(R.id.weather_title);
  }

  public static WeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new WeatherBinding(root);
  }

  @Override
  protected void bind() {
    weatherTitle.setText(viewModel.getTitle());
  }
}
