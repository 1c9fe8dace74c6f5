/*
 * Operations on map-typed fields held as plain Objects: merging, making immutable, reading data
 * and metadata, creating fields and sizing entries.
 */
package obfuscated;

import java.util.Map;

public interface MapFieldOps {
    Object mergeFrom(Object target, Object source);

    Object toImmutable(Object field);

    MapEntryInfo.Metadata<?, ?> getMetadata(Object field);

    Map<?, ?> getMapData(Object field);

    Object newMapField(Object data);

    int getSerializedSize(int setNumberField, Object key, Object value);

    boolean isImmutable(Object field);

    Map<?, ?> getMutableMapData(Object field);
}
