/*
 * Stores one key fixed at construction and answers every ExecutionContext operation except getKey
 * by calling the matching DefaultImpls helper with itself as the element, so a subclass only has
 * to supply its key.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for context elements; keeps the element's key and delegates the
 * remaining operations to the default implementations.
 */
public abstract class AbstractContextElement implements ExecutionContext.Element {
	@NotNull
	private final ExecutionContext.Key<?> key;
	
	public AbstractContextElement(@NotNull ExecutionContext.Key<?> key) {
		// The key is checked before assignment, and the field is final, so this is the only place
		// it is set and getKey can rely on it being non-null.
		ParameterChecks.checkNotNull(key, "key");
		this.key = key;
	}
	
	@Override
	public <R> R fold(R initial, @NotNull ContextOperation<? super R, ? super ExecutionContext.Element, ? extends R> operation) {
		return ExecutionContext.Element.DefaultImpls.fold(this, initial, operation);
	}
	
	@Nullable
	@Override
	public <E extends ExecutionContext.Element> E get(@NotNull ExecutionContext.Key<E> key) {
		return ExecutionContext.Element.DefaultImpls.get(this, key);
	}
	
	@NotNull
	@Override
	public ExecutionContext.Key<?> getKey() {
		return key;
	}
	
	@NotNull
	@Override
	public ExecutionContext minusKey(@NotNull ExecutionContext.Key<?> key) {
		return ExecutionContext.Element.DefaultImpls.minusKey(this, key);
	}
	
	@NotNull
	@Override
	public ExecutionContext plus(@NotNull ExecutionContext context) {
		return ExecutionContext.Element.DefaultImpls.plus(this, context);
	}
}
