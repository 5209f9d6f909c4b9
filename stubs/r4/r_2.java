// Stand-in for the ads SDK's video controller (SDK not served; plain stand-in): a the lock,
// b the video behind it (null: the stand-in's ads carry no video), a(callbacks) its events.
package r4;

public class r_2 {
    public final Object a = new Object();
    public Object b;
    private a_2 callbacks;

    public void b(Object video) {
        synchronized (a) {
            b = video;
        }
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class a_2 {
        public abstract void a();
    }
}
