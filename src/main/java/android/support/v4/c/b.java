/*
 * A Writer that collects characters and sends each finished line to the debug log under a fixed
 * tag. Newlines end a line and are not logged themselves, and flush or close logs any partial
 * line.
 */
package android.support.v4.c;

import android.util.Log;

import java.io.Writer;

public final class b extends Writer {
   
   private StringBuilder b;
   
   private final String a;


   public b(String tag) {
      StringBuilder buffer = new StringBuilder(128);
      b = buffer;
      a = tag;
   }

   // Logs the buffered text, if any, and empties the buffer.
   private void a() {
      StringBuilder buffer = b;

      // An empty buffer logs nothing, so blank lines and repeated flushes add no log entries.
      if(buffer.length() <= 0) {
         return;
      }

      String tag = a;
      StringBuilder current = b;
      String line = current.toString();
      Log.d(tag, line);
      StringBuilder target = b;
      StringBuilder source = b;
      int length = source.length();
      target.delete(0, length);
   }

   @Override
   public final void close() {
      a();
   }

   @Override
   public final void flush() {
      a();
   }

   @Override
   public final void write(char[] chars, int offset, int count) {
      // Writing "ab\ncd" logs "ab" at once and keeps "cd" buffered until a later newline, flush or
      // close.
      for(int index = 0; index < count; ++index) {
         int position = offset + index;
         char ch = chars[position];
         byte newline = 10;
         if(ch == newline) {
            a();
         } else {
            StringBuilder buffer = b;
            buffer.append(ch);
         }
      }

   }
}
