/*
 * Accumulates a hash starting at 1 as multiplier*hash + h per value, with null counted as 0 and
 * booleans as 1 or 0; with the default 31, appending true and then null gives 31*32 = 992.
 */
package obfuscated;

public class HashBuilder {
	public static int multiplier = 31;
	public int hash;

	public HashBuilder() {
		this.hash = 1;
	}

	public HashBuilder append(Object obj) {
		this.hash = multiplier * this.hash + (obj == null ? 0 : obj.hashCode());
		return this;
	}

	public final HashBuilder appendBoolean(boolean value) {
		this.hash = multiplier * this.hash + (value ? 1 : 0);
		return this;
	}

	public int getHash() {
		return this.hash;
	}
}
