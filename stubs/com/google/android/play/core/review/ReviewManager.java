// Stand-in for Play Core review.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() { return new Task<>(new ReviewInfo()); }

    /**
     * Only logs here; Play Core shows review UI.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "Review flow launched");
        return new Task<>(null);
    }
}
