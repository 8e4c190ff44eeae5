/*
 * Defines the app's dependency-injection component tree as nested Dagger types, with SingletonC as
 * the root. Each small module below names one subcomponent and binds its Builder to the matching
 * Hilt builder interface, and installing that module in a parent makes the subcomponent its child.
 * The chain is SingletonC to ActivityRetainedC and ServiceC, then ActivityRetainedC to ActivityC
 * and ViewModelC, then ActivityC to FragmentC and ViewC, and last FragmentC to ViewWithFragmentC.
 * A binding installed in a component is visible to that component and its descendants, not to its
 * parent or siblings.
 */
package com.zalrero.technician_app;

import com.zalrero.technician_app.di.AnalyticModule;
import com.zalrero.technician_app.di.EventModule;
import com.zalrero.technician_app.di.NetworkModule;
import com.zalrero.technician_app.di.RepoModule;
import com.zalrero.technician_app.di.ServiceApiModule;
import com.zalrero.technician_app.di.UserModule;
import com.zalrero.technician_app.ui.MainHostActivity_GeneratedInjector;
import com.zalrero.technician_app.ui.chooseProject.ChooseProjectFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.chooseProject.ChooseProjectViewModel_HiltModules;
import com.zalrero.technician_app.ui.choosestore.ChooseStoreFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.choosestore.ChooseStoreViewModel_HiltModules;
import com.zalrero.technician_app.ui.connect_nearby.ConnectNearByDevicesSelectionFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.connect_nearby.ConnectNearByEmptyFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.connect_nearby.ConnectNearByFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.connect_nearby.ConnectNearByViewModel_HiltModules;
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel_HiltModules;
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config.NetworkConfigFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair.PairDeviceFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture.CaptureSensorImageFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select.SelectSensorFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon.TurnOnDeviceFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.manually.ConnectManuallyFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.permissions.PermissionsFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.qrscan.ConnectDevicesFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.qrscan.QRScanFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.sensorsPosition.SensorPositionFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.sensorsPosition.SensorPositionViewModel_HiltModules;
import com.zalrero.technician_app.ui.shelves.ChooseShelfFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.shelves.ChooseShelfViewModel_HiltModules;
import com.zalrero.technician_app.ui.shelves.CreateNewShelfDialogFragment_GeneratedInjector;
import com.zalrero.technician_app.ui.shelves.EditShelfDialogFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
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
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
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

public final class MainApplication_HiltComponents {
  /**
   * The private constructor leaves the class as a namespace for the nested types; nothing creates
   * an instance of it.
   */
  private MainApplication_HiltComponents() {
  }

  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        MainApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component sits beneath the retained component
   * and can use its bindings.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ActivityC.class
  )
  abstract static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(MainApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC. As a
   * result, bindings made only for view models are invisible to activities and fragments, and the
   * reverse holds too.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewModelC.class
  )
  abstract static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(MainApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a view component hangs off an activity and has no fragment bindings
   * in its graph.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewC.class
  )
  abstract static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(MainApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, placing each fragment component under its activity's component.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.FragmentC.class
  )
  abstract static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(MainApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC. This puts ViewWithFragmentC below a fragment, where it can use
   * fragment-level bindings that ViewC cannot reach.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MainApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, making service components siblings of ActivityRetainedC that see only
   * application-level bindings.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ServiceC.class
  )
  abstract static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(MainApplication_HiltComponents.ServiceC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ChooseProjectViewModel_HiltModules.KeyModule.class,
          ChooseShelfViewModel_HiltModules.KeyModule.class,
          ChooseStoreViewModel_HiltModules.KeyModule.class,
          ConnectNearByViewModel_HiltModules.KeyModule.class,
          DeviceConfigViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MainApplication_HiltComponents.ActivityCBuilderModule.class,
          MainApplication_HiltComponents.ViewModelCBuilderModule.class,
          SensorPositionViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Declares nothing of its own and inherits its methods from ActivityRetainedComponentBuilder;
    // the other nested Builders have the same shape.
    @Subcomponent.Builder
    static interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Each activity injector interface it implements adds one inject method, so this component can
   * fill the fields of DevTestActivity and MainHostActivity. It has no scope annotation. It sees
   * the bindings of SingletonC and ActivityRetainedC but none from ViewModelC, including
   * ServiceApiModule.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MainApplication_HiltComponents.FragmentCBuilderModule.class,
          MainApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, DevTestActivity_GeneratedInjector, MainHostActivity_GeneratedInjector, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ServiceApiModule is installed only here, so its bindings reach view models but not activities,
   * fragments, views or services. Each BindsModule pairs with a KeyModule in ActivityRetainedC.
   * The ViewModelFactoriesEntryPoint lets the view-model factory read the bindings these modules
   * contribute.
   */
  @Subcomponent(
      modules = {
          ChooseProjectViewModel_HiltModules.BindsModule.class,
          ChooseShelfViewModel_HiltModules.BindsModule.class,
          ChooseStoreViewModel_HiltModules.BindsModule.class,
          ConnectNearByViewModel_HiltModules.BindsModule.class,
          DeviceConfigViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          SensorPositionViewModel_HiltModules.BindsModule.class,
          ServiceApiModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * It installs no modules, so a view component offers only what its ancestors bind. With no
   * injector interfaces, it declares no inject methods for view classes.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * It implements one injector interface for each of nineteen fragments and dialog fragments, so
   * each of those classes gets an inject method here. It also exposes the default view-model
   * factories to fragments and the builder for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = MainApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, ChooseProjectFragment_GeneratedInjector, ChooseStoreFragment_GeneratedInjector, ConnectNearByDevicesSelectionFragment_GeneratedInjector, ConnectNearByEmptyFragment_GeneratedInjector, ConnectNearByFragment_GeneratedInjector, DeviceConfigFragment_GeneratedInjector, NetworkConfigFragment_GeneratedInjector, PairDeviceFragment_GeneratedInjector, CaptureSensorImageFragment_GeneratedInjector, SelectSensorFragment_GeneratedInjector, TurnOnDeviceFragment_GeneratedInjector, ConnectManuallyFragment_GeneratedInjector, PermissionsFragment_GeneratedInjector, ConnectDevicesFragment_GeneratedInjector, QRScanFragment_GeneratedInjector, SensorPositionFragment_GeneratedInjector, ChooseShelfFragment_GeneratedInjector, CreateNewShelfDialogFragment_GeneratedInjector, EditShelfDialogFragment_GeneratedInjector, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A child of FragmentC, so unlike ViewC it can use fragment-level bindings; it installs no
   * modules of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A child of SingletonC with no modules and no injector interfaces, so it holds only
   * application-wide bindings and declares no service inject methods.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AnalyticModule.class,
          ApplicationContextModule.class,
          EventModule.class,
          MainApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MainApplication_HiltComponents.ServiceCBuilderModule.class,
          NetworkModule.class,
          RepoModule.class,
          UserModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector, ServiceComponentManager.ServiceComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
