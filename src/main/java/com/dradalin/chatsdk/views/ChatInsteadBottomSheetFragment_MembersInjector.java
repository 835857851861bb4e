/*
 * Sets the metrics manager on a ChatInsteadBottomSheetFragment that already exists. create stores
 * the provider. injectMembers takes one manager from it and passes it to injectMetricsManager,
 * which assigns the fragment's field directly.
 */
package com.dradalin.chatsdk.views;

import dagger.MembersInjector;

import com.dradalin.chatsdk.metrics.MetricsManager;

import javax.inject.Provider;

public final class ChatInsteadBottomSheetFragment_MembersInjector implements MembersInjector<ChatInsteadBottomSheetFragment> {
  private final Provider<MetricsManager> metricsManagerProvider;

  public ChatInsteadBottomSheetFragment_MembersInjector(
      Provider<MetricsManager> metricsManagerProvider) {
    this.metricsManagerProvider = metricsManagerProvider;
  }

  public static MembersInjector<ChatInsteadBottomSheetFragment> create(
      Provider<MetricsManager> metricsManagerProvider) {
    return new ChatInsteadBottomSheetFragment_MembersInjector(metricsManagerProvider);
  }

  @Override
  public void injectMembers(ChatInsteadBottomSheetFragment instance) {
    injectMetricsManager(instance, metricsManagerProvider.get());
  }

  public static void injectMetricsManager(ChatInsteadBottomSheetFragment instance,
      MetricsManager metricsManager) {
    // Overwrites any value already in the field, so injecting twice replaces the first manager
    // rather than failing.
    instance.metricsManager = metricsManager;
  }
}
