/*
 * Stores int keys and object values in parallel arrays. A removed entry is marked by a shared
 * sentinel and dropped lazily. Each positional read first compacts the arrays if removals are
 * pending, so positions count live entries only.
 */
package android.support.v4.c;

public final class c {

   /**
    * Marker put in a value slot to flag a removed entry; it is compared by identity.
    */
   private static final Object a = new Object();
   private boolean b;
   private int[] c;
   private int e;
   private Object[] d;



   // Moves the remaining entries forward over the deleted ones.
   private void c() {
      int size = e;
      int[] keys = c;
      Object[] values = d;
      int target = 0;

      // Example: values [x, DEL, y] with size 3 become [x, y] with size 2, and each key moves with
      // its value. Slots past the new size keep their old contents.
      for(int index = 0; index < size; ++index) {
         Object value = values[index];
         Object deleted = a;
         if(value != deleted) {
            if(index != target) {
               int key = keys[index];
               keys[target] = key;
               values[target] = value;
            }

            ++target;
         }
      }

      b = false;
      e = target;
   }

   public final int a() {
      boolean needsCompact = b;
      if(needsCompact) {
         this.c();
      }

      return e;
   }

   /**
    * The index is a position from 0 to a() minus one after compaction, not a key.
    */
   public final int a(int index) {
      boolean needsCompact = b;
      if(needsCompact) {
         this.c();
      }

      return c[index];
   }

   public final Object b(int index) {
      boolean needsCompact = b;
      if(needsCompact) {
         this.c();
      }

      return d[index];
   }

   /**
    * Nulls the values up to the current size, dropping references to them. The keys stay in place
    * because a size of 0 hides them.
    */
   public final void b() {
      int size = e;
      Object[] values = d;

      for(int index = 0; index < size; ++index) {
         values[index] = null;
      }

      e = 0;
      b = false;
   }
}
