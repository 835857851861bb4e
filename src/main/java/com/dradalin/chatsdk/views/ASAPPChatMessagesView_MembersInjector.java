/*
 * Fills four dependencies into an ASAPPChatMessagesView that already exists: the store, the
 * component view factory, the chat repository and the custom layout manager. create keeps one
 * provider for each. injectMembers asks every provider in turn and hands the result to a static
 * inject method, which writes the matching field directly. Those static methods can also be called
 * alone to set a single field.
 */
package com.dradalin.chatsdk.views;

import dagger.MembersInjector;

import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesViewCustomLayoutManager;
import com.dradalin.chatsdk.components.ComponentViewFactory;
import com.dradalin.chatsdk.repository.ChatRepository;
import com.dradalin.chatsdk.state.Store;

import javax.inject.Provider;

public final class ASAPPChatMessagesView_MembersInjector implements MembersInjector<ASAPPChatMessagesView> {
  private final Provider<Store> storeProvider;

  private final Provider<ComponentViewFactory> componentViewFactoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ASAPPChatMessagesViewCustomLayoutManager> customLayoutManagerProvider;

  public ASAPPChatMessagesView_MembersInjector(Provider<Store> storeProvider,
      Provider<ComponentViewFactory> componentViewFactoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ASAPPChatMessagesViewCustomLayoutManager> customLayoutManagerProvider) {
    this.storeProvider = storeProvider;
    this.componentViewFactoryProvider = componentViewFactoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.customLayoutManagerProvider = customLayoutManagerProvider;
  }

  public static MembersInjector<ASAPPChatMessagesView> create(
      Provider<Store> storeProvider,
      Provider<ComponentViewFactory> componentViewFactoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ASAPPChatMessagesViewCustomLayoutManager> customLayoutManagerProvider) {
    return new ASAPPChatMessagesView_MembersInjector(storeProvider, componentViewFactoryProvider, chatRepositoryProvider, customLayoutManagerProvider);
  }

  @Override
  public void injectMembers(ASAPPChatMessagesView instance) {
    // Each provider is asked exactly once per call, in this fixed order, so a provider that builds
    // fresh objects gives every injected view its own. If one provider throws, the injection stops
    // with the earlier fields already set and the later ones left untouched.
    injectStore(instance, storeProvider.get());
    injectComponentViewFactory(instance, componentViewFactoryProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectCustomLayoutManager(instance, customLayoutManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument leaves the view's store
   * null. The field must be visible to this package for the assignment to compile, which is also
   * true of the three fields below.
   */
  public static void injectStore(ASAPPChatMessagesView instance, Store store) {
    instance.store = store;
  }

  public static void injectComponentViewFactory(ASAPPChatMessagesView instance,
      ComponentViewFactory componentViewFactory) {
    instance.componentViewFactory = componentViewFactory;
  }

  public static void injectChatRepository(ASAPPChatMessagesView instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectCustomLayoutManager(ASAPPChatMessagesView instance,
      ASAPPChatMessagesViewCustomLayoutManager customLayoutManager) {
    instance.customLayoutManager = customLayoutManager;
  }
}
