/*
 * Supplies ChooseShelfFragment with a Hilt component and wraps the host context around that
 * fragment. Attach runs the base attach, then builds the wrapper once, then injects once. The
 * component manager is created on first use and returned to every later call. getContext hands out
 * the wrapper created on the first attach.
 */
package com.zalrero.technician_app.ui.shelves;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of ChooseShelfFragment, in the form Hilt's processor generates: it injects the fragment's
 * fields through ChooseShelfFragment_GeneratedInjector when the fragment attaches, and gives it Hilt's
 * view-model factory.
 */
public abstract class Hilt_ChooseShelfFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * This is built the first time a host context is available and is never replaced afterward.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true the first time inject runs. Later calls from the other onAttach overload or a
   * repeated attach then do nothing.
   */
  private boolean injected = false;

  Hilt_ChooseShelfFragment() {
    super();
  }

  Hilt_ChooseShelfFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach to a different activity throws IllegalStateException. A first attach, with
    // no wrapper yet, always passes.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the base has no context, for example before attach, and otherwise returns
    // the wrapper.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Threads lock only while the manager is still null. After that, the volatile read outside
      // the lock returns the manager without locking.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a nested or repeated attach does not inject twice.
      injected = true;
      ((ChooseShelfFragment_GeneratedInjector) this.generatedComponent()).injectChooseShelfFragment(UnsafeCasts.<ChooseShelfFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the base default factory as its second argument.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
