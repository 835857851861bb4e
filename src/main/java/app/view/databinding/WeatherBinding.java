package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.WeatherViewModel;

/**
 * The binding of layout travel_card_weather, written in place of the class Android's build tools
 * generate: the title follows the view model's.
 */
public class WeatherBinding {
  public final View root;
  public final TextView weatherTitle;
  private WeatherViewModel viewModel;

  private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      bind();
    }
  };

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

  public void setViewModel(WeatherViewModel viewModel) {
    if (this.viewModel != null) {
      this.viewModel.removeOnPropertyChangedCallback(changed);
    }
    this.viewModel = viewModel;
    viewModel.addOnPropertyChangedCallback(changed);
    bind();
  }

  private void bind() {
    weatherTitle.setText(viewModel.getTitle());
  }
}
