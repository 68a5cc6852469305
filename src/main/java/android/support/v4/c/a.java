/*
 * Writes a short identity tag for an object into the caller's builder, and toString methods use it
 * as their prefix.
 */
package android.support.v4.c;

public final class a {

   // Appends "SimpleName{identityHash" (or "null") to the builder.
   public static void a(Object obj, StringBuilder builder) {
      if(obj == null) {
         String text = "null";
         builder.append(text);
      } else {
         String simpleName = obj.getClass().getSimpleName();
         String name;
         if(simpleName != null) {
            int length = simpleName.length();
            // An empty simple name, as anonymous classes have, is treated like a missing one, so
            // the fallback below runs.
            if(length <= 0) {
               name = null;
            } else {
               name = simpleName;
            }
         } else {
            name = null;
         }

         if(name != null) {
            builder.append(name);
         } else {
            Class type = obj.getClass();
            String fullName = type.getName();
            char separator = 46;
            // Strips the package, e.g. "x.y.Outer$1" becomes "Outer$1". With no dot (index -1) or
            // a leading dot (index 0), the full name is kept.
            int dotIndex = fullName.lastIndexOf(separator);
            if(dotIndex > 0) {
               int start = dotIndex + 1;
               fullName = fullName.substring(start);
            }

            builder.append(fullName);
         }

         // No closing brace is written here; the caller must append its own text and the "}".
         builder.append('{');
         int hash = System.identityHashCode(obj);
         String hex = Integer.toHexString(hash);
         builder.append(hex);
      }
   }
}
