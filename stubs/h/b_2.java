// Stand-in for androidx's ActivityResultCallback under its generated name.
package h;

public interface b_2<O> {
    void a(O result);
}
