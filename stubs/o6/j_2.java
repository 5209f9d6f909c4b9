// Stand-in for the Play services task completion source (generated name o6.j_2); the library is
// not served here, so this is a plain stand-in.
package o6;

public class j_2<T> {
    /** The task this source completes. */
    public final i_2<T> a = new i_2<>();

    /** Completes the task with a failure. */
    public void b(Exception e) {
        a.finish(null, e);
    }

    /** Completes the task with a result. */
    public void c(T result) {
        a.finish(result, null);
    }
}
