/*
 * Ties DevTestActivity into Hilt's object graph through a chain of lazy steps. The constructor
 * registers a context listener, and the listener calls inject. Inject asks componentManager for
 * the component, and componentManager builds the ActivityComponentManager on first use. onCreate
 * and onDestroy bracket the life of the SavedStateHandleHolder taken from that same manager.
 */
package com.zalrero.technician_app;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of DevTestActivity, in the form Hilt's processor generates: it injects the activity's
 * fields through DevTestActivity_GeneratedInjector as soon as the activity has a context, and gives it
 * Hilt's view-model factory.
 */
public abstract class Hilt_DevTestActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * This field is volatile so the double-checked locking in componentManager never hands another
   * thread a half-built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Turns true on the first inject, so later context callbacks do not inject again.
   */
  private boolean injected = false;

  Hilt_DevTestActivity() {
    // The listener is added before any lifecycle callback, so injection runs when
    // ComponentActivity's onCreate makes the context available.
    super(); _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Skipped unless the application holds a Hilt component. In that case the holder stays null
    // and onDestroy has nothing to clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder gets this activity's default view-model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Checked again inside the lock, so two racing threads build only one manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so a nested call during injection returns at once.
      injected = true;
      ((DevTestActivity_GeneratedInjector) this.generatedComponent()).injectDevTestActivity(UnsafeCasts.<DevTestActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
