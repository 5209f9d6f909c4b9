// Stand-in for the ads SDK's background load task (SDK not served; plain stand-in): runs the
// loader's request as the direct call does.
package r4;

import android.os.RemoteException;

public class t_2 implements Runnable {
    private final e_2 loader;
    private final y4.j2_2 request;

    public t_2(e_2 loader, y4.j2_2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.c.d3(loader.a.a(loader.b, request));
        } catch (RemoteException e) {
            b6.ke0.e("Failed to load ad.", e);
        }
    }
}
