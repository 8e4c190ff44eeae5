/*
 * Wires up the event-service objects. The builder collects the four modules, and the private
 * constructor hands them to initialize. There, each module factory is wrapped in a DoubleCheck
 * provider, so each object is created on first request and then reused for the life of this
 * component. The getters and inject methods read only from those providers, so nothing is built
 * until it is first asked for. For example, the first getGson call builds the GsonBuilder and then
 * the Gson, and later calls return that same Gson. Storage and remote repositories differ: each
 * request makes a new one around the shared cached dependencies.
 */
package com.melrario.event_service.util.di.component;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrario.event_service.feature.file.StorageRepository;
import com.melrario.event_service.feature.logger.service.LogStorageWorkManager;
import com.melrario.event_service.feature.logger.service.LogStorageWorkManager_MembersInjector;
import com.melrario.event_service.feature.tracker.worker.LogUnifierWorker;
import com.melrario.event_service.feature.tracker.worker.LogUnifierWorker_MembersInjector;
import com.melrario.event_service.feature.tracker.worker.LogUploaderWorker;
import com.melrario.event_service.feature.tracker.worker.LogUploaderWorker_MembersInjector;
import com.melrario.event_service.network.LogApi;
import com.melrario.event_service.network.RemoteRepository;
import com.melrario.event_service.util.FileUtils;
import com.melrario.event_service.util.MemoryUtils;
import com.melrario.event_service.util.NetworkUtils;
import com.melrario.event_service.util.di.module.AppModule;
import com.melrario.event_service.util.di.module.ContextModule;
import com.melrario.event_service.util.di.module.ContextModule_ProvideContextFactory;
import com.melrario.event_service.util.di.module.MemoryModule;
import com.melrario.event_service.util.di.module.MemoryModule_ProvideActivityManagerFactory;
import com.melrario.event_service.util.di.module.MemoryModule_ProvideMemoryInfoFactory;
import com.melrario.event_service.util.di.module.MemoryModule_ProvideMemoryUtilsFactory;
import com.melrario.event_service.util.di.module.NetworkModule;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideGson$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideGsonBuilder$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideHttpCache$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideHttpLoginInterceptor$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideLogglyApi$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideNetworkInfo$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideNetworkUtils$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideOkHttpClient$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideRetrofit$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.NetworkModule_ProvideTelephonyManager$trax_core_android_event_service_releaseFactory;
import com.melrario.event_service.util.di.module.StorageModule;
import com.melrario.event_service.util.di.module.StorageModule_ProvideFileInternalStorageFactory;
import com.melrario.event_service.util.di.module.StorageModule_ProvideFileUtilsFactory;
import com.melrario.event_service.util.di.module.StorageModule_ProvideSharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Implements AppComponent with one cached provider per module binding; the private constructor
 * means instances come only from Builder.build.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Each provider field here is assigned once, in initialize, and never again, so each holds one
  // lazily created instance for this component's lifetime.
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGson$trax_core_android_event_service_releaseProvider;

  private Provider<Retrofit> provideRetrofit$trax_core_android_event_service_releaseProvider;

  private Provider<GsonBuilder> provideGsonBuilder$trax_core_android_event_service_releaseProvider;

  private Provider<Cache> provideHttpCache$trax_core_android_event_service_releaseProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoginInterceptor$trax_core_android_event_service_releaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$trax_core_android_event_service_releaseProvider;

  // Top of the network chain: its first get builds Retrofit, which needs Gson and OkHttpClient,
  // and the client in turn needs the Cache (and so the Context) and the logging interceptor.
  private Provider<LogApi> provideLogglyApi$trax_core_android_event_service_releaseProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<File> provideFileInternalStorageProvider;

  // Depends on both the SharedPreferences and the internal-storage File providers, so its first
  // get also creates those two if they do not exist yet.
  private Provider<FileUtils> provideFileUtilsProvider;

  private Provider<NetworkInfo> provideNetworkInfo$trax_core_android_event_service_releaseProvider;

  private Provider<TelephonyManager> provideTelephonyManager$trax_core_android_event_service_releaseProvider;

  private Provider<NetworkUtils> provideNetworkUtils$trax_core_android_event_service_releaseProvider;

  private Provider<ActivityManager> provideActivityManagerProvider;

  private Provider<ActivityManager.MemoryInfo> provideMemoryInfoProvider;

  private Provider<MemoryUtils> provideMemoryUtilsProvider;

  // Private so that construction goes through Builder.build, which guarantees the two required
  // modules are non-null and fills in defaults for the other two.
  private DaggerAppComponent(ContextModule contextModuleParam,
      MemoryModule memoryModuleParam, StorageModule storageModuleParam,
      NetworkModule networkModuleParam) {

    initialize(contextModuleParam, memoryModuleParam, storageModuleParam, networkModuleParam);

  }

  // Set at least the context and network modules on the returned builder before calling build.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new RemoteRepository on each call, but always around the single cached LogApi, so
  // every repository goes through the same Retrofit and OkHttp client.
  private RemoteRepository getRemoteRepository() {
    return new RemoteRepository(provideLogglyApi$trax_core_android_event_service_releaseProvider.get());
  }

  // Assignment order matters: each factory captures the provider fields it depends on at the
  // moment it is created. A dependency's field must therefore be assigned on an earlier line;
  // moving a dependent line above its dependency would hand that factory a null provider.
  @SuppressWarnings("unchecked")
  private void initialize(final ContextModule contextModuleParam,
      final MemoryModule memoryModuleParam, final StorageModule storageModuleParam,
      final NetworkModule networkModuleParam) {
    // Context is assigned first because the cache, shared-preferences, file, network-info,
    // telephony and activity-manager factories below all take this provider.
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
    this.provideGsonBuilder$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$trax_core_android_event_service_releaseFactory.create(networkModuleParam));
    // Comes after the GsonBuilder line so that it receives the already assigned, cached builder
    // provider.
    this.provideGson$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideGson$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideGsonBuilder$trax_core_android_event_service_releaseProvider));
    this.provideHttpCache$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideHttpCache$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideContextProvider));
    this.provideHttpLoginInterceptor$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoginInterceptor$trax_core_android_event_service_releaseFactory.create(networkModuleParam));
    // Needs both the Cache and the logging-interceptor providers, so it follows them; in this
    // component neither of those two is used by anything else.
    this.provideOkHttpClient$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideHttpCache$trax_core_android_event_service_releaseProvider, provideHttpLoginInterceptor$trax_core_android_event_service_releaseProvider));
    // Combines the Gson and OkHttpClient providers; the same Gson instance is also returned by
    // getGson and injected into the workers.
    this.provideRetrofit$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideGson$trax_core_android_event_service_releaseProvider, provideOkHttpClient$trax_core_android_event_service_releaseProvider));
    this.provideLogglyApi$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLogglyApi$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideRetrofit$trax_core_android_event_service_releaseProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(StorageModule_ProvideSharedPreferencesFactory.create(storageModuleParam, provideContextProvider));
    this.provideFileInternalStorageProvider = DoubleCheck.provider(StorageModule_ProvideFileInternalStorageFactory.create(storageModuleParam, provideContextProvider));
    // FileUtils is created after its two inputs; the same SharedPreferences instance also goes
    // straight into every StorageRepository built by getStorageRepo.
    this.provideFileUtilsProvider = DoubleCheck.provider(StorageModule_ProvideFileUtilsFactory.create(storageModuleParam, provideSharedPreferencesProvider, provideFileInternalStorageProvider));
    this.provideNetworkInfo$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkInfo$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideContextProvider));
    this.provideTelephonyManager$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideTelephonyManager$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideContextProvider));
    this.provideNetworkUtils$trax_core_android_event_service_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkUtils$trax_core_android_event_service_releaseFactory.create(networkModuleParam, provideNetworkInfo$trax_core_android_event_service_releaseProvider, provideTelephonyManager$trax_core_android_event_service_releaseProvider));
    this.provideActivityManagerProvider = DoubleCheck.provider(MemoryModule_ProvideActivityManagerFactory.create(memoryModuleParam, provideContextProvider));
    this.provideMemoryInfoProvider = DoubleCheck.provider(MemoryModule_ProvideMemoryInfoFactory.create(memoryModuleParam));
    // Combines the cached ActivityManager and MemoryInfo, so every user of MemoryUtils shares one
    // MemoryInfo object.
    this.provideMemoryUtilsProvider = DoubleCheck.provider(MemoryModule_ProvideMemoryUtilsFactory.create(memoryModuleParam, provideActivityManagerProvider, provideMemoryInfoProvider));
  }

  // Each inject overload forwards to a private helper that fills the target's fields from this
  // component's providers; the helper's return value is discarded.
  @Override
  public void inject(LogStorageWorkManager manager) {
    injectLogStorageWorkManager(manager);
  }

  @Override
  public void inject(LogUploaderWorker worker) {
    injectLogUploaderWorker(worker);
  }

  @Override
  public void inject(LogUnifierWorker worker) {
    injectLogUnifierWorker(worker);
  }

  // Returns the component-wide Gson; repeated calls give the same object because the provider is
  // DoubleCheck-wrapped.
  @Override
  public Gson getGson() {
    return provideGson$trax_core_android_event_service_releaseProvider.get();
  }

  @Override
  public Context getAppContext() {
    return provideContextProvider.get();
  }

  // Unlike the other getters this result is not cached: each call makes a fresh StorageRepository,
  // though all of them share one SharedPreferences and one FileUtils. The worker injectors below
  // call it too, so each injected worker gets its own repository object.
  @Override
  public StorageRepository getStorageRepo() {
    return new StorageRepository(provideSharedPreferencesProvider.get(), provideFileUtilsProvider.get());
  }

  @Override
  public NetworkUtils getNetworkUtils() {
    return provideNetworkUtils$trax_core_android_event_service_releaseProvider.get();
  }

  // Like getNetworkUtils, returns the single cached instance; the first call also creates the
  // ActivityManager (via the Context) and the MemoryInfo.
  @Override
  public MemoryUtils getMemoryUtils() {
    return provideMemoryUtilsProvider.get();
  }

  @Override
  public void inject(Application application) {
  }

  // LogStorageWorkManager is the only target here that receives the application Context; it also
  // gets its own new StorageRepository and the shared Gson.
  private LogStorageWorkManager injectLogStorageWorkManager(LogStorageWorkManager instance) {
    LogStorageWorkManager_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    LogStorageWorkManager_MembersInjector.injectStorageRepo(instance, getStorageRepo());
    LogStorageWorkManager_MembersInjector.injectGson(instance, provideGson$trax_core_android_event_service_releaseProvider.get());
    return instance;
  }

  // The uploader is the only target given a RemoteRepository. Injecting it the first time
  // therefore builds the whole network chain: LogApi, Retrofit, OkHttpClient, Cache, interceptor
  // and Gson.
  private LogUploaderWorker injectLogUploaderWorker(LogUploaderWorker instance) {
    LogUploaderWorker_MembersInjector.injectStorageRepo(instance, getStorageRepo());
    LogUploaderWorker_MembersInjector.injectRemoteRepo(instance, getRemoteRepository());
    LogUploaderWorker_MembersInjector.injectGson(instance, provideGson$trax_core_android_event_service_releaseProvider.get());
    return instance;
  }

  // Needs only storage and Gson, so injecting it builds no network object other than the Gson and
  // its GsonBuilder.
  private LogUnifierWorker injectLogUnifierWorker(LogUnifierWorker instance) {
    LogUnifierWorker_MembersInjector.injectStorageRepo(instance, getStorageRepo());
    LogUnifierWorker_MembersInjector.injectGson(instance, provideGson$trax_core_android_event_service_releaseProvider.get());
    return instance;
  }

  // Collects the modules for a component; each setter returns this for chaining, and calling the
  // same setter again replaces the earlier module.
  public static final class Builder {
    private ContextModule contextModule;

    private MemoryModule memoryModule;

    private StorageModule storageModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required, because build fails without it; passing null throws right away rather than at
     * build time.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Optional: if never set, build creates a MemoryModule with its no-argument constructor, and
     * the storage module is handled the same way.
     */
    public Builder memoryModule(MemoryModule memoryModule) {
      this.memoryModule = Preconditions.checkNotNull(memoryModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Checks run in a fixed order, so with neither required module set, the error names
     * ContextModule first. Each call creates a new component with its own fresh providers, so
     * cached instances are never shared between built components.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      // The default is stored back into the builder, so a second build call reuses this same
      // MemoryModule instead of making another.
      if (memoryModule == null) {
        this.memoryModule = new MemoryModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new DaggerAppComponent(contextModule, memoryModule, storageModule, networkModule);
    }
  }
}
