/*
 * Fills the twelve dependency fields of an ASAPP object from Dagger providers. The constructor, or
 * create, stores one Provider per field. injectMembers then asks each provider for a value and
 * passes it to the matching static inject method, which writes that field directly. The static
 * methods can also be called on their own to set a single field. Injection works on an object that
 * already exists, so these fields are only filled once injectMembers has run on that instance.
 */
package com.dradalin.chatsdk;

import dagger.MembersInjector;

import com.dradalin.chatsdk.metrics.MetricsManager;
import com.dradalin.chatsdk.push.PushManager;
import com.dradalin.chatsdk.repository.AuthProxy;
import com.dradalin.chatsdk.repository.ChatRepository;
import com.dradalin.chatsdk.repository.ConversationManagerDelegate;
import com.dradalin.chatsdk.repository.EwtPresenter;
import com.dradalin.chatsdk.repository.device.DeviceManager;
import com.dradalin.chatsdk.repository.storage.EventLogManager;
import com.dradalin.chatsdk.requestmanager.ConfigManager;
import com.dradalin.chatsdk.requestmanager.ConversationRequestManager;
import com.dradalin.chatsdk.requestmanager.UserManager;
import com.dradalin.chatsdk.utils.ActivityLifecycleTracker;

import javax.inject.Provider;

public final class ASAPP_MembersInjector implements MembersInjector<ASAPP> {
    /**
     * There is one provider per injected field, and each is asked afresh on every injectMembers
     * call. Whether two injections share an object therefore depends on how the provider is
     * scoped, not on this class.
     */
    private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
    private final Provider<AuthProxy> authProxyProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<ConversationManagerDelegate> conversationManagerDelegateProvider;
    private final Provider<ConversationRequestManager> conversationRequestManagerProvider;
    private final Provider<DeviceManager> deviceManagerProvider;
    private final Provider<EventLogManager> eventLogManagerProvider;
    private final Provider<EwtPresenter> ewtPresenterProvider;
    private final Provider<MetricsManager> metricsManagerProvider;
    private final Provider<PushManager> pushManagerProvider;
    private final Provider<UserManager> userManagerProvider;

    /**
     * The parameters come in a different order from the field declarations. Because every
     * parameter has a different generic type, passing providers in the wrong slots fails to
     * compile instead of wiring the wrong dependency.
     */
    public ASAPP_MembersInjector(Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider, Provider<UserManager> userManagerProvider, Provider<ConversationRequestManager> conversationRequestManagerProvider, Provider<ConfigManager> configManagerProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<DeviceManager> deviceManagerProvider, Provider<PushManager> pushManagerProvider, Provider<MetricsManager> metricsManagerProvider, Provider<AuthProxy> authProxyProvider, Provider<ConversationManagerDelegate> conversationManagerDelegateProvider, Provider<EventLogManager> eventLogManagerProvider, Provider<EwtPresenter> ewtPresenterProvider) {
        this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
        this.userManagerProvider = userManagerProvider;
        this.conversationRequestManagerProvider = conversationRequestManagerProvider;
        this.configManagerProvider = configManagerProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.metricsManagerProvider = metricsManagerProvider;
        this.authProxyProvider = authProxyProvider;
        this.conversationManagerDelegateProvider = conversationManagerDelegateProvider;
        this.eventLogManagerProvider = eventLogManagerProvider;
        this.ewtPresenterProvider = ewtPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor, with the same argument order. It
     * returns the MembersInjector interface, so callers never need to name this concrete class.
     */
    public static MembersInjector<ASAPP> create(Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider, Provider<UserManager> userManagerProvider, Provider<ConversationRequestManager> conversationRequestManagerProvider, Provider<ConfigManager> configManagerProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<DeviceManager> deviceManagerProvider, Provider<PushManager> pushManagerProvider, Provider<MetricsManager> metricsManagerProvider, Provider<AuthProxy> authProxyProvider, Provider<ConversationManagerDelegate> conversationManagerDelegateProvider, Provider<EventLogManager> eventLogManagerProvider, Provider<EwtPresenter> ewtPresenterProvider) {
        return new ASAPP_MembersInjector(activityLifecycleTrackerProvider, userManagerProvider, conversationRequestManagerProvider, configManagerProvider, chatRepositoryProvider, deviceManagerProvider, pushManagerProvider, metricsManagerProvider, authProxyProvider, conversationManagerDelegateProvider, eventLogManagerProvider, ewtPresenterProvider);
    }

    /**
     * Each static inject method assigns one field with no null check, so passing null leaves that
     * field null. The methods write the field directly from this class, which is why those ASAPP
     * fields cannot be private.
     */
    public static void injectActivityLifecycleTracker(ASAPP instance, ActivityLifecycleTracker activityLifecycleTracker) {
        instance.activityLifecycleTracker = activityLifecycleTracker;
    }

    public static void injectAuthProxy(ASAPP instance, AuthProxy authProxy) {
        instance.authProxy = authProxy;
    }

    public static void injectChatRepository(ASAPP instance, ChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }

    public static void injectConfigManager(ASAPP instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectConversationManagerDelegate(ASAPP instance, ConversationManagerDelegate conversationManagerDelegate) {
        instance.conversationManagerDelegate = conversationManagerDelegate;
    }

    public static void injectConversationRequestManager(ASAPP instance, ConversationRequestManager conversationRequestManager) {
        instance.conversationRequestManager = conversationRequestManager;
    }

    public static void injectDeviceManager(ASAPP instance, DeviceManager deviceManager) {
        instance.deviceManager = deviceManager;
    }

    public static void injectEventLogManager(ASAPP instance, EventLogManager eventLogManager) {
        instance.eventLogManager = eventLogManager;
    }

    public static void injectEwtPresenter(ASAPP instance, EwtPresenter ewtPresenter) {
        instance.ewtPresenter = ewtPresenter;
    }

    public static void injectMetricsManager(ASAPP instance, MetricsManager metricsManager) {
        instance.metricsManager = metricsManager;
    }

    public static void injectPushManager(ASAPP instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectUserManager(ASAPP instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    /**
     * Calls get() once on each of the twelve providers, in the constructor's parameter order, and
     * assigns each result as it arrives. If a provider throws, the fields before it are already
     * set and the ones after it stay untouched. Calling this again replaces every field with new
     * provider results.
     */
    public void injectMembers(ASAPP instance) {
        injectActivityLifecycleTracker(instance, (ActivityLifecycleTracker) this.activityLifecycleTrackerProvider.get());
        injectUserManager(instance, (UserManager) this.userManagerProvider.get());
        injectConversationRequestManager(instance, (ConversationRequestManager) this.conversationRequestManagerProvider.get());
        injectConfigManager(instance, (ConfigManager) this.configManagerProvider.get());
        injectChatRepository(instance, (ChatRepository) this.chatRepositoryProvider.get());
        injectDeviceManager(instance, (DeviceManager) this.deviceManagerProvider.get());
        injectPushManager(instance, (PushManager) this.pushManagerProvider.get());
        injectMetricsManager(instance, (MetricsManager) this.metricsManagerProvider.get());
        injectAuthProxy(instance, (AuthProxy) this.authProxyProvider.get());
        injectConversationManagerDelegate(instance, (ConversationManagerDelegate) this.conversationManagerDelegateProvider.get());
        injectEventLogManager(instance, (EventLogManager) this.eventLogManagerProvider.get());
        injectEwtPresenter(instance, (EwtPresenter) this.ewtPresenterProvider.get());
    }
}
