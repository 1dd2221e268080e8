// Stand-in for Play Core review: completes at once, with no UI.
package com.google.android.play.core.review;

public class ReviewInfo {
}
