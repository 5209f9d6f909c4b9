// Stand-in for the SDK's shared helpers (SDK not served; plain stand-in): l a not-null check,
// C a task already failed with the given exception (used by the review flow).
package o5;

public class k_2 {
    public static void l(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static <T> o6.i_2<T> C(Exception e) {
        o6.j_2<T> source = new o6.j_2<>();
        source.b(e);
        return source.a;
    }
}
