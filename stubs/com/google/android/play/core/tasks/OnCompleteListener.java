// Stand-in for Play Core review: completes at once, with no UI.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
