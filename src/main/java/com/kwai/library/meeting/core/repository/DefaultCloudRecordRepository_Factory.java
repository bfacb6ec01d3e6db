/*
 * Creates DefaultCloudRecordRepository objects under Dagger's Factory contract from a single
 * Provider of CloudRecordApiService. get() resolves that provider on each call before handing the
 * service to newInstance.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.remote.CloudRecordApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCloudRecordRepository_Factory implements Factory<DefaultCloudRecordRepository> {
  private final Provider<CloudRecordApiService> apiServiceProvider;

  public DefaultCloudRecordRepository_Factory(
      Provider<CloudRecordApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DefaultCloudRecordRepository get() {
    // A new repository is returned on every get(), so any sharing of instances has to come from
    // outside this factory.
    return newInstance(apiServiceProvider.get());
  }

  public static DefaultCloudRecordRepository_Factory create(
      Provider<CloudRecordApiService> apiServiceProvider) {
    return new DefaultCloudRecordRepository_Factory(apiServiceProvider);
  }

  public static DefaultCloudRecordRepository newInstance(CloudRecordApiService apiService) {
    return new DefaultCloudRecordRepository(apiService);
  }
}
