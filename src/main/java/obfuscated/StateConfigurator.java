/*
 * Fluent builder for a single state: each call registers a transition, an entry or exit action, or
 * a substate link on the wrapped State, then returns this so calls can be chained. The shared
 * registry resolves state identifiers to State objects when substates are linked.
 */
package obfuscated;

public class StateConfigurator<S, T> {

    public final State<S, T> state;
    public final StateRegistry<S, State<S, T>> stateLookup;
    /**
     * Shared condition used by permit and ignore, so unconditional transitions take the same
     * guarded path as permitIf and ignoreIf.
     */
    public static final Condition ALWAYS_TRUE = new Condition() { public boolean call() {return true;}};

    public StateConfigurator(final State<S, T> state, final StateRegistry<S, State<S, T>> stateLookup) {
        this.state = state;
        this.stateLookup = stateLookup;
    }

    public void ensureNotSelfTransition(S dest) {
        if(dest.equals(state.getUnderlyingState()))
            throw new IllegalStateException("Permit() (and PermitIf()) require that the destination state is not equal to the source state. To accept a trigger " +
                    "without changing state, use either Ignore() or PermitReentry().");
    }

    public StateConfigurator<S, T> permit(T trigger) {
        return permitIf(trigger, ALWAYS_TRUE);
    }

    public StateConfigurator<S, T> permitIf(T trigger, Condition condition) {
        state.addTransition(new PermitTransition<>(trigger, condition));
        return this;
    }

    public StateConfigurator<S, T> onEntry(final Action<TransitionInfo<S, T>> action) {
        // Entry callbacks receive the transition and an argument array; the array is discarded and
        // only the transition is handed to the action.
        state.addEntryAction(new TwoArgCallback<TransitionInfo<S, T>, Object[]>() {
            @Override
            public void accept(TransitionInfo<S, T> transitionInfo, Object[] objects) {
                action.doIt(transitionInfo);
            }
        });
        return this;
    }

    public StateConfigurator<S, T> onExit(Action<TransitionInfo<S, T>> action) {
        state.addExitAction(action);
        return this;
    }

    public StateConfigurator<S, T> permitReentry(T trigger, S destination) {
        // Throws IllegalStateException when destination equals this state's own identifier, before
        // anything is registered.
        ensureNotSelfTransition(destination);
        return ignore(trigger, destination);
    }

    public StateConfigurator<S, T> ignore(T trigger, S destination) {
        return ignoreIf(trigger, destination, ALWAYS_TRUE);
    }

    public StateConfigurator<S, T> ignoreIf(T trigger, S destination, Condition condition) {
        state.addTransition(new IgnoredTransition<>(trigger, destination, condition));
        return this;
    }

    public StateConfigurator<S, T> substate(S stateId) {
        // links both ways: this state holds the substate, the substate knows its parent
        State<S, T> sub = stateLookup.lookup(stateId);
        state.addSubstate(sub);
        sub.setSuperstate(state);
        return this;
    }
}
