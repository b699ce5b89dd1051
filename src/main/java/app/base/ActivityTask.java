/*
 * Abstract AsyncTask base with unchanged type parameters, which subclasses extend with their own
 * work; attachActivity takes a FragmentActivity.
 */
package app.base;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public void attachActivity(FragmentActivity activity) {
        new WeakReference(activity);
    }
}
