package obfuscated;

public final class ItemStore extends Store<StoreItem> {

    /**
     * Constructs a new ItemStore.
     */
    public ItemStore() {
        // Passes false to the Store constructor.
        super(false);
    }
}
