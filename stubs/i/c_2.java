// Stand-in for androidx's StartActivityForResult contract under its generated name; k.i_2 hands the
// registration on to the real contract.
package i;

public class c_2 {
}
