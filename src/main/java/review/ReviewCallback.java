/*
 * Single callback for the end of a review flow.
 */
package review;

/**
 * Told when the in-app review flow has been launched and has finished.
 */
public interface ReviewCallback {
    void onReviewComplete();
}
