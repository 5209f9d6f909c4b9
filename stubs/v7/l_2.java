// Stand-in for the Play in-app review library's connect-and-request step (generated name v7.l_2);
// the library is not served here, so this is a plain stand-in.
package v7;

public class l_2 implements Runnable {
    private final r_2 connection;
    private final o6.j_2 source;
    private final Runnable request;

    public l_2(r_2 connection, o6.j_2 source, Runnable request) {
        this.connection = connection;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        connection.c.b("Initiate binding to the service.");
        // A request whose task has already ended is not sent again.
        if (!source.a.m()) {
            request.run();
        }
    }
}
