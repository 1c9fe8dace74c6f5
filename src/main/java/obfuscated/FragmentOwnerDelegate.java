/*
 * Acts as a single lifecycle, view-model-store and saved-state owner for a fragment. The lifecycle
 * registry and its saved-state controller are created together on first use. The three getters
 * call initLifecycleIfNeeded, but handleLifecycleEvent, setCurrentState, performRestore and
 * performSave do not, so a getter or initLifecycleIfNeeded must run before them. The view-model
 * store is passed in and returned as given.
 */
package obfuscated;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public class FragmentOwnerDelegate implements LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    public final Fragment fragment;
    public final ViewModelStore viewModelStore;
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;

    public FragmentOwnerDelegate(Fragment fragment2, ViewModelStore viewModelStore2) {
        this.fragment = fragment2;
        this.viewModelStore = viewModelStore2;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }

    public void initLifecycleIfNeeded() {
        if (this.lifecycleRegistry == null) {
            // Both objects are created in the same step, so isLifecycleInitialized also tells
            // whether the saved-state controller exists.
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.savedStateController = SavedStateRegistryController.create(this);
        }
    }

    public boolean isLifecycleInitialized() {
        return this.lifecycleRegistry != null;
    }

    public void performRestore(Bundle savedState) {
        this.savedStateController.performRestore(savedState);
    }

    public void performSave(Bundle outBundle) {
        this.savedStateController.performSave(outBundle);
    }

    public void setCurrentState(Lifecycle.State state) {
        this.lifecycleRegistry.setCurrentState(state);
    }

    @Override
    public Lifecycle getLifecycle() {
        initLifecycleIfNeeded();
        return this.lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        initLifecycleIfNeeded();
        return this.savedStateController.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        initLifecycleIfNeeded();
        return this.viewModelStore;
    }
}
