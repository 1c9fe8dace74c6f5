/*
 * Attach-state listener whose attach and detach callbacks both do nothing.
 */
package obfuscated;

import android.view.View;

public class EmptyViewListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
