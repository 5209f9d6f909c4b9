// Stand-in for the Play services task library's completion listener (generated name o6.d_2); the
// library is not served here, so this is a plain stand-in.
package o6;

public interface d_2 {
    /** Called on the main thread once the task has completed. */
    void a(i_2 task);
}
