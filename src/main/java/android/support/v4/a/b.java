package android.support.v4.a;

/**
 * Listener that a loader a reports its loaded data to.
 */
public interface b {
   void a(a loader, Object data);
}
