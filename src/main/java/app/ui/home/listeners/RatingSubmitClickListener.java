/*
 * Acts on the star rating when the dialog's submit button is pressed, then dismisses the dialog
 * through the parent class.
 */
package app.ui.home.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import app.ui.review.ReviewCompleteListener;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RatingSubmitClickListener extends CancelClickListener {
    private final Activity activity;
    private final RatingBar ratingBar;

    public RatingSubmitClickListener(Activity activity, Dialog dialog, RatingBar ratingBar) {
        super(dialog);
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        // The cast drops any fraction, so 4.5 stars counts as 4 and gets only the thank-you toast.
        int rating = (int) ratingBar.getRating();
        // Only a full five stars starts the in-app review request. One to four stars gives a
        // toast, and zero gives nothing, but the dialog still closes.
        if (rating == 5) {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener<>(activity, manager));
        } else if (rating > 0) {
            Toast.makeText(activity, "Thanks for your feedback :)", Toast.LENGTH_SHORT).show();
        }
        super.onClick(view);
    }
}
