// Stand-in for the Play in-app review library's request clean-up listener (generated name v7.j_2);
// the library is not served here, so this is a plain stand-in.
package v7;

public class j_2 implements o6.d_2 {
    private final r_2 connection;
    private final o6.j_2 source;

    public j_2(r_2 connection, o6.j_2 source) {
        this.connection = connection;
        this.source = source;
    }

    @Override
    public void a(o6.i_2 task) {
        synchronized (connection.g) {
            connection.f.remove(source);
        }
        connection.release();
    }
}
