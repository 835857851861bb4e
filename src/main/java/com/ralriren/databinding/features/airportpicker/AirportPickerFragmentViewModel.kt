package com.ralriren.databinding.features.airportpicker

import android.location.Location
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.features.airportpicker.model.AirportItem
import kotlinx.coroutines.CoroutineScope

class AirportPickerFragmentViewModel {

  /**
   * Search is always off here; clearUserLocation is passed on as updateLocationManager, so the
   * default false leaves the location manager untouched.
   */
  internal fun loadAirports(userLocation: Location? = null, clearUserLocation: Boolean = false) {
    viewModel.loadAirports(
      searchEnabled = false,
      allowMac = allowMac,
      nonMacCodesToAllow = nonMacCodesToAllow,
      userLocation = userLocation,
      updateLocationManager = clearUserLocation
    )
  }

  // Reloads the airports with default arguments once a location has been received.
  internal class LocationReceivedCoroutine(
    private val viewModel: AirportPickerFragmentViewModel,
  ) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored and loadAirports runs with its defaults, so no user location is passed
     * and the location manager is not updated.
     */
    override suspend fun invoke(scope: CoroutineScope) {
      viewModel.loadAirports()
    }

  }

  class SearchItemSortComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      // The casts throw ClassCastException if the comparator is used on anything but AirportItem,
      // despite the generic T.
      return compareValues((a as AirportItem).sortOrder, (b as AirportItem).sortOrder)
    }
    
  }
  
  class DisplayNameOrderComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      // Throws ClassCastException for non-Airport elements; compareValues orders a null name
      // before any non-null one.
      return compareValues((a as Airport).infoDisplayName, (b as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName)
    }
    
  }
  
  internal object CitySelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.city
    }
    
  }

  internal object CodeSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.code
    }
    
  }

  internal object StateSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.state
    }
    
  }

  internal object ShortNameSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.shortName
    }
    
  }

  internal object NeedleSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.needle
    }
    
  }

  internal object DisplayNameSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.infoDisplayName
    }
    
  }

  internal object DistanceLimitFilter : Function1<AirportAndDistance, Boolean> {
    override fun invoke(it: AirportAndDistance): kotlin.Boolean {
      // Boundary is inclusive, so an entry at exactly 104260 is kept; the value is compared in
      // whatever unit AirportAndDistance.distance holds.
      return it.distance <= 104260
    }
    
  }

  internal object MacCodeSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.macCode
    }
    
  }

  internal object HasMacCodeFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      // Both null and an empty string count as having no MAC code.
      return !it.macCode.isNullOrEmpty()
    }
    
  }

  internal object MacCodeValueSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.macCode
    }
    
  }

  internal class CodeInSetFilter(
    private val codes: Set<String>,
  ) : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      // Matching is exact and case-sensitive on code; an empty set rejects every airport.
      return codes.contains(it.code)
    }
    
  }

  internal object IsMacCodeFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      // Comparing with true means a null isMacCode fails this filter.
      return it.isMacCode == true
    }
    
  }

  internal object NotMacCodeFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      // A null isMacCode fails this filter too, so NotMacCodeFilter and IsMacCodeFilter together
      // can drop airports whose flag is null.
      return it.isMacCode == false
    }
    
  }

  internal object IsNotMacFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      // Same test as NotMacCodeFilter; the two must be changed together to stay in step.
      return it.isMacCode == false
    }
    
  }

  internal object IsMacFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      // Same test as IsMacCodeFilter; a null flag is rejected.
      return it.isMacCode == true
    }
    
  }

  class DisplayNameSortComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      // Same ordering as DisplayNameOrderComparator and DisplayNameAscComparator; changing one
      // without the others makes lists sort differently.
      return compareValues((a as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName, (b as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName)
    }
    
  }

  class DisplayNameAscComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      return compareValues((a as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName, (b as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName)
    }
    
  }
}
