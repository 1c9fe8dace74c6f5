package obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Narrows a context element to Resource, or yields null for any other element.
public final class ResourceCaster extends LambdaBase implements Transform<ElementContext.Element, Resource> {
    /**
     * Stateless, so this one shared instance serves every key that needs it.
     */
    public final static ResourceCaster INSTANCE = new ResourceCaster();

    public ResourceCaster() {
        // The value 1 passed to the base is the arity of invoke.
        super(1);
    }

    @Override
    @Nullable
    public final Resource invoke(@NotNull ElementContext.Element element) {
        return element instanceof Resource ? (Resource)element : null;
    }
}
