/*
 * AsyncTask base that registers itself in TaskRegistry under a random id before running and
 * removes itself when its result arrives. Subclasses implement runInBackground and may override
 * onPrepare and onResult. The AsyncTask hooks are final so this bookkeeping cannot be bypassed.
 */
package util.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 跟踪异步任务
 */
public abstract class TrackedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements Trackable {

    //创建任务,并以随机字符串标识
    public String taskId = UUID.randomUUID().toString();

    /**
     * Created in onPreExecute on the thread that calls execute, so posts run on that thread's
     * Looper.
     */
    public Handler handler;

    /**
     * 开始执行后台任务
     * @param params 参数
     * @return 执行结果
     */
    @Override
    public final Result doInBackground(Params... params) {
        Result r = runInBackground(params);
        // AsyncTask calls onCancelled instead of onPostExecute for cancelled tasks, so posting
        // here keeps the registry removal and onResult running.
        if (isCancelled()) {
            //任务被取消时仍给UI线程传递执行结果
            handler.post(new PostExecuteRunnable(TrackedAsyncTask.this, r));
        }

        return r;
    }

    /**
     * 任务执行结束,有一些清理工作
     * @param result 执行结果
     */
    @Override
    public final void onPostExecute(Result result) {

        TaskRegistry.getInstance().tasks.remove(taskId);

        onResult(result);
    }

    @Override
    public final void onPreExecute() {
        // The task is registered before onPrepare runs, so it is tracked even if onPrepare throws.
        TaskRegistry.getInstance().tasks.put(taskId, new WeakReference<Trackable>(this));
        handler = new Handler();
        onPrepare();
    }

    /**
     * 开始执行后台任务
     * @param params 参数
     * @return 执行结果
     */
    public abstract Result runInBackground(Params... params);

    /**
     * 任务结束时的回调
     * @param result 执行结果
     */
    public void onResult(Result result) {
    }

    /**
     * 开始执行任务的准备
     */
    public void onPrepare() {
    }
}
