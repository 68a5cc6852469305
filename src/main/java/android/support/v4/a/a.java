/*
 * Holds an integer id, one listener slot and four flags, with a check before the listener is
 * cleared and a short text form for logging.
 */
package android.support.v4.a;

public final class a {
   
   public int a_2;
   
   public b b;
   
   public boolean c;
   
   public boolean d;
   
   public boolean e;
   
   public boolean f;


   public final void a(b listener) {
      if(b == null) {
         throw new IllegalStateException("No listener register");
      } else if(b != listener) {
         throw new IllegalArgumentException("Attempting to unregister the wrong listener");
      } else {
         b = null;
      }
   }

   @Override
   public final String toString() {
      // The result looks like "a{1b2c3d id=5}": the helper writes the name and identity hash, and
      // this method appends the id and the closing brace.
      StringBuilder builder = new StringBuilder(64);
      android.support.v4.c.a.a(this, builder);
      builder.append(" id=");
      int id = a_2;
      builder.append(id);
      String suffix = "}";
      builder.append(suffix);
      return builder.toString();
   }
}
