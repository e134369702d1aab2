/*
 * Immutable set of six playback-mode support flags, serializable through Java serialization only.
 * The masked constructor lets a caller reset any flag to false, and the no-argument constructor
 * uses it to build an all-false instance. equals and hashCode compare all six flags as a value.
 */
package app.media.model;

import java.io.Serializable;

public final class ChromeCastSupports implements Serializable {
   public final boolean isLinearSupported;
   public final boolean isLdvrSupported;
   public final boolean isNdvrSupported;
   public final boolean isReplaySupported;
   public final boolean isStartOverSupported;
   public final boolean isVodSupported;

   // Every bit set in defaultsMask resets the matching flag to false.
   public ChromeCastSupports(boolean isLinearSupported, boolean isLdvrSupported, boolean isNdvrSupported, boolean isReplaySupported, boolean isStartOverSupported, boolean isVodSupported, int defaultsMask) {
      super();
      // Bit values follow parameter order: 1 linear, 2 Ldvr, 4 Ndvr, 8 replay, 16 start-over, 32
      // VOD. A mask of 10 (2+8) clears only isLdvrSupported and isReplaySupported.
      if ((defaultsMask & 1) != 0) {
         isLinearSupported = false;
      }

      if ((defaultsMask & 2) != 0) {
         isLdvrSupported = false;
      }

      if ((defaultsMask & 4) != 0) {
         isNdvrSupported = false;
      }

      if ((defaultsMask & 8) != 0) {
         isReplaySupported = false;
      }

      if ((defaultsMask & 16) != 0) {
         isStartOverSupported = false;
      }

      if ((defaultsMask & 32) != 0) {
         isVodSupported = false;
      }

      // Fields are assigned only after masking, so a set bit wins over a true argument.
      this.isLinearSupported = isLinearSupported;
      this.isLdvrSupported = isLdvrSupported;
      this.isNdvrSupported = isNdvrSupported;
      this.isReplaySupported = isReplaySupported;
      this.isStartOverSupported = isStartOverSupported;
      this.isVodSupported = isVodSupported;
   }

   public ChromeCastSupports() {
      // 63 is 1+2+4+8+16+32, every bit, so all six flags end up false whatever the arguments say.
      this(false, false, false, false, false, false, 63);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChromeCastSupports(isLinearSupported=");
      builder.append(this.isLinearSupported);
      builder.append(", isLdvrSupported=");
      builder.append(this.isLdvrSupported);
      builder.append(", isNdvrSupported=");
      builder.append(this.isNdvrSupported);
      builder.append(", isReplaySupported=");
      builder.append(this.isReplaySupported);
      builder.append(", isStartOverSupported=");
      builder.append(this.isStartOverSupported);
      builder.append(", isVodSupported=");
      builder.append(this.isVodSupported);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Folds the flags as result*31+bit in declaration order. With all six true, the running
      // value is 1, 32, 993, 30784, 954305 and finally 29583456.
      int result = this.isLinearSupported ? 1 : 0;
      result = result * 31 + (this.isLdvrSupported ? 1 : 0);
      result = result * 31 + (this.isNdvrSupported ? 1 : 0);
      result = result * 31 + (this.isReplaySupported ? 1 : 0);
      result = result * 31 + (this.isStartOverSupported ? 1 : 0);
      result = result * 31 + (this.isVodSupported ? 1 : 0);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once. Otherwise the argument must be a ChromeCastSupports
      // with all six flags matching, and null fails the instanceof test.
      if (this != other) {
         if (other instanceof ChromeCastSupports) {
            ChromeCastSupports that = (ChromeCastSupports)other;
            boolean sameLinear;
            if (this.isLinearSupported == that.isLinearSupported) {
               sameLinear = true;
            } else {
               sameLinear = false;
            }

            if (!sameLinear) {
               return false;
            }

            if (this.isLdvrSupported != that.isLdvrSupported) {
               return false;
            }

            if (this.isNdvrSupported != that.isNdvrSupported) {
               return false;
            }

            if (this.isReplaySupported != that.isReplaySupported) {
               return false;
            }

            if (this.isStartOverSupported != that.isStartOverSupported) {
               return false;
            }

            if (this.isVodSupported != that.isVodSupported) {
               return false;
            }

            return true;
         }

         return false;
      } else {
         return true;
      }
   }
}
