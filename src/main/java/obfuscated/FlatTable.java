package obfuscated;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A Flat Table
 */
public final class FlatTable extends FlatTableBase {


    /**
     * Helper method for reading the root FlatTable object
     * from a ByteBuffer.
     *
     * @param bb The ByteBuffer to read from
     * @return FlatTable
     */

  public static FlatTable getRootAs(ByteBuffer bb) {
      return getRootAs(bb, new FlatTable());
  }

  /**
   * Helper method for reading the root FlatTable object
   * from a ByteBuffer.
   *
   * @param bb       The ByteBuffer to read from
   * @param existing FlatTable that may be reused.
   * @return FlatTable
   */
  public static FlatTable getRootAs(ByteBuffer bb, FlatTable existing) {
      bb.order(ByteOrder.LITTLE_ENDIAN);
      return (existing.reinit(bb.getInt(bb.position()) + bb.position(), bb));
  }

    /**
     * Reinitiaizes the Flat Table object with the given mappings.
     * @param offsetIn Position of the table in the buffer
     * @param byteBuffer Byte Buffer
     * @return FlatTable
     */


    public FlatTable reinit(int offsetIn, ByteBuffer byteBuffer) {
        this.initAtOffset(offsetIn, byteBuffer);
        return this;
    }

    public void initAtOffset(int offsetIn, ByteBuffer byteBuffer) {
        reset(offsetIn, byteBuffer);
     }

    public FlatSubTable getSubTable(FlatSubTable obj, int vectorOffset) {
        int o = offset(6);
        return o != 0 ? obj.reinit(indirect(vector(o) + vectorOffset * 4), this.bb) : null;
    }

    public int getNumber() {
        int o = offset(6);
        return o != 0 ? vectorLength(o) : 0;
    }

    public int getCount() {
        int o = offset(4);
        return o != 0 ? this.bb.getInt(o + this.bbPos) : 0;
    }
}
