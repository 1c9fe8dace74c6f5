/*
 * Builds a request body from name/value pairs. The Builder URL-encodes each name and value, and
 * the body keeps immutable copies of both lists. One routine either writes the pairs as name=value
 * joined by '&', or writes them to a scratch buffer to count the bytes, so the measured length
 * matches what is written.
 */
package obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class FormBody extends RequestBodies {
  public static final qz CONTENT_TYPE =
      qz.b("");

  public final List<String> encodedNames;
  public final List<String> encodedValues;

  /**
   * Pairing relies on both lists having the same length, because writing reads each value by its
   * name's index.
   */
  public FormBody(List<String> encodedNames, List<String> encodedValues) {
    this.encodedNames = CollectionUtil.immutableCopy(encodedNames);
    this.encodedValues = CollectionUtil.immutableCopy(encodedValues);
  }

  @Override public qz contentType() {
    return CONTENT_TYPE;
  }

  @Override public long contentLength() {
    return writeOrMeasure(null, true);
  }

  @Override public void writeTo(i6 sink) {
    writeOrMeasure(sink, false);
  }

  /**
   * Writes the form to {@code sink}, or, when {@code countBytes} is set, only measures its
   * encoded length.
   */
  public final long writeOrMeasure(i6 sink, boolean countBytes) {
    Buffer2 buffer;
    if (countBytes) {
      buffer = new Buffer2();
    } else {
      buffer = sink.a();
    }

    // The pairs a,b and c,d produce a=b&c=d; an empty form writes nothing and measures 0.
    for (int i = 0, size = encodedNames.size(); i < size; i++) {
      if (i > 0) buffer.writeByte('&');
      buffer.p(encodedNames.get(i));
      buffer.writeByte('=');
      buffer.p(encodedValues.get(i));
    }

    // Only the measuring pass reports a size; a real write returns 0.
    if (countBytes) {
      long byteCount = buffer.size();
      buffer.e();
      return byteCount;
    }

    return 0;
  }

  public static final class Builder {
    public final List<String> names = new ArrayList<>();
    public final List<String> values = new ArrayList<>();

    /** Add new key-value pair. */
    public FormBody.Builder add(String name, String value) {
      names.add(UrlCodec.encode(name, "", false, false, true, true));
      values.add(UrlCodec.encode(value, "", false, false,
          true, true));
      return this;
    }

    public FormBody build() {
      return new FormBody(names, values);
    }
  }
}
