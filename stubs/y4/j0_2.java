// Stand-in for the ads SDK's native ad loader builder (SDK not served; plain stand-in): j1 the
// native-ad listener, O0 the options, M0 the ad listener, a() the loader.
package y4;

import android.os.RemoteException;

public class j0_2 {
    private final b3_2 setup = new b3_2();

    public j0_2(String adUnitId) {
        setup.a = adUnitId;
    }

    public void j1(b6.o70 listener) throws RemoteException {
        setup.b = listener;
    }

    public void O0(b6.lw options) throws RemoteException {
        // the stand-in's test ad is the same whatever the options
    }

    public void M0(q3_2 listener) throws RemoteException {
        setup.c = listener;
    }

    public a3_2 a() throws RemoteException {
        return new a3_2(setup);
    }
}
