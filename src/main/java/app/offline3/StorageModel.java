/*
 * Immutable value holding available memory, memory used by downloads and total memory as longs,
 * with equals, hashCode and toString based on all three fields.
 */
package app.offline3;

public final class StorageModel {
   public final long availableMemory;

   public final long downloadMemoryUsed;

   public final long totalMemory;

   /**
    * The no-argument form gives a model with all three values set to 0.
    */
   public StorageModel() {
      this(0L, 0L, 0L);
   }

    public StorageModel(long availableMemory, long downloadMemoryUsed, long totalMemory) {
    this.availableMemory = availableMemory;
    this.downloadMemoryUsed = downloadMemoryUsed;
    this.totalMemory = totalMemory;
  }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof StorageModel)) {
         return false;
      } else {
         StorageModel that = (StorageModel)other;
         if(this.availableMemory != that.availableMemory) {
            return false;
         } else if(this.downloadMemoryUsed != that.downloadMemoryUsed) {
            return false;
         } else {
            return this.totalMemory == that.totalMemory;
         }
      }
   }

   public int hashCode() {
      // Combines the three field hashes with multiplier 31 in field order, so models that are
      // equal under equals always share a hash.
      return (31 * (31 * Long.hashCode(this.availableMemory) + Long.hashCode(this.downloadMemoryUsed)) + Long.hashCode(this.totalMemory));
   }

   public String toString() {
      StringBuilder builder = new StringBuilder().append("StorageModel(availableMemory=").append(this.availableMemory).append(", downloadMemoryUsed=").append(this.downloadMemoryUsed).append(", totalMemory=").append(this.totalMemory).append(')');
      return builder.toString();
   }
}
