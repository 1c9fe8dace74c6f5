/*
 * Callbacks for building and handling an options menu. Only creation and item selection must be
 * implemented; prepare and close do nothing by default.
 */
package obfuscated;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {
    void onCreateMenu(Menu menu, MenuInflater inflater);

    default void onPrepareMenu(Menu menu) {}

    boolean onMenuItemSelected(MenuItem item);

    default void onMenuClosed(Menu menu) {}
}
