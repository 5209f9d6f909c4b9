// Stand-in for an AppCompat helper under its generated name; the first commit only declares a field of this type.
package k;

public class h_2 {
}
