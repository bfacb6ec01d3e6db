/*
 * Declares a Dagger component tree for MeetingApplication. SingletonC is the root, with
 * ActivityRetainedC and ServiceC beneath it; ActivityRetainedC parents ActivityC and ViewModelC,
 * ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each
 * parent-child link comes from a nested builder module: its subcomponents attribute names the
 * child, and the parent lists the module among its own. Bindings installed in a component are
 * visible to it and to all its descendants, but not to its ancestors or siblings. The injector
 * interfaces a component implements decide which classes it can inject.
 */
package com.kwai.library.meeting;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.kwai.library.meeting.core.debug.DebugSettingActivity_GeneratedInjector;
import com.kwai.library.meeting.core.debug.DebugViewModel_HiltModules;
import com.kwai.library.meeting.core.di.AccountRepositoryModule;
import com.kwai.library.meeting.core.di.ChatRepositoryModule;
import com.kwai.library.meeting.core.di.CloudRecordRepositoryModule;
import com.kwai.library.meeting.core.di.ConferenceRepositoryModule;
import com.kwai.library.meeting.core.di.ConferenceScheduleRepositoryModule;
import com.kwai.library.meeting.core.di.DebugSettingRepositoryModule;
import com.kwai.library.meeting.core.di.DeviceRepositoryModule;
import com.kwai.library.meeting.core.di.ImRepositoryModule;
import com.kwai.library.meeting.core.di.MeetingStateRepositoryModule;
import com.kwai.library.meeting.core.di.OkHttpClientModule;
import com.kwai.library.meeting.core.di.RetrofitModule;
import com.kwai.library.meeting.core.di.SelfModule;
import com.kwai.library.meeting.core.di.SingletonRepositoryModule;
import com.kwai.library.meeting.core.di.SpeakerRepositoryModule;
import com.kwai.library.meeting.core.di.UserRepositoryModule;
import com.kwai.library.meeting.core.ui.DebugActivity_GeneratedInjector;
import com.kwai.library.meeting.core.ui.LaunchActivity_GeneratedInjector;
import com.kwai.library.meeting.core.ui.LoginActivity_GeneratedInjector;
import com.kwai.library.meeting.core.ui.MeetingActivity_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.AccountInfoFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.AccountSettingFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.ConferenceInviteMemberFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleDetailFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleEditFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.DebugInfoFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.FaceBeautyFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.JoinFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.LoginAccountFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.LoginFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.LoginPhoneFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.LoginSsoFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.MainFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.ParticipantsPageFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment_GeneratedInjector;
import com.kwai.library.meeting.core.ui.fragment.StartFragment_GeneratedInjector;
import com.kwai.library.meeting.core.viewmodels.AccountViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.ChatViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.ImViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.MoreViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.RtcViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel_HiltModules;
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Acts purely as a namespace: every member is a nested static component, builder or module type,
 * and Dagger reads their annotations to build the graph.
 */
public final class MeetingApplication_HiltComponents {
  private MeetingApplication_HiltComponents() {}

  /**
   * Leaf of the tree, created under FragmentC through ViewWithFragmentCBuilderModule; it installs
   * no modules and declares no injectors, so it sees only bindings inherited from FragmentC and
   * its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger implements this builder; because it extends Hilt's ViewWithFragmentComponentBuilder,
     * the binding in ViewWithFragmentCBuilderModule can hand it out under that library type.
     */
    @Subcomponent.Builder
    abstract static interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component, child of ActivityC via FragmentCBuilderModule. It implements one
   * injector interface for each of eighteen fragments, so only those fragments get injection here,
   * and a new fragment needs its injector added to this list. ViewWithFragmentCBuilderModule makes
   * ViewWithFragmentC its child, and ViewWithFragmentComponentBuilderEntryPoint lets code holding
   * this component fetch that child's builder.
   */
  @Subcomponent(
      modules = {
          MeetingApplication_HiltComponents.ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements AccountInfoFragment_GeneratedInjector, AccountSettingFragment_GeneratedInjector, ConferenceInviteMemberFragment_GeneratedInjector, ConferenceScheduleDetailFragment_GeneratedInjector, ConferenceScheduleEditFragment_GeneratedInjector, DebugInfoFragment_GeneratedInjector, FaceBeautyFragment_GeneratedInjector, JoinFragment_GeneratedInjector, LoginAccountFragment_GeneratedInjector, LoginFragment_GeneratedInjector, LoginPhoneFragment_GeneratedInjector, LoginSsoFragment_GeneratedInjector, MainFragment_GeneratedInjector, MeetingFragment_GeneratedInjector, ParticipantsPageFragment_GeneratedInjector, PersonInfoFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, StartFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to FragmentComponentBuilder in FragmentCBuilderModule, which only ActivityC installs,
    // so a fragment's component is built from an activity component.
    @Subcomponent.Builder
    abstract static interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ViewCBuilderModule; like ViewWithFragmentC, it adds no modules or
   * injectors of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached as ViewComponentBuilder through the binding in ViewCBuilderModule.
     */
    @Subcomponent.Builder
    abstract static interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the view model bindings and is a child of ActivityRetainedC through
   * ViewModelCBuilderModule. It installs a BindsModule for each of nineteen view models, and
   * ActivityRetainedC installs a KeyModule for the same nineteen, so a view model added to or
   * removed from one list belongs in the other too. ViewModelFactoriesEntryPoint lets
   * HiltViewModelFactory read these bindings from the component. Because its parent is
   * ActivityRetainedC, the repository modules installed there can be injected into these view
   * models.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          CloudRecordViewModel_HiltModules.BindsModule.class,
          ConferenceScheduleViewModel_HiltModules.BindsModule.class,
          ConferenceViewModel_HiltModules.BindsModule.class,
          DebugViewModel_HiltModules.BindsModule.class,
          DeviceShakeViewModel_HiltModules.BindsModule.class,
          DeviceViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ImViewModel_HiltModules.BindsModule.class,
          InteractiveViewModel_HiltModules.BindsModule.class,
          InviteMemberViewModel_HiltModules.BindsModule.class,
          LoginPhoneViewModel_HiltModules.BindsModule.class,
          MeetingMainViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          ParticipantViewModel_HiltModules.BindsModule.class,
          RtcViewModel_HiltModules.BindsModule.class,
          SingletonViewModel_HiltModules.BindsModule.class,
          SpeakerViewModel_HiltModules.BindsModule.class,
          UpgradeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Exposed as ViewModelComponentBuilder through ViewModelCBuilderModule.
    @Subcomponent.Builder
    abstract static interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component, child of ActivityRetainedC via ActivityCBuilderModule. It injects
   * the five activities whose injector interfaces it implements, and FragmentCBuilderModule and
   * ViewCBuilderModule make it the parent of FragmentC and ViewC. Its two builder entry points let
   * Hilt's fragment and view component managers pull those child builders from an activity's
   * component, so that component has to exist first.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MeetingApplication_HiltComponents.FragmentCBuilderModule.class,
          MeetingApplication_HiltComponents.ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements DebugActivity_GeneratedInjector, DebugSettingActivity_GeneratedInjector, LaunchActivity_GeneratedInjector, LoginActivity_GeneratedInjector, MeetingActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Reached as ActivityComponentBuilder, which ActivityCBuilderModule binds and
    // ActivityRetainedC exposes through ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    abstract static interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives configuration changes of one activity, child of SingletonC via
   * ActivityRetainedCBuilderModule. The eight repository modules listed here are reachable from
   * ActivityC, ViewModelC and their descendants, but not from SingletonC or ServiceC, so no
   * singleton-level binding can depend on them. The KeyModule entries must name the same view
   * models as the BindsModule entries in ViewModelC.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          ChatRepositoryModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          CloudRecordRepositoryModule.class,
          CloudRecordViewModel_HiltModules.KeyModule.class,
          ConferenceRepositoryModule.class,
          ConferenceScheduleRepositoryModule.class,
          ConferenceScheduleViewModel_HiltModules.KeyModule.class,
          ConferenceViewModel_HiltModules.KeyModule.class,
          DebugViewModel_HiltModules.KeyModule.class,
          DeviceRepositoryModule.class,
          DeviceShakeViewModel_HiltModules.KeyModule.class,
          DeviceViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ImViewModel_HiltModules.KeyModule.class,
          InteractiveViewModel_HiltModules.KeyModule.class,
          InviteMemberViewModel_HiltModules.KeyModule.class,
          LoginPhoneViewModel_HiltModules.KeyModule.class,
          MeetingApplication_HiltComponents.ActivityCBuilderModule.class,
          MeetingApplication_HiltComponents.ViewModelCBuilderModule.class,
          MeetingMainViewModel_HiltModules.KeyModule.class,
          MeetingStateRepositoryModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          ParticipantViewModel_HiltModules.KeyModule.class,
          RtcViewModel_HiltModules.KeyModule.class,
          SingletonViewModel_HiltModules.KeyModule.class,
          SpeakerRepositoryModule.class,
          SpeakerViewModel_HiltModules.KeyModule.class,
          UpgradeViewModel_HiltModules.KeyModule.class,
          UserRepositoryModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Reached only from the root: SingletonC exposes ActivityRetainedComponentBuilder through its
    // entry point, and ActivityRetainedCBuilderModule binds that type to this builder.
    @Subcomponent.Builder
    abstract static interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC via ServiceCBuilderModule, with no modules or injectors of its own;
   * services see only singleton-level bindings, not the repositories installed in
   * ActivityRetainedC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract static interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AccountRepositoryModule.class,
          ApplicationContextModule.class,
          DebugSettingRepositoryModule.class,
          ImRepositoryModule.class,
          MeetingApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MeetingApplication_HiltComponents.ServiceCBuilderModule.class,
          OkHttpClientModule.class,
          RetrofitModule.class,
          SelfModule.class,
          SingletonRepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MeetingApplication_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Only FragmentC installs this module, which makes ViewWithFragmentC its child.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(MeetingApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Only ActivityC installs this module, which makes FragmentC a child of each activity component.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.FragmentC.class
  )
  static interface FragmentCBuilderModule {
    /**
     * Requests for FragmentComponentBuilder, including through ActivityC's
     * FragmentComponentBuilderEntryPoint, resolve to FragmentC's builder.
     */
    @Binds
    FragmentComponentBuilder bind(MeetingApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Only ActivityC installs this module, which places ViewC beside FragmentC under each activity
   * component.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.ViewC.class
  )
  static interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC's builder, which ActivityC exposes through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(MeetingApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Only ActivityRetainedC installs this module, so view model components are children of the
   * retained component rather than of ActivityC.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    /**
     * Requests for ViewModelComponentBuilder within ActivityRetainedC and its descendants resolve
     * to ViewModelC's builder.
     */
    @Binds
    ViewModelComponentBuilder bind(MeetingApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Only ActivityRetainedC installs this module, which places ActivityC beneath it.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.ActivityC.class
  )
  static interface ActivityCBuilderModule {
    /**
     * Exposed to Hilt through ActivityRetainedC's ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(MeetingApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Only SingletonC installs this module, which makes ActivityRetainedC a direct child of the
   * root.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    /**
     * Resolves ActivityRetainedComponentBuilder, the type SingletonC hands out through its entry
     * point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MeetingApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Only SingletonC installs this module, so ServiceC sits directly under the root beside
   * ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = MeetingApplication_HiltComponents.ServiceC.class
  )
  static interface ServiceCBuilderModule {
    /**
     * Resolves ServiceComponentBuilder, which SingletonC exposes through
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(MeetingApplication_HiltComponents.ServiceC.Builder builder);
  }
}
