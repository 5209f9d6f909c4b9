// Stand-in for the Play in-app review library's review info (generated name u7.b_2); the library is
// not served here, so this is a plain stand-in: a token handed from the request to the flow.
package u7;

public class b_2 {
}
