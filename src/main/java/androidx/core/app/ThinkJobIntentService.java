package androidx.core.app;

/**
 * Base of the app's job services: work is queued with {@link #enqueueWork} and handled one
 * intent at a time in {@link #onHandleWork}.
 */
public abstract class ThinkJobIntentService extends JobIntentService {
}
