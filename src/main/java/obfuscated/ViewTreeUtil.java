/*
 * Stores the given owner on a view as its tag under the view_tree_view_model_store_owner resource
 * id, replacing any earlier tag under that id.
 */
package obfuscated;

import android.view.View;

public class ViewTreeUtil {
    public static void setViewModelStoreOwner(View $this$setViewModelStoreOwner, ai0 viewModelStoreOwner) {
        $this$setViewModelStoreOwner.setTag(ResourceIds2.view_tree_view_model_store_owner, viewModelStoreOwner);
    }
}
