/*
 * Generic contract that builds a T from a Context and names the registrar classes it depends on.
 */
package obfuscated;

import android.content.Context;

import java.util.List;

public interface ComponentRegistrar<T> {
	public T create(Context context);

	public List<Class<? extends ComponentRegistrar<?>>> getDependencies();
}
