package com.zalrero.technician_app.ui;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The screens' view models: a state that the screen renders (S), the events that the screen hands
 * in (E) and one-off actions for the screen (A). An action reaches the screens collecting at the
 * time it is sent, once.
 */
public abstract class BaseFlowViewModel<S, E, A> extends ViewModel {

    private final MutableStateFlow<S> viewStates = StateFlowKt.MutableStateFlow(null);

    private final MutableSharedFlow<A> viewActions =
            SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND);

    public abstract void handleEvents(E event);

    public StateFlow<S> viewStates() {
        return viewStates;
    }

    public Flow<A> viewActions() {
        return viewActions;
    }

    public S getViewState() {
        return viewStates.getValue();
    }

    public void setViewState(S viewState) {
        viewStates.setValue(viewState);
    }

    public void setViewAction(A viewAction) {
        viewActions.tryEmit(viewAction);
    }
}
