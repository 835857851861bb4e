/*
 * Fills five fields of an existing CheckInServiceClientSession from providers. Each provider stays
 * unresolved until injectMembers runs. That method calls get() once per field, in a fixed order,
 * and assigns each result straight onto the instance. The static inject methods make the same
 * single assignment without a provider, so a caller can set or replace one field on its own.
 * Whether get() hands back a shared object or a fresh one is up to the provider, not this class.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin;

import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteBoardingPassImageUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInServiceClientSession_MembersInjector implements MembersInjector<CheckInServiceClientSession> {
  private final Provider<ItineraryByRecordLocatorController> itineraryByRecordLocatorControllerProvider;

  private final Provider<GetFullItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider;

  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  private final Provider<DeleteBoardingPassImageUseCase> deleteBoardingPassImageUseCaseProvider;

  private final Provider<GetStaticStringsUseCase> getStaticStringsUseCaseProvider;

  /**
   * Only stores the providers, so building the injector creates none of the dependencies.
   */
  public CheckInServiceClientSession_MembersInjector(Provider<ItineraryByRecordLocatorController> itineraryByRecordLocatorControllerProvider, Provider<GetFullItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider, Provider<RalriRenConfig> ralriRenConfigProvider, Provider<DeleteBoardingPassImageUseCase> deleteBoardingPassImageUseCaseProvider, Provider<GetStaticStringsUseCase> getStaticStringsUseCaseProvider) {  
    this.itineraryByRecordLocatorControllerProvider = itineraryByRecordLocatorControllerProvider;
    this.getItineraryByRecordLocatorUseCaseProvider = getItineraryByRecordLocatorUseCaseProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
    this.deleteBoardingPassImageUseCaseProvider = deleteBoardingPassImageUseCaseProvider;
    this.getStaticStringsUseCaseProvider = getStaticStringsUseCaseProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the MembersInjector
   * interface type.
   */
  public static MembersInjector<CheckInServiceClientSession> create(Provider<ItineraryByRecordLocatorController> itineraryByRecordLocatorControllerProvider, Provider<GetFullItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider, Provider<RalriRenConfig> ralriRenConfigProvider, Provider<DeleteBoardingPassImageUseCase> deleteBoardingPassImageUseCaseProvider, Provider<GetStaticStringsUseCase> getStaticStringsUseCaseProvider) {    return new CheckInServiceClientSession_MembersInjector(itineraryByRecordLocatorControllerProvider, getItineraryByRecordLocatorUseCaseProvider, ralriRenConfigProvider, deleteBoardingPassImageUseCaseProvider, getStaticStringsUseCaseProvider);
  }

  /**
   * Writes the field directly, so the target field must be visible from this package. There is no
   * null check, so a null argument is stored as it is.
   */
  public static void injectItineraryByRecordLocatorController(CheckInServiceClientSession instance, ItineraryByRecordLocatorController itineraryByRecordLocatorController) {
    instance.itineraryByRecordLocatorController = itineraryByRecordLocatorController;
  }

  public static void injectGetItineraryByRecordLocatorUseCase(CheckInServiceClientSession instance, GetFullItineraryByRecordLocatorUseCase getItineraryByRecordLocatorUseCase) {
    instance.getItineraryByRecordLocatorUseCase = getItineraryByRecordLocatorUseCase;
  }

  public static void injectRalriRenConfig(CheckInServiceClientSession instance, RalriRenConfig ralriRenConfig) {
    instance.ralriRenConfig = ralriRenConfig;
  }

  public static void injectDeleteBoardingPassImageUseCase(CheckInServiceClientSession instance, DeleteBoardingPassImageUseCase deleteBoardingPassImageUseCase) {
    instance.deleteBoardingPassImageUseCase = deleteBoardingPassImageUseCase;
  }

  public static void injectGetStaticStringsUseCase(CheckInServiceClientSession instance, GetStaticStringsUseCase getStaticStringsUseCase) {
    instance.getStaticStringsUseCase = getStaticStringsUseCase;
  }

  /**
   * Runs on an already constructed instance and overwrites whatever its five fields held. Calling
   * it a second time resolves every provider again and replaces the earlier objects.
   */
  @Override
  public void injectMembers(CheckInServiceClientSession instance) {
    // If one provider's get() throws, the fields assigned before it keep their new values and the
    // later fields stay as they were.
    injectItineraryByRecordLocatorController(instance, itineraryByRecordLocatorControllerProvider.get());
    injectGetItineraryByRecordLocatorUseCase(instance, getItineraryByRecordLocatorUseCaseProvider.get());
    injectRalriRenConfig(instance, ralriRenConfigProvider.get());
    injectDeleteBoardingPassImageUseCase(instance, deleteBoardingPassImageUseCaseProvider.get());
    injectGetStaticStringsUseCase(instance, getStaticStringsUseCaseProvider.get());
  }
}
