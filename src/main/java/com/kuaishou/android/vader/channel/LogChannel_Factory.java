/*
 * Builds LogChannel instances for dependency injection through Dagger's Factory interface. The
 * eight providers are stored at construction. Each call to get pulls one value from every provider
 * and passes them to the LogChannel constructor. create wraps given providers in a new factory,
 * while newInstance skips providers and constructs directly from values the caller already holds.
 * Apart from the providers themselves, the factory keeps no state between calls, so whether
 * dependencies are shared depends entirely on what the providers return.
 */
package com.kuaishou.android.vader.channel;

import android.content.Context;

import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.Logger;
import com.kuaishou.android.vader.SharedPreferencesObtainListener;
import com.kuaishou.android.vader.ids.SequenceIdGenerator;
import com.kuaishou.android.vader.persistent.LogRecordPersistor;
import com.kuaishou.android.vader.uploader.LogChannelConfig;
import com.kuaishou.android.vader.uploader.LogUploader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogChannel_Factory implements Factory<LogChannel> {
  /**
   * Providers are held rather than resolved values, so each dependency is fetched only when get
   * runs, not when the factory is created.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesObtainListener> spObtainListenerProvider;

  private final Provider<Channel> channelProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LogUploader> uploaderProvider;

  private final Provider<LogRecordPersistor> persistorProvider;

  private final Provider<SequenceIdGenerator> generatorProvider;

  private final Provider<LogChannelConfig> channelConfigProvider;

  public LogChannel_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesObtainListener> spObtainListenerProvider,
      Provider<Channel> channelProvider, Provider<Logger> loggerProvider,
      Provider<LogUploader> uploaderProvider, Provider<LogRecordPersistor> persistorProvider,
      Provider<SequenceIdGenerator> generatorProvider,
      Provider<LogChannelConfig> channelConfigProvider) {
    this.contextProvider = contextProvider;
    this.spObtainListenerProvider = spObtainListenerProvider;
    this.channelProvider = channelProvider;
    this.loggerProvider = loggerProvider;
    this.uploaderProvider = uploaderProvider;
    this.persistorProvider = persistorProvider;
    this.generatorProvider = generatorProvider;
    this.channelConfigProvider = channelConfigProvider;
  }

  @Override
  public LogChannel get() {
    // Each get creates a new LogChannel and calls every provider once; the arguments follow the
    // constructor's parameter order.
    return new LogChannel(contextProvider.get(), spObtainListenerProvider.get(), channelProvider.get(), loggerProvider.get(), uploaderProvider.get(), persistorProvider.get(), generatorProvider.get(), channelConfigProvider.get());
  }

  public static LogChannel_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesObtainListener> spObtainListenerProvider,
      Provider<Channel> channelProvider, Provider<Logger> loggerProvider,
      Provider<LogUploader> uploaderProvider, Provider<LogRecordPersistor> persistorProvider,
      Provider<SequenceIdGenerator> generatorProvider,
      Provider<LogChannelConfig> channelConfigProvider) {
    // Only stores the providers; nothing is fetched from them until get is called on the returned
    // factory.
    return new LogChannel_Factory(contextProvider, spObtainListenerProvider, channelProvider, loggerProvider, uploaderProvider, persistorProvider, generatorProvider, channelConfigProvider);
  }

  public static LogChannel newInstance(Context context,
      SharedPreferencesObtainListener spObtainListener, Channel channel, Logger logger,
      LogUploader uploader, LogRecordPersistor persistor, SequenceIdGenerator generator,
      LogChannelConfig channelConfig) {
    // Bypasses the providers entirely and builds the channel from dependencies the caller has
    // already obtained.
    return new LogChannel(context, spObtainListener, channel, logger, uploader, persistor, generator, channelConfig);
  }
}
