/*
 * Abstract base whose default instantiateFragment delegates to Fragment.instantiate; subclasses
 * must supply lookup of views by id and an active flag.
 */
package obfuscated;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {
    @Deprecated
    public Fragment instantiateFragment(Context context, String className,
            Bundle args) {
        return Fragment.instantiate(context, className, args);
    }

    public abstract View findViewById(int tmp);

    public abstract boolean isActive();
}
