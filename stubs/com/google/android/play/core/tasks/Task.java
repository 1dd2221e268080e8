// Stand-in for Play Core review.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) { this.result = result; }

    public boolean isSuccessful() { return true; }

    public T getResult() { return result; }

    /**
     * Calls listener immediately; Play Core calls back later.
     */
    public void addOnCompleteListener(OnCompleteListener<T> listener) { listener.onComplete(this); }
}
