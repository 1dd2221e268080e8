// Stand-in for Play Core review.
package com.google.android.play.core.review;

public class ReviewInfo {
}
