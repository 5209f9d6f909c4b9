// Stand-in for the Play in-app review library's review request (generated name u7.i_2); the library
// is not served here, so this is a plain stand-in: the service answers with review info.
package u7;

public class i_2 implements Runnable {
    private final k_2 service;
    private final o6.j_2<b_2> answer;

    public i_2(k_2 service, o6.j_2<b_2> request, o6.j_2<b_2> answer) {
        this.service = service;
        this.answer = answer;
    }

    @Override
    public void run() {
        k_2.a.b("requestInAppReview answered (%s)", service.c);
        answer.c(new b_2());
    }
}
