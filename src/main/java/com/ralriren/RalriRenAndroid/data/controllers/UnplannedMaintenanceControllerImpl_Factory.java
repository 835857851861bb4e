/*
 * Stateless factory for UnplannedMaintenanceControllerImpl. create() always returns the single
 * shared INSTANCE, while get() builds a new controller with the no-argument constructor on every
 * call.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import dagger.internal.Factory;

public final class UnplannedMaintenanceControllerImpl_Factory implements Factory<UnplannedMaintenanceControllerImpl> {
  /**
   * One shared instance suffices because the factory holds no fields.
   */
  private static final UnplannedMaintenanceControllerImpl_Factory INSTANCE = new UnplannedMaintenanceControllerImpl_Factory();

  @Override
  public UnplannedMaintenanceControllerImpl get() {
    return newUnplannedMaintenanceControllerImpl();
  }

  public static UnplannedMaintenanceControllerImpl_Factory create() {
    return INSTANCE;
  }

  public static UnplannedMaintenanceControllerImpl newUnplannedMaintenanceControllerImpl() {
    return new UnplannedMaintenanceControllerImpl();
  }
}
