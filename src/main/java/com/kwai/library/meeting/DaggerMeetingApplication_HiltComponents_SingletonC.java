/*
 * Builds and caches the meeting app's object graph. An application-wide container lazily creates
 * one self user info, one HTTP client, the API services on top of it, a user data source, an Rtc
 * and a few repositories. It then hands out nested containers for retained activity state,
 * activities, fragments, views, view models and services. Each nested container is an inner class,
 * so it reads the outer container's single instances directly and caches its own narrower ones,
 * such as the conference and chat repositories kept per retained activity scope. Activities and
 * fragments get fields through inject methods, and view models are found by class-name keys in a
 * map of providers. The container must be created through Builder with an application context
 * module before anything is requested.
 */
package com.kwai.library.meeting;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.kwai.library.meeting.core.data.UserDataSource;
import com.kwai.library.meeting.core.data.remote.AccountApiService;
import com.kwai.library.meeting.core.data.remote.ChatApiService;
import com.kwai.library.meeting.core.data.remote.CloudRecordApiService;
import com.kwai.library.meeting.core.data.remote.ConferenceApiService;
import com.kwai.library.meeting.core.data.remote.ConferenceScheduleApiService;
import com.kwai.library.meeting.core.data.remote.UserApiService;
import com.kwai.library.meeting.core.debug.DebugSettingActivity;
import com.kwai.library.meeting.core.debug.DebugSettingRepository;
import com.kwai.library.meeting.core.debug.DebugViewModel;
import com.kwai.library.meeting.core.debug.DebugViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.debug.DefaultDebugSettingRepository;
import com.kwai.library.meeting.core.debug.DeviceShakeHelper;
import com.kwai.library.meeting.core.di.MeetingStateRepositoryModule;
import com.kwai.library.meeting.core.di.MeetingStateRepositoryModule_ProvideMeetingStateRepositoryFactory;
import com.kwai.library.meeting.core.di.OkHttpClientModule;
import com.kwai.library.meeting.core.di.OkHttpClientModule_ProvideOkHttpClientCommonFactory;
import com.kwai.library.meeting.core.di.RetrofitModule;
import com.kwai.library.meeting.core.di.RetrofitModule_ProvideAccountApiServiceFactory;
import com.kwai.library.meeting.core.di.RetrofitModule_ProvideChatApiServiceFactory;
import com.kwai.library.meeting.core.di.RetrofitModule_ProvideCloudRecordApiServiceFactory;
import com.kwai.library.meeting.core.di.RetrofitModule_ProvideConferenceApiServiceFactory;
import com.kwai.library.meeting.core.di.RetrofitModule_ProvideConferenceScheduleApiServiceFactory;
import com.kwai.library.meeting.core.di.RetrofitModule_ProvideUserApiServiceFactory;
import com.kwai.library.meeting.core.di.SelfModule;
import com.kwai.library.meeting.core.di.SelfModule_ProvideSelfUserInfoFactory;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.kwai.library.meeting.core.network.CommonParameterInterceptor;
import com.kwai.library.meeting.core.network.RedirectInterceptor;
import com.kwai.library.meeting.core.repository.AccountRepository;
import com.kwai.library.meeting.core.repository.ChatRepository;
import com.kwai.library.meeting.core.repository.CloudRecordRepository;
import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.ConferenceScheduleRepository;
import com.kwai.library.meeting.core.repository.DefaultAccountRepository;
import com.kwai.library.meeting.core.repository.DefaultChatRepository;
import com.kwai.library.meeting.core.repository.DefaultCloudRecordRepository;
import com.kwai.library.meeting.core.repository.DefaultConferenceRepository;
import com.kwai.library.meeting.core.repository.DefaultConferenceScheduleRepository;
import com.kwai.library.meeting.core.repository.DefaultDeviceRepository;
import com.kwai.library.meeting.core.repository.DefaultImRepository;
import com.kwai.library.meeting.core.repository.DefaultSingletonRepository;
import com.kwai.library.meeting.core.repository.DefaultSpeakerRepository;
import com.kwai.library.meeting.core.repository.DefaultUserRepository;
import com.kwai.library.meeting.core.repository.DeviceRepository;
import com.kwai.library.meeting.core.repository.ImRepository;
import com.kwai.library.meeting.core.repository.MeetingStateRepository;
import com.kwai.library.meeting.core.repository.SingletonRepository;
import com.kwai.library.meeting.core.repository.SpeakerRepository;
import com.kwai.library.meeting.core.repository.UserRepository;
import com.kwai.library.meeting.core.rtc.Rtc;
import com.kwai.library.meeting.core.ui.DebugActivity;
import com.kwai.library.meeting.core.ui.LaunchActivity;
import com.kwai.library.meeting.core.ui.LoginActivity;
import com.kwai.library.meeting.core.ui.MeetingActivity;
import com.kwai.library.meeting.core.ui.MeetingActivity_MembersInjector;
import com.kwai.library.meeting.core.ui.fragment.AccountInfoFragment;
import com.kwai.library.meeting.core.ui.fragment.AccountSettingFragment;
import com.kwai.library.meeting.core.ui.fragment.ConferenceInviteMemberFragment;
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleDetailFragment;
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleEditFragment;
import com.kwai.library.meeting.core.ui.fragment.DebugInfoFragment;
import com.kwai.library.meeting.core.ui.fragment.FaceBeautyFragment;
import com.kwai.library.meeting.core.ui.fragment.JoinFragment;
import com.kwai.library.meeting.core.ui.fragment.JoinFragment_MembersInjector;
import com.kwai.library.meeting.core.ui.fragment.LoginAccountFragment;
import com.kwai.library.meeting.core.ui.fragment.LoginFragment;
import com.kwai.library.meeting.core.ui.fragment.LoginFragment_MembersInjector;
import com.kwai.library.meeting.core.ui.fragment.LoginPhoneFragment;
import com.kwai.library.meeting.core.ui.fragment.LoginSsoFragment;
import com.kwai.library.meeting.core.ui.fragment.MainFragment;
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment;
import com.kwai.library.meeting.core.ui.fragment.ParticipantsPageFragment;
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment;
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment_MembersInjector;
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment;
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment_MembersInjector;
import com.kwai.library.meeting.core.ui.fragment.StartFragment;
import com.kwai.library.meeting.core.ui.fragment.StartFragment_MembersInjector;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.ChatViewModel;
import com.kwai.library.meeting.core.viewmodels.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel;
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel;
import com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel;
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel;
import com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.ImViewModel;
import com.kwai.library.meeting.core.viewmodels.ImViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel;
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel;
import com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel;
import com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel;
import com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.MoreViewModel;
import com.kwai.library.meeting.core.viewmodels.MoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel;
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.RtcViewModel;
import com.kwai.library.meeting.core.viewmodels.RtcViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel;
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel;
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel;
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds the four modules passed in by Builder and one volatile slot per application-wide single
 * instance. No slot is ever reset, so each cached value lives as long as this container.
 */
public final class DaggerMeetingApplication_HiltComponents_SingletonC extends MeetingApplication_HiltComponents.SingletonC {
  /**
   * Supplies the Context and Application passed to Rtc, DeviceShakeHelper, the parameter
   * interceptor and the view model factories; Builder.build refuses to run without it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Its factory methods turn the one cached OkHttpClient into each API service.
   */
  private final RetrofitModule retrofitModule;

  /**
   * Used once, when namedOkHttpClient first fills its slot, to build the client from the parameter
   * and redirect interceptors.
   */
  private final OkHttpClientModule okHttpClientModule;

  /**
   * Source of the single self UserInfo that the interceptor, data source, repositories and two
   * fragments all share.
   */
  private final SelfModule selfModule;

  /**
   * Each slot below holds a MemoizedSentinel until its accessor first runs, then the built object.
   * The sentinel also serves as that slot's lock, so different slots fill independently, and
   * volatile lets threads that read outside the lock see the filled value.
   */
  private volatile Object namedUserInfo = new MemoizedSentinel();

  /**
   * Filled at most once, so every API service below is built on the same client and the same
   * interceptors.
   */
  private volatile Object namedOkHttpClient = new MemoizedSentinel();

  private volatile Object userApiService = new MemoizedSentinel();

  private volatile Object userDataSource = new MemoizedSentinel();

  /**
   * Filled from the application context and the cached UserDataSource; the same Rtc goes to
   * MeetingActivity, three fragments, several repositories and two view models.
   */
  private volatile Object rtc = new MemoizedSentinel();

  private volatile Object accountApiService = new MemoizedSentinel();

  /**
   * Application-wide, unlike the conference, chat and user repositories, which are cached per
   * retained activity scope.
   */
  private volatile Object accountRepository = new MemoizedSentinel();

  private volatile Object conferenceApiService = new MemoizedSentinel();

  private volatile Object chatApiService = new MemoizedSentinel();

  private volatile Object imRepository = new MemoizedSentinel();

  private volatile Object cloudRecordApiService = new MemoizedSentinel();

  private volatile Object conferenceScheduleApiService = new MemoizedSentinel();

  private volatile Object debugSettingRepository = new MemoizedSentinel();

  private volatile Object deviceShakeHelper = new MemoizedSentinel();

  private volatile Object singletonRepository = new MemoizedSentinel();

  /**
   * Private so the only way to get an instance is Builder.build, which guarantees none of the four
   * modules is null. Parameter order (context, OkHttp, Retrofit, self) differs from field order,
   * so a new module must be matched by position in build().
   */
  private DaggerMeetingApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      OkHttpClientModule okHttpClientModuleParam, RetrofitModule retrofitModuleParam,
      SelfModule selfModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.retrofitModule = retrofitModuleParam;
    this.okHttpClientModule = okHttpClientModuleParam;
    this.selfModule = selfModuleParam;
  }

  /**
   * Entry point for creating the container; Builder decides which modules are required and which
   * get defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Leaves the application untouched: nothing is injected into it, but the parent type requires
   * the method.
   */
  @Override
  public void injectMeetingApplication(MeetingApplication meetingApplication) {
  }

  /**
   * Returns a fresh builder on each call. Every ActivityRetainedCImpl built from it gets its own
   * MeetingStateRepositoryModule and its own set of cached repositories.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Service containers built this way check that a Service was given, then ignore it and provide
   * nothing.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Double-checked lazy init. The unlocked read returns quickly once the slot is filled. Otherwise
   * it locks on the slot's sentinel, rereads, and calls the self module only if the slot is still
   * empty.
   */
  private UserInfo namedUserInfo() {
    Object local = namedUserInfo;
    if (local instanceof MemoizedSentinel) {
      // Locks on this slot's own sentinel rather than on the container, so building one binding
      // never waits on an unrelated one.
      synchronized (local) {
        // Reread under the lock: another thread may have filled the slot while this one waited,
        // and using the stale sentinel would build a second UserInfo.
        local = namedUserInfo;
        if (local instanceof MemoizedSentinel) {
          local = SelfModule_ProvideSelfUserInfoFactory.provideSelfUserInfo(selfModule);
          // DoubleCheck.reentrantCheck stores the new value if the slot still holds the sentinel.
          // It throws if a recursive call made during provision already stored a different object,
          // which keeps the one-instance rule.
          namedUserInfo = DoubleCheck.reentrantCheck(namedUserInfo, local);
        }
      }
    }
    return (UserInfo) local;
  }

  /**
   * Unscoped: it makes a new interceptor on each call. Only namedOkHttpClient calls it, and only
   * while filling its slot, so one interceptor exists per container. It gets the same UserInfo
   * instance as every other consumer.
   */
  private CommonParameterInterceptor commonParameterInterceptor() {
    return new CommonParameterInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), namedUserInfo());
  }

  /**
   * Building the client pulls in namedUserInfo through the interceptor, so the first request for
   * any API service also fills the user info slot.
   */
  private OkHttpClient namedOkHttpClient() {
    Object local = namedOkHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = namedOkHttpClient;
        if (local instanceof MemoizedSentinel) {
          // A new RedirectInterceptor is created here; because the resulting client is cached,
          // only one is ever attached.
          local = OkHttpClientModule_ProvideOkHttpClientCommonFactory.provideOkHttpClientCommon(okHttpClientModule, commonParameterInterceptor(), new RedirectInterceptor());
          namedOkHttpClient = DoubleCheck.reentrantCheck(namedOkHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  /**
   * All the API service accessors follow the same pattern. Whichever service is requested first
   * builds the client, and later ones reuse it.
   */
  private UserApiService userApiService() {
    Object local = userApiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userApiService;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitModule_ProvideUserApiServiceFactory.provideUserApiService(retrofitModule, namedOkHttpClient());
          userApiService = DoubleCheck.reentrantCheck(userApiService, local);
        }
      }
    }
    return (UserApiService) local;
  }

  /**
   * Resolves userApiService before namedUserInfo. The order only decides which slots fill first,
   * since both values are cached and reused.
   */
  private UserDataSource userDataSource() {
    Object local = userDataSource;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userDataSource;
        if (local instanceof MemoizedSentinel) {
          local = new UserDataSource(userApiService(), namedUserInfo());
          userDataSource = DoubleCheck.reentrantCheck(userDataSource, local);
        }
      }
    }
    return (UserDataSource) local;
  }

  /**
   * On a fresh container, the first rtc() call fills these slots in order: user info (through the
   * interceptor), client, user API service, user data source, then Rtc itself. Later calls from
   * any nested container return that same Rtc.
   */
  private Rtc rtc() {
    Object local = rtc;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = rtc;
        if (local instanceof MemoizedSentinel) {
          // Uses the application Context from the module, not an Activity, so the long-lived Rtc
          // holds no activity.
          local = new Rtc(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), userDataSource());
          rtc = DoubleCheck.reentrantCheck(rtc, local);
        }
      }
    }
    return (Rtc) local;
  }

  /**
   * Same lazy pattern; it shares the cached client with every other API service.
   */
  private AccountApiService accountApiService() {
    Object local = accountApiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = accountApiService;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitModule_ProvideAccountApiServiceFactory.provideAccountApiService(retrofitModule, namedOkHttpClient());
          accountApiService = DoubleCheck.reentrantCheck(accountApiService, local);
        }
      }
    }
    return (AccountApiService) local;
  }

  /**
   * Unscoped helper. Only accountRepository calls it, and only inside its lock, so one
   * DefaultAccountRepository exists per container.
   */
  private DefaultAccountRepository defaultAccountRepository() {
    return new DefaultAccountRepository(accountApiService(), namedUserInfo());
  }

  /**
   * Hands out the cached DefaultAccountRepository typed as the interface. AccountViewModel,
   * DeviceShakeViewModel and LoginPhoneViewModel in every retained scope share this one object.
   */
  private AccountRepository accountRepository() {
    Object local = accountRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = accountRepository;
        if (local instanceof MemoizedSentinel) {
          local = defaultAccountRepository();
          accountRepository = DoubleCheck.reentrantCheck(accountRepository, local);
        }
      }
    }
    return (AccountRepository) local;
  }

  /**
   * Application-wide; each retained scope's conference repository wraps this same service.
   */
  private ConferenceApiService conferenceApiService() {
    Object local = conferenceApiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = conferenceApiService;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitModule_ProvideConferenceApiServiceFactory.provideConferenceApiService(retrofitModule, namedOkHttpClient());
          conferenceApiService = DoubleCheck.reentrantCheck(conferenceApiService, local);
        }
      }
    }
    return (ConferenceApiService) local;
  }

  /**
   * Application-wide; used by each retained scope's DefaultChatRepository.
   */
  private ChatApiService chatApiService() {
    Object local = chatApiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatApiService;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitModule_ProvideChatApiServiceFactory.provideChatApiService(retrofitModule, namedOkHttpClient());
          chatApiService = DoubleCheck.reentrantCheck(chatApiService, local);
        }
      }
    }
    return (ChatApiService) local;
  }

  /**
   * Needs only Rtc. Only imRepository calls it, so it is effectively built once per container.
   */
  private DefaultImRepository defaultImRepository() {
    return new DefaultImRepository(rtc());
  }

  /**
   * Cached at application scope, so ImViewModel and CloudRecordViewModel in every retained scope
   * share one IM repository.
   */
  private ImRepository imRepository() {
    Object local = imRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = imRepository;
        if (local instanceof MemoizedSentinel) {
          local = defaultImRepository();
          imRepository = DoubleCheck.reentrantCheck(imRepository, local);
        }
      }
    }
    return (ImRepository) local;
  }

  /**
   * Application-wide; wrapped by each retained scope's DefaultCloudRecordRepository.
   */
  private CloudRecordApiService cloudRecordApiService() {
    Object local = cloudRecordApiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cloudRecordApiService;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitModule_ProvideCloudRecordApiServiceFactory.provideCloudRecordApiService(retrofitModule, namedOkHttpClient());
          cloudRecordApiService = DoubleCheck.reentrantCheck(cloudRecordApiService, local);
        }
      }
    }
    return (CloudRecordApiService) local;
  }

  /**
   * Application-wide; wrapped by each retained scope's DefaultConferenceScheduleRepository
   * together with Rtc.
   */
  private ConferenceScheduleApiService conferenceScheduleApiService() {
    Object local = conferenceScheduleApiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = conferenceScheduleApiService;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitModule_ProvideConferenceScheduleApiServiceFactory.provideConferenceScheduleApiService(retrofitModule, namedOkHttpClient());
          conferenceScheduleApiService = DoubleCheck.reentrantCheck(conferenceScheduleApiService, local);
        }
      }
    }
    return (ConferenceScheduleApiService) local;
  }

  /**
   * Built with no arguments and cached, so every DebugViewModel shares one settings store.
   */
  private DebugSettingRepository debugSettingRepository() {
    Object local = debugSettingRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = debugSettingRepository;
        if (local instanceof MemoizedSentinel) {
          local = new DefaultDebugSettingRepository();
          debugSettingRepository = DoubleCheck.reentrantCheck(debugSettingRepository, local);
        }
      }
    }
    return (DebugSettingRepository) local;
  }

  /**
   * Given the application Context and cached, so every DeviceShakeViewModel shares one helper.
   */
  private DeviceShakeHelper deviceShakeHelper() {
    Object local = deviceShakeHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = deviceShakeHelper;
        if (local instanceof MemoizedSentinel) {
          local = new DeviceShakeHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          deviceShakeHelper = DoubleCheck.reentrantCheck(deviceShakeHelper, local);
        }
      }
    }
    return (DeviceShakeHelper) local;
  }

  /**
   * Built with no arguments and cached at application scope; each SingletonViewModel wraps this
   * same object.
   */
  private SingletonRepository singletonRepository() {
    Object local = singletonRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = singletonRepository;
        if (local instanceof MemoizedSentinel) {
          local = new DefaultSingletonRepository();
          singletonRepository = DoubleCheck.reentrantCheck(singletonRepository, local);
        }
      }
    }
    return (SingletonRepository) local;
  }

  /**
   * Collects modules before construction. applicationContextModule is the only required one; the
   * other three get no-argument defaults in build() if they were never set.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private OkHttpClientModule okHttpClientModule;

    private RetrofitModule retrofitModule;

    private SelfModule selfModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull instead of at build time. Calling the setter again
     * replaces the earlier module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      this.okHttpClientModule = Preconditions.checkNotNull(okHttpClientModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder selfModule(SelfModule selfModule) {
      this.selfModule = Preconditions.checkNotNull(selfModule);
      return this;
    }

    /**
     * Example: builder().build() throws from checkBuilderRequirement because no context module was
     * set. builder().applicationContextModule(m).build() succeeds, with default OkHttp, Retrofit
     * and self modules.
     */
    public MeetingApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Defaults are created only when the caller supplied none, so a module passed through a
      // setter is never overwritten.
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new OkHttpClientModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (selfModule == null) {
        this.selfModule = new SelfModule();
      }
      return new DaggerMeetingApplication_HiltComponents_SingletonC(applicationContextModule, okHttpClientModule, retrofitModule, selfModule);
    }
  }

  /**
   * Each build creates a new MeetingStateRepositoryModule, so no two retained scopes share a
   * MeetingStateRepository.
   */
  private final class ActivityRetainedCBuilder implements MeetingApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public MeetingApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(new MeetingStateRepositoryModule());
    }
  }

  /**
   * service(...) must be called before build(), which throws otherwise. The Service is checked and
   * then dropped by ServiceCImpl.
   */
  private final class ServiceCBuilder implements MeetingApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MeetingApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * One instance per retained activity scope. Its slots cache repositories for that scope only. As
   * an inner class it takes Rtc, the user data source, the API services and the user info from the
   * enclosing container. So two scopes get distinct ConferenceRepository objects that share one
   * Rtc.
   */
  private final class ActivityRetainedCImpl extends MeetingApplication_HiltComponents.ActivityRetainedC {
    /**
     * Owned by this scope alone; it is the source of this scope's MeetingStateRepository.
     */
    private final MeetingStateRepositoryModule meetingStateRepositoryModule;

    /**
     * Typed as Object and cast to ActivityRetainedLifecycle only when getActivityRetainedLifecycle
     * reads it; filled once per scope.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    private volatile Object conferenceRepository = new MemoizedSentinel();

    private volatile Object chatRepository = new MemoizedSentinel();

    private volatile Object cloudRecordRepository = new MemoizedSentinel();

    private volatile Object userRepository = new MemoizedSentinel();

    private volatile Object conferenceScheduleRepository = new MemoizedSentinel();

    private volatile Object deviceRepository = new MemoizedSentinel();

    private volatile Object meetingStateRepository = new MemoizedSentinel();

    private volatile Object speakerRepository = new MemoizedSentinel();

    /**
     * Only ActivityRetainedCBuilder.build calls this, always with a newly made module.
     */
    private ActivityRetainedCImpl(MeetingStateRepositoryModule meetingStateRepositoryModuleParam) {
      this.meetingStateRepositoryModule = meetingStateRepositoryModuleParam;
    }

    /**
     * Activity containers built here are inner to this scope, so an activity's view models and
     * fragments use this scope's repositories.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * Same double-checked pattern as the outer slots, but the result lives only as long as this
     * retained scope.
     */
    private Object lifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    /**
     * Combines the application-wide user info, data source, conference API service and Rtc. Only
     * conferenceRepository calls it, under its lock.
     */
    private DefaultConferenceRepository defaultConferenceRepository() {
      return new DefaultConferenceRepository(namedUserInfo(), userDataSource(), conferenceApiService(), rtc());
    }

    /**
     * Example: on a fresh app, the first call fills user info, then the user data source (which
     * fills the user API service and client), then the conference API service, then Rtc, and
     * stores the repository in this scope's slot. A second call here returns that object; another
     * scope builds its own over the same singletons.
     */
    private ConferenceRepository conferenceRepository() {
      Object local = conferenceRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = conferenceRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultConferenceRepository();
            conferenceRepository = DoubleCheck.reentrantCheck(conferenceRepository, local);
          }
        }
      }
      return (ConferenceRepository) local;
    }

    /**
     * Arguments resolve left to right, so Rtc is filled before the chat API service and data
     * source if none existed yet.
     */
    private DefaultChatRepository defaultChatRepository() {
      return new DefaultChatRepository(rtc(), chatApiService(), userDataSource());
    }

    /**
     * Cached per scope; ChatViewModel and MoreViewModel created in the same scope share it.
     */
    private ChatRepository chatRepository() {
      Object local = chatRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = chatRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultChatRepository();
            chatRepository = DoubleCheck.reentrantCheck(chatRepository, local);
          }
        }
      }
      return (ChatRepository) local;
    }

    /**
     * Wraps only the application-wide cloud record API service.
     */
    private DefaultCloudRecordRepository defaultCloudRecordRepository() {
      return new DefaultCloudRecordRepository(cloudRecordApiService());
    }

    /**
     * Cached per scope; CloudRecordViewModel is its only consumer here.
     */
    private CloudRecordRepository cloudRecordRepository() {
      Object local = cloudRecordRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = cloudRecordRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultCloudRecordRepository();
            cloudRecordRepository = DoubleCheck.reentrantCheck(cloudRecordRepository, local);
          }
        }
      }
      return (CloudRecordRepository) local;
    }

    /**
     * Wraps the application-wide UserDataSource. Only userRepository calls this helper;
     * ViewModelCImpl has its own uncached version.
     */
    private DefaultUserRepository defaultUserRepository() {
      return new DefaultUserRepository(userDataSource());
    }

    /**
     * Cached per scope and passed to most view models. AccountViewModel and ConferenceViewModel
     * instead get a fresh DefaultUserRepository from ViewModelCImpl.
     */
    private UserRepository userRepository() {
      Object local = userRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = userRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultUserRepository();
            userRepository = DoubleCheck.reentrantCheck(userRepository, local);
          }
        }
      }
      return (UserRepository) local;
    }

    /**
     * Combines the application-wide schedule API service with Rtc.
     */
    private DefaultConferenceScheduleRepository defaultConferenceScheduleRepository() {
      return new DefaultConferenceScheduleRepository(conferenceScheduleApiService(), rtc());
    }

    /**
     * Cached per scope; used by ConferenceScheduleViewModel and ParticipantViewModel.
     */
    private ConferenceScheduleRepository conferenceScheduleRepository() {
      Object local = conferenceScheduleRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = conferenceScheduleRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultConferenceScheduleRepository();
            conferenceScheduleRepository = DoubleCheck.reentrantCheck(conferenceScheduleRepository, local);
          }
        }
      }
      return (ConferenceScheduleRepository) local;
    }

    /**
     * Needs only Rtc; called only from deviceRepository.
     */
    private DefaultDeviceRepository defaultDeviceRepository() {
      return new DefaultDeviceRepository(rtc());
    }

    /**
     * Cached per scope and shared by ConferenceViewModel and DeviceViewModel in that scope.
     */
    private DeviceRepository deviceRepository() {
      Object local = deviceRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = deviceRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultDeviceRepository();
            deviceRepository = DoubleCheck.reentrantCheck(deviceRepository, local);
          }
        }
      }
      return (DeviceRepository) local;
    }

    /**
     * Comes from this scope's own module instance, so each retained scope has its own
     * MeetingStateRepository, shared by its InteractiveViewModel and MeetingMainViewModel.
     */
    private MeetingStateRepository meetingStateRepository() {
      Object local = meetingStateRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = meetingStateRepository;
          if (local instanceof MemoizedSentinel) {
            local = MeetingStateRepositoryModule_ProvideMeetingStateRepositoryFactory.provideMeetingStateRepository(meetingStateRepositoryModule);
            meetingStateRepository = DoubleCheck.reentrantCheck(meetingStateRepository, local);
          }
        }
      }
      return (MeetingStateRepository) local;
    }

    /**
     * Combines Rtc with the shared UserDataSource.
     */
    private DefaultSpeakerRepository defaultSpeakerRepository() {
      return new DefaultSpeakerRepository(rtc(), userDataSource());
    }

    /**
     * Cached per scope; MeetingMainViewModel and SpeakerViewModel in the same scope share it.
     */
    private SpeakerRepository speakerRepository() {
      Object local = speakerRepository;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = speakerRepository;
          if (local instanceof MemoizedSentinel) {
            local = defaultSpeakerRepository();
            speakerRepository = DoubleCheck.reentrantCheck(speakerRepository, local);
          }
        }
      }
      return (SpeakerRepository) local;
    }

    /**
     * Casts the Object slot. Repeated calls in one scope return the same lifecycle, and each scope
     * has its own.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return ((ActivityRetainedLifecycle) lifecycle());
    }

    /**
     * activity(...) must be called before build(), which throws otherwise. The Activity is kept so
     * the default view model factory can be created for it.
     */
    private final class ActivityCBuilder implements MeetingApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public MeetingApplication_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * One per activity. Its only state is the Activity, used by provideFactory; everything else
     * comes from the retained scope or the application container.
     */
    private final class ActivityCImpl extends MeetingApplication_HiltComponents.ActivityC {
      private final Activity activity;

      private ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      /**
       * Delegates to the helper that sets the application-wide Rtc.
       */
      @Override
      public void injectMeetingActivity(MeetingActivity activity) {
        injectMeetingActivity2(activity);
      }

      /**
       * Debug, debug setting, launch and login activities get nothing injected; these overrides
       * are empty.
       */
      @Override
      public void injectDebugActivity(DebugActivity activity) {
      }

      @Override
      public void injectDebugSettingActivity(DebugSettingActivity activity) {
      }

      @Override
      public void injectLaunchActivity(LaunchActivity activity) {
      }

      @Override
      public void injectLoginActivity(LoginActivity activity) {
      }

      /**
       * Fragment containers built here are inner to this activity container, so they reuse its
       * view model key set and activity factory.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * View containers built here hold nothing beyond a non-null check on the View.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Makes a new factory holder on each call from the Application, the 19 view model keys, a
       * new ViewModelCBuilder tied to this retained scope, this activity's default factory set,
       * and an empty set in the last slot, which the fragment version fills with a fragment
       * factory.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), keySetSetOfString(), new ViewModelCBuilder(), defaultActivityViewModelFactorySetOfViewModelProviderFactory(), ImmutableSet.of());
      }

      /**
       * Default factory for this activity, given the Application and an empty map.
       */
      private ViewModelProvider.Factory provideFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableMap.of());
      }

      /**
       * Each key in this set must also be a key in ViewModelCImpl.getHiltViewModelMap. Adding a
       * view model means extending this set, that map and the SwitchingProvider ids together.
       */
      private Set<String> keySetSetOfString() {
        return ImmutableSet.<String>of(AccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CloudRecordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConferenceScheduleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConferenceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DebugViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeviceShakeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeviceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ImViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InteractiveViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InviteMemberViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MeetingMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ParticipantViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RtcViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SingletonViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SpeakerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpgradeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      }

      /**
       * A one-element set holding a newly built activity factory; a new set and factory are made
       * on each call.
       */
      private Set<ViewModelProvider.Factory> defaultActivityViewModelFactorySetOfViewModelProviderFactory(
          ) {
        return ImmutableSet.<ViewModelProvider.Factory>of(provideFactory());
      }

      /**
       * Sets the application-wide Rtc on the activity and returns the same instance.
       */
      private MeetingActivity injectMeetingActivity2(MeetingActivity instance) {
        MeetingActivity_MembersInjector.injectRtc(instance, rtc());
        return instance;
      }

      /**
       * view(...) must be called before build(), which throws otherwise.
       */
      private final class ViewCBuilder implements MeetingApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public MeetingApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * Holds nothing; the View is checked non-null by the builder and then discarded.
       */
      private final class ViewCImpl extends MeetingApplication_HiltComponents.ViewC {
        private ViewCImpl(View viewParam) {
        }
      }

      /**
       * fragment(...) must be called before build(), which throws otherwise.
       */
      private final class FragmentCBuilder implements MeetingApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public MeetingApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Inner to ActivityCImpl, so it reaches the activity's factories, this retained scope's
       * repositories and the application singletons.
       */
      private final class FragmentCImpl extends MeetingApplication_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        /**
         * Fragments whose inject method has an empty body get nothing; only join, login, person
         * info, profile and start fragments have a helper that sets fields.
         */
        @Override
        public void injectAccountInfoFragment(AccountInfoFragment fragment) {
        }

        @Override
        public void injectAccountSettingFragment(AccountSettingFragment fragment) {
        }

        @Override
        public void injectConferenceInviteMemberFragment(ConferenceInviteMemberFragment fragment) {
        }

        @Override
        public void injectConferenceScheduleDetailFragment(ConferenceScheduleDetailFragment fragment) {
        }

        @Override
        public void injectConferenceScheduleEditFragment(ConferenceScheduleEditFragment fragment) {
        }

        @Override
        public void injectDebugInfoFragment(DebugInfoFragment fragment) {
        }

        @Override
        public void injectFaceBeautyFragment(FaceBeautyFragment fragment) {
        }

        /**
         * Delegates to the helper that sets the self UserInfo.
         */
        @Override
        public void injectJoinFragment(JoinFragment fragment) {
          injectJoinFragment2(fragment);
        }

        /**
         * Delegates to the helper that sets Rtc.
         */
        @Override
        public void injectLoginFragment(LoginFragment fragment) {
          injectLoginFragment2(fragment);
        }

        @Override
        public void injectLoginAccountFragment(LoginAccountFragment fragment) {
        }

        @Override
        public void injectLoginPhoneFragment(LoginPhoneFragment fragment) {
        }

        @Override
        public void injectLoginSsoFragment(LoginSsoFragment fragment) {
        }

        @Override
        public void injectMainFragment(MainFragment fragment) {
        }

        @Override
        public void injectMeetingFragment(MeetingFragment fragment) {
        }

        @Override
        public void injectParticipantsPageFragment(ParticipantsPageFragment fragment) {
        }

        /**
         * Delegates to the helper that sets Rtc.
         */
        @Override
        public void injectPersonInfoFragment(PersonInfoFragment fragment) {
          injectPersonInfoFragment2(fragment);
        }

        /**
         * Delegates to the helper that sets Rtc.
         */
        @Override
        public void injectProfileFragment(ProfileFragment fragment) {
          injectProfileFragment2(fragment);
        }

        /**
         * Delegates to the helper that sets the self UserInfo.
         */
        @Override
        public void injectStartFragment(StartFragment fragment) {
          injectStartFragment2(fragment);
        }

        /**
         * View containers built here are inner to this fragment container but hold nothing.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Unlike the activity version, it fills the last slot with this fragment's default
         * factory. It reuses the enclosing activity's key set and activity factory set, each
         * rebuilt on this call.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ActivityCImpl.this.keySetSetOfString(), new ViewModelCBuilder(), ActivityCImpl.this.defaultActivityViewModelFactorySetOfViewModelProviderFactory(), defaultFragmentViewModelFactorySetOfViewModelProviderFactory());
        }

        /**
         * Default factory for this fragment, given the Application and an empty map.
         */
        private ViewModelProvider.Factory provideFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableMap.of());
        }

        /**
         * One-element set, rebuilt with a new factory on each call.
         */
        private Set<ViewModelProvider.Factory> defaultFragmentViewModelFactorySetOfViewModelProviderFactory(
            ) {
          return ImmutableSet.<ViewModelProvider.Factory>of(provideFactory());
        }

        /**
         * Gives the fragment the application-wide self UserInfo, the same object held by the HTTP
         * interceptor and the repositories.
         */
        private JoinFragment injectJoinFragment2(JoinFragment instance) {
          JoinFragment_MembersInjector.injectSelfUserInfo(instance, namedUserInfo());
          return instance;
        }

        /**
         * Sets the application-wide Rtc; the same object MeetingActivity receives.
         */
        private LoginFragment injectLoginFragment2(LoginFragment instance) {
          LoginFragment_MembersInjector.injectRtc(instance, rtc());
          return instance;
        }

        /**
         * Sets the application-wide Rtc.
         */
        private PersonInfoFragment injectPersonInfoFragment2(PersonInfoFragment instance) {
          PersonInfoFragment_MembersInjector.injectRtc(instance, rtc());
          return instance;
        }

        /**
         * Sets the application-wide Rtc.
         */
        private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
          ProfileFragment_MembersInjector.injectRtc(instance, rtc());
          return instance;
        }

        /**
         * Gives the fragment the same self UserInfo that JoinFragment receives.
         */
        private StartFragment injectStartFragment2(StartFragment instance) {
          StartFragment_MembersInjector.injectUserInfo(instance, namedUserInfo());
          return instance;
        }

        /**
         * view(...) must be called before build(), which throws otherwise.
         */
        private final class ViewWithFragmentCBuilder implements MeetingApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public MeetingApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Holds nothing; the View is checked non-null by the builder and then discarded.
         */
        private final class ViewWithFragmentCImpl extends MeetingApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View viewParam) {
          }
        }
      }
    }

    /**
     * A new builder goes into each factory holder. savedStateHandle(...) must be called before
     * build(), which throws otherwise.
     */
    private final class ViewModelCBuilder implements MeetingApplication_HiltComponents.ViewModelC.Builder {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public MeetingApplication_HiltComponents.ViewModelC build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(savedStateHandle);
      }
    }

    /**
     * Inner to the retained scope, so view models built here share that scope's cached
     * repositories. Its provider fields start null and are filled on first use; each provider
     * holds only an id.
     */
    private final class ViewModelCImpl extends MeetingApplication_HiltComponents.ViewModelC {
      private volatile Provider<AccountViewModel> accountViewModelProvider;

      private volatile Provider<ChatViewModel> chatViewModelProvider;

      private volatile Provider<CloudRecordViewModel> cloudRecordViewModelProvider;

      private volatile Provider<ConferenceScheduleViewModel> conferenceScheduleViewModelProvider;

      private volatile Provider<ConferenceViewModel> conferenceViewModelProvider;

      private volatile Provider<DebugViewModel> debugViewModelProvider;

      private volatile Provider<DeviceShakeViewModel> deviceShakeViewModelProvider;

      private volatile Provider<DeviceViewModel> deviceViewModelProvider;

      private volatile Provider<ImViewModel> imViewModelProvider;

      private volatile Provider<InteractiveViewModel> interactiveViewModelProvider;

      private volatile Provider<InviteMemberViewModel> inviteMemberViewModelProvider;

      private volatile Provider<LoginPhoneViewModel> loginPhoneViewModelProvider;

      private volatile Provider<MeetingMainViewModel> meetingMainViewModelProvider;

      private volatile Provider<MoreViewModel> moreViewModelProvider;

      private volatile Provider<ParticipantViewModel> participantViewModelProvider;

      private volatile Provider<RtcViewModel> rtcViewModelProvider;

      private volatile Provider<SingletonViewModel> singletonViewModelProvider;

      private volatile Provider<SpeakerViewModel> speakerViewModelProvider;

      private volatile Provider<UpgradeViewModel> upgradeViewModelProvider;

      /**
       * The SavedStateHandle is not stored; no view model built here takes one.
       */
      private ViewModelCImpl(SavedStateHandle savedStateHandleParam) {
      }

      /**
       * Maps each fully qualified view model class name to its provider; the expected size 19
       * matches the entries. Building the map creates any missing providers but no view models,
       * which are built only when a provider's get() runs.
       */
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(19).put("com.kwai.library.meeting.core.viewmodels.AccountViewModel", ((Provider) accountViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.ChatViewModel", ((Provider) chatViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel", ((Provider) cloudRecordViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel", ((Provider) conferenceScheduleViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.ConferenceViewModel", ((Provider) conferenceViewModelProvider())).put("com.kwai.library.meeting.core.debug.DebugViewModel", ((Provider) debugViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel", ((Provider) deviceShakeViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.DeviceViewModel", ((Provider) deviceViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.ImViewModel", ((Provider) imViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.InteractiveViewModel", ((Provider) interactiveViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel", ((Provider) inviteMemberViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel", ((Provider) loginPhoneViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel", ((Provider) meetingMainViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.MoreViewModel", ((Provider) moreViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.ParticipantViewModel", ((Provider) participantViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.RtcViewModel", ((Provider) rtcViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.SingletonViewModel", ((Provider) singletonViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.SpeakerViewModel", ((Provider) speakerViewModelProvider())).put("com.kwai.library.meeting.core.viewmodels.UpgradeViewModel", ((Provider) upgradeViewModelProvider())).build();
      }

      /**
       * Uncached: each call wraps the shared UserDataSource in a new DefaultUserRepository,
       * separate from the retained scope's userRepository(). AccountViewModel and
       * ConferenceViewModel therefore each get their own, while the other view models share the
       * cached one.
       */
      private DefaultUserRepository defaultUserRepository() {
        return new DefaultUserRepository(userDataSource());
      }

      /**
       * Mixes three lifetimes: the application-wide account repository, a user repository made
       * just for this view model, and this scope's conference repository.
       */
      private AccountViewModel accountViewModel() {
        return new AccountViewModel(accountRepository(), defaultUserRepository(), conferenceRepository());
      }

      private ChatViewModel chatViewModel() {
        return new ChatViewModel(chatRepository(), conferenceRepository());
      }

      private CloudRecordViewModel cloudRecordViewModel() {
        return new CloudRecordViewModel(imRepository(), cloudRecordRepository(), conferenceRepository(), userRepository());
      }

      /**
       * Takes the application-wide UserDataSource directly rather than through a user repository.
       */
      private ConferenceScheduleViewModel conferenceScheduleViewModel() {
        return new ConferenceScheduleViewModel(conferenceScheduleRepository(), userDataSource());
      }

      /**
       * Receives the application-wide Rtc plus this scope's device and conference repositories and
       * a newly built user repository.
       */
      private ConferenceViewModel conferenceViewModel() {
        return new ConferenceViewModel(rtc(), defaultUserRepository(), deviceRepository(), conferenceRepository());
      }

      private DebugViewModel debugViewModel() {
        return new DebugViewModel(debugSettingRepository());
      }

      /**
       * Both arguments are application-wide, so every DeviceShakeViewModel shares the same helper
       * and account repository.
       */
      private DeviceShakeViewModel deviceShakeViewModel() {
        return new DeviceShakeViewModel(deviceShakeHelper(), accountRepository());
      }

      private DeviceViewModel deviceViewModel() {
        return new DeviceViewModel(deviceRepository(), userRepository(), conferenceRepository());
      }

      private ImViewModel imViewModel() {
        return new ImViewModel(userRepository(), imRepository(), conferenceRepository());
      }

      /**
       * Through this scope's MeetingStateRepository it shares state with MeetingMainViewModel from
       * the same retained scope, but not across scopes.
       */
      private InteractiveViewModel interactiveViewModel() {
        return new InteractiveViewModel(meetingStateRepository());
      }

      private InviteMemberViewModel inviteMemberViewModel() {
        return new InviteMemberViewModel(userRepository());
      }

      private LoginPhoneViewModel loginPhoneViewModel() {
        return new LoginPhoneViewModel(accountRepository());
      }

      /**
       * All four repositories are cached per scope, so a second MeetingMainViewModel in the same
       * scope sees the same objects.
       */
      private MeetingMainViewModel meetingMainViewModel() {
        return new MeetingMainViewModel(conferenceRepository(), userRepository(), speakerRepository(), meetingStateRepository());
      }

      private MoreViewModel moreViewModel() {
        return new MoreViewModel(chatRepository());
      }

      /**
       * The only view model given the self UserInfo directly, alongside three per-scope
       * repositories.
       */
      private ParticipantViewModel participantViewModel() {
        return new ParticipantViewModel(namedUserInfo(), userRepository(), conferenceRepository(), conferenceScheduleRepository());
      }

      private RtcViewModel rtcViewModel() {
        return new RtcViewModel(rtc(), userRepository());
      }

      private SingletonViewModel singletonViewModel() {
        return new SingletonViewModel(singletonRepository());
      }

      private SpeakerViewModel speakerViewModel() {
        return new SpeakerViewModel(userRepository(), speakerRepository());
      }

      /**
       * Creates the provider on first use without a lock. If two threads race, each may create one
       * and the last write stays; both carry id 0 and build the same kind of view model. The id
       * must match case 0 in SwitchingProvider.get.
       */
      private Provider<AccountViewModel> accountViewModelProvider() {
        Provider<AccountViewModel> result = accountViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(0);
          accountViewModelProvider = result;
        }
        return result;
      }

      /**
       * Id 1 selects chatViewModel in SwitchingProvider.get.
       */
      private Provider<ChatViewModel> chatViewModelProvider() {
        Provider<ChatViewModel> result = chatViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(1);
          chatViewModelProvider = result;
        }
        return result;
      }

      private Provider<CloudRecordViewModel> cloudRecordViewModelProvider() {
        Provider<CloudRecordViewModel> result = cloudRecordViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(2);
          cloudRecordViewModelProvider = result;
        }
        return result;
      }

      private Provider<ConferenceScheduleViewModel> conferenceScheduleViewModelProvider() {
        Provider<ConferenceScheduleViewModel> result = conferenceScheduleViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(3);
          conferenceScheduleViewModelProvider = result;
        }
        return result;
      }

      /**
       * Id 4 selects conferenceViewModel in SwitchingProvider.get.
       */
      private Provider<ConferenceViewModel> conferenceViewModelProvider() {
        Provider<ConferenceViewModel> result = conferenceViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(4);
          conferenceViewModelProvider = result;
        }
        return result;
      }

      /**
       * Id 5 selects debugViewModel, the only entry whose key is in the debug package.
       */
      private Provider<DebugViewModel> debugViewModelProvider() {
        Provider<DebugViewModel> result = debugViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(5);
          debugViewModelProvider = result;
        }
        return result;
      }

      private Provider<DeviceShakeViewModel> deviceShakeViewModelProvider() {
        Provider<DeviceShakeViewModel> result = deviceShakeViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(6);
          deviceShakeViewModelProvider = result;
        }
        return result;
      }

      private Provider<DeviceViewModel> deviceViewModelProvider() {
        Provider<DeviceViewModel> result = deviceViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(7);
          deviceViewModelProvider = result;
        }
        return result;
      }

      private Provider<ImViewModel> imViewModelProvider() {
        Provider<ImViewModel> result = imViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(8);
          imViewModelProvider = result;
        }
        return result;
      }

      private Provider<InteractiveViewModel> interactiveViewModelProvider() {
        Provider<InteractiveViewModel> result = interactiveViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(9);
          interactiveViewModelProvider = result;
        }
        return result;
      }

      private Provider<InviteMemberViewModel> inviteMemberViewModelProvider() {
        Provider<InviteMemberViewModel> result = inviteMemberViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(10);
          inviteMemberViewModelProvider = result;
        }
        return result;
      }

      private Provider<LoginPhoneViewModel> loginPhoneViewModelProvider() {
        Provider<LoginPhoneViewModel> result = loginPhoneViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(11);
          loginPhoneViewModelProvider = result;
        }
        return result;
      }

      /**
       * Id 12 selects meetingMainViewModel in SwitchingProvider.get.
       */
      private Provider<MeetingMainViewModel> meetingMainViewModelProvider() {
        Provider<MeetingMainViewModel> result = meetingMainViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(12);
          meetingMainViewModelProvider = result;
        }
        return result;
      }

      private Provider<MoreViewModel> moreViewModelProvider() {
        Provider<MoreViewModel> result = moreViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(13);
          moreViewModelProvider = result;
        }
        return result;
      }

      private Provider<ParticipantViewModel> participantViewModelProvider() {
        Provider<ParticipantViewModel> result = participantViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(14);
          participantViewModelProvider = result;
        }
        return result;
      }

      private Provider<RtcViewModel> rtcViewModelProvider() {
        Provider<RtcViewModel> result = rtcViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(15);
          rtcViewModelProvider = result;
        }
        return result;
      }

      private Provider<SingletonViewModel> singletonViewModelProvider() {
        Provider<SingletonViewModel> result = singletonViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(16);
          singletonViewModelProvider = result;
        }
        return result;
      }

      private Provider<SpeakerViewModel> speakerViewModelProvider() {
        Provider<SpeakerViewModel> result = speakerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(17);
          speakerViewModelProvider = result;
        }
        return result;
      }

      /**
       * Id 18, the last one, selects UpgradeViewModel, which is built inline with no dependencies.
       */
      private Provider<UpgradeViewModel> upgradeViewModelProvider() {
        Provider<UpgradeViewModel> result = upgradeViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(18);
          upgradeViewModelProvider = result;
        }
        return result;
      }

      /**
       * One class serves for all 19 providers. The id given at creation picks which builder get()
       * calls, and get() returns a new view model each time because none of those builders caches.
       * Example: the map entry for ChatViewModel returns SwitchingProvider(1), whose get() calls
       * chatViewModel() and so new ChatViewModel(chatRepository(), conferenceRepository()).
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Ids run from 0 to 18 in the same order as the keys in getHiltViewModelMap; the
          // provider accessors pass only these values.
          switch (id) {
            case 0: // com.kwai.library.meeting.core.viewmodels.AccountViewModel 
            return (T) accountViewModel();

            case 1: // com.kwai.library.meeting.core.viewmodels.ChatViewModel 
            return (T) chatViewModel();

            case 2: // com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel 
            return (T) cloudRecordViewModel();

            case 3: // com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel 
            return (T) conferenceScheduleViewModel();

            case 4: // com.kwai.library.meeting.core.viewmodels.ConferenceViewModel 
            return (T) conferenceViewModel();

            case 5: // com.kwai.library.meeting.core.debug.DebugViewModel 
            return (T) debugViewModel();

            case 6: // com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel 
            return (T) deviceShakeViewModel();

            case 7: // com.kwai.library.meeting.core.viewmodels.DeviceViewModel 
            return (T) deviceViewModel();

            case 8: // com.kwai.library.meeting.core.viewmodels.ImViewModel 
            return (T) imViewModel();

            case 9: // com.kwai.library.meeting.core.viewmodels.InteractiveViewModel 
            return (T) interactiveViewModel();

            case 10: // com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel 
            return (T) inviteMemberViewModel();

            case 11: // com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel 
            return (T) loginPhoneViewModel();

            case 12: // com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel 
            return (T) meetingMainViewModel();

            case 13: // com.kwai.library.meeting.core.viewmodels.MoreViewModel 
            return (T) moreViewModel();

            case 14: // com.kwai.library.meeting.core.viewmodels.ParticipantViewModel 
            return (T) participantViewModel();

            case 15: // com.kwai.library.meeting.core.viewmodels.RtcViewModel 
            return (T) rtcViewModel();

            case 16: // com.kwai.library.meeting.core.viewmodels.SingletonViewModel 
            return (T) singletonViewModel();

            case 17: // com.kwai.library.meeting.core.viewmodels.SpeakerViewModel 
            return (T) speakerViewModel();

            // Built with no constructor arguments, so it needs nothing from any container.
            case 18: // com.kwai.library.meeting.core.viewmodels.UpgradeViewModel 
            return (T) new UpgradeViewModel();

            // Reached only if a provider is created with an id outside 0 to 18; the AssertionError
            // carries the bad id.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Keeps nothing from the Service passed in, so a service container provides no bindings of its
   * own.
   */
  private final class ServiceCImpl extends MeetingApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {
    }
  }
}
