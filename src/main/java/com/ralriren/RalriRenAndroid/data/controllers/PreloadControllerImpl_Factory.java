/*
 * Assembles a PreloadControllerImpl from an Android Context and seven preload use cases, covering
 * static strings, heroes, phone numbers, schedule extensions, routes, airports and countries. Each
 * is held behind a Provider. get() draws all eight and passes them in constructor order through
 * newPreloadControllerImpl, so each call yields a new controller.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.usecase.route.PreloadRoutesUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.PreloadScheduleExtUseCase;
import com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination.PreloadCountriesUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.airport.PreloadAirportUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.hero.PreloadHeroesUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.phone.PreloadPhoneNumbersUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.staticText.PreloadStaticStringsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadControllerImpl_Factory implements Factory<PreloadControllerImpl> {
  /**
   * Supplies the first constructor argument, the Android Context handed to the controller.
   */
  private final Provider<Context> contextProvider;

  /**
   * This field name lacks the UseCase suffix the other fields carry. It supplies the second
   * constructor argument, which the static method calls preloadStaticStringsUseCase.
   */
  private final Provider<PreloadStaticStringsUseCase> preloadStaticStringsProvider;

  private final Provider<PreloadHeroesUseCase> preloadHeroesUseCaseProvider;

  private final Provider<PreloadPhoneNumbersUseCase> preloadPhoneNumbersUseCaseProvider;

  /**
   * The use cases come from several packages (local, remote and data.usecase), but the factory
   * treats them all alike, with one provider each.
   */
  private final Provider<PreloadScheduleExtUseCase> preloadScheduleExtUseCaseProvider;

  private final Provider<PreloadRoutesUseCase> preloadRoutesUseCaseProvider;

  private final Provider<PreloadAirportUseCase> preloadAirportUseCaseProvider;

  private final Provider<PreloadCountriesUseCase> preloadCountriesUseCaseProvider;

  public PreloadControllerImpl_Factory(Provider<Context> contextProvider, Provider<PreloadStaticStringsUseCase> preloadStaticStringsProvider, Provider<PreloadHeroesUseCase> preloadHeroesUseCaseProvider, Provider<PreloadPhoneNumbersUseCase> preloadPhoneNumbersUseCaseProvider, Provider<PreloadScheduleExtUseCase> preloadScheduleExtUseCaseProvider, Provider<PreloadRoutesUseCase> preloadRoutesUseCaseProvider, Provider<PreloadAirportUseCase> preloadAirportUseCaseProvider, Provider<PreloadCountriesUseCase> preloadCountriesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.preloadStaticStringsProvider = preloadStaticStringsProvider;
    this.preloadHeroesUseCaseProvider = preloadHeroesUseCaseProvider;
    this.preloadPhoneNumbersUseCaseProvider = preloadPhoneNumbersUseCaseProvider;
    this.preloadScheduleExtUseCaseProvider = preloadScheduleExtUseCaseProvider;
    this.preloadRoutesUseCaseProvider = preloadRoutesUseCaseProvider;
    this.preloadAirportUseCaseProvider = preloadAirportUseCaseProvider;
    this.preloadCountriesUseCaseProvider = preloadCountriesUseCaseProvider;
  }

  /**
   * Providers are invoked left to right, so the Context is obtained first and the countries use
   * case last. If one throws, the ones after it are never asked and no controller is returned.
   */
  @Override
  public PreloadControllerImpl get() {
    return newPreloadControllerImpl(contextProvider.get(), preloadStaticStringsProvider.get(), preloadHeroesUseCaseProvider.get(), preloadPhoneNumbersUseCaseProvider.get(), preloadScheduleExtUseCaseProvider.get(), preloadRoutesUseCaseProvider.get(), preloadAirportUseCaseProvider.get(), preloadCountriesUseCaseProvider.get());
  }

  /**
   * The argument order here must match the constructor's. All eight types are distinct, so a
   * reordering shows up as a compile error.
   */
  public static PreloadControllerImpl_Factory create(Provider<Context> contextProvider, Provider<PreloadStaticStringsUseCase> preloadStaticStringsProvider, Provider<PreloadHeroesUseCase> preloadHeroesUseCaseProvider, Provider<PreloadPhoneNumbersUseCase> preloadPhoneNumbersUseCaseProvider, Provider<PreloadScheduleExtUseCase> preloadScheduleExtUseCaseProvider, Provider<PreloadRoutesUseCase> preloadRoutesUseCaseProvider, Provider<PreloadAirportUseCase> preloadAirportUseCaseProvider, Provider<PreloadCountriesUseCase> preloadCountriesUseCaseProvider) {
    return new PreloadControllerImpl_Factory(contextProvider, preloadStaticStringsProvider, preloadHeroesUseCaseProvider, preloadPhoneNumbersUseCaseProvider, preloadScheduleExtUseCaseProvider, preloadRoutesUseCaseProvider, preloadAirportUseCaseProvider, preloadCountriesUseCaseProvider);
  }

  /**
   * Builds the controller directly from ready values, bypassing the providers. It adds no checks
   * of its own, so whatever the caller passes reaches the constructor unchanged.
   */
  public static PreloadControllerImpl newPreloadControllerImpl(Context context, PreloadStaticStringsUseCase preloadStaticStringsUseCase, PreloadHeroesUseCase preloadHeroesUseCase, PreloadPhoneNumbersUseCase preloadPhoneNumbersUseCase, PreloadScheduleExtUseCase preloadScheduleExtUseCase, PreloadRoutesUseCase preloadRoutesUseCase, PreloadAirportUseCase preloadAirportUseCase, PreloadCountriesUseCase preloadCountriesUseCase) {
    return new PreloadControllerImpl(context, preloadStaticStringsUseCase, preloadHeroesUseCase, preloadPhoneNumbersUseCase, preloadScheduleExtUseCase, preloadRoutesUseCase, preloadAirportUseCase, preloadCountriesUseCase);
  }
}
