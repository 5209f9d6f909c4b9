/*
 * Completion listener that writes one debug line under the "ReviewFlow" tag, with task.n()
 * appended.
 */
package review;

import android.util.Log;

/**
 * Completion listener on the review-flow task when the flow did not finish at once; it only
 * records how the flow ended.
 */
public class ReviewFlowListener implements o6.d_2 {
    @Override
    public void a(o6.i_2 task) {
        Log.d("ReviewFlow", "review flow finished, successful: " + task.n());
    }
}
