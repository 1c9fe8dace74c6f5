/*
 * Parses text into a Long of a given radix, returning null instead of throwing for empty,
 * malformed or out-of-range input.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StringNumberKt extends StringBase {
   @Nullable
   public static final Long parseLong(@NotNull String s) {
      Intrinsics.e(s, "<this>");
      return parseLongRadix(s, 10);
   }

   @Nullable
   public static final Long parseLongRadix(@NotNull String s, int radix) {
      Intrinsics.e(s, "<this>");
      CharDigits.checkRadix(radix);
      int length = s.length();
      if (length == 0) {
         return null;
      }

      int index = 0;
      char firstChar = s.charAt(0);
      int compared = Intrinsics.compare(firstChar, 48);
      // Lower bound for the negative accumulator: minus Long.MAX_VALUE for positive results,
      // widened to Long.MIN_VALUE after a leading '-'.
      long limit = -9223372036854775807L;
      boolean negative = true;
      // A first character comparing below '0' (48) must be a sign. A sign alone, or any other such
      // character, yields null.
      if (compared < 0) {
         if (length == 1) {
            return null;
         }

         if (firstChar == '-') {
            limit = Long.MIN_VALUE;
            index = 1;
         } else {
            if (firstChar != '+') {
               return null;
            }

            negative = false;
            index = 1;
         }
      } else {
         negative = false;
      }

      // The value is accumulated as a negative number; the initial bound is Long.MIN_VALUE / 36.
      long result = 0L;
      long limitBeforeMul = -256204778801521550L;
      for (; index < length; index++) {
         int digit = CharDigits.digitOf(s.charAt(index), radix);
         if (digit < 0) {
            return null;
         }

         if (result < limitBeforeMul) {
            // Once the bound has become the exact limit / radix, falling below it again means the
            // next multiplication would overflow.
            if (limitBeforeMul != -256204778801521550L) {
               return null;
            }

            limitBeforeMul = limit / radix;
            if (result < limitBeforeMul) {
               return null;
            }
         }

         long multiplied = result * radix;
         long digitValue = digit;
         // Rejects input when subtracting the digit would pass the limit. Example: radix 10 and
         // "-12" give -1, then -12, and the result is returned without negation.
         if (multiplied < limit + digitValue) {
            return null;
         }

         result = multiplied - digitValue;
      }

      return negative ? Long.valueOf(result) : Long.valueOf(-result);
   }
}
