// Stand-in for the Play in-app review library's review error (generated name u7.a_2); the library is
// not served here, so this is a plain stand-in.
package u7;

public class a_2 extends Exception {
    public a_2(int errorCode) {
        super("Review Error(" + errorCode + ")");
    }
}
