// Stand-in for the ads SDK's native ad (SDK not served; plain stand-in). Every loaded ad carries
// the same plain test values; a is its source (headline s()), c its icon (none).
package b6;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

public class n70 extends g5.b_2 {
    public final a_2 a = new a_2();
    public final c_2 c = null;
    private boolean destroyed;

    @Override
    public void a() {
        destroyed = true;
    }

    @Override
    public String b() {
        return "Test Advertiser";
    }

    @Override
    public String c() {
        return "Test ad body";
    }

    @Override
    public String d() {
        return "Install";
    }

    @Override
    public y4.x2_2 e() {
        return new y4.x2_2(a);
    }

    @Override
    public String f() {
        return "Free";
    }

    @Override
    public Double g() {
        return 4.5;
    }

    @Override
    public String h() {
        return "Test Store";
    }

    /** The ad's source: s() the headline, e() the video (none). */
    public static class a_2 {
        public String s() throws RemoteException {
            return "Test Ad";
        }

        public Object e() throws RemoteException {
            return null;
        }
    }

    /** An ad image: b its drawable. */
    public static class c_2 {
        public Drawable b;
    }
}
