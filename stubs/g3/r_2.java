// Stand-in for Glide's GlideException (a failed load) under its generated name.
package g3;

public class r_2 extends Exception {
    public r_2(Exception cause) {
        super(cause);
    }
}
