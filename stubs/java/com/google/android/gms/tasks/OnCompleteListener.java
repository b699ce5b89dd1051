package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCompleteListener (play-services-tasks, not served from Maven Central).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
