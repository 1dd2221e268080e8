/*
 * Completes the in-app review. When the review-info request succeeds, it launches the review flow
 * with that result. A failed request is dropped without any message.
 */
package app.ui.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewCompleteListener<T> implements OnCompleteListener<T> {
    private final Activity activity;
    private final ReviewManager manager;

    public ReviewCompleteListener(Activity activity, ReviewManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<T> task) {
        if (task.isSuccessful()) {
            // The result is cast to ReviewInfo, so this listener may only be added to a
            // review-info request.
            manager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
