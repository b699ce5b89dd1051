/*
 * Builds presenters by reflection from a presenter class, often one taken from a BindPresenter
 * annotation on a host class.
 */
package app.mvp.registry;

import androidx.annotation.Nullable;

import app.mvp.base.Presenter;

public class PresenterFactory<P extends Presenter> {
    public Class<P> presenterClass;

    public PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Returns null when the class carries no BindPresenter annotation, so callers must check
     * before calling newPresenter.
     */
    @Nullable
    public static <P extends Presenter> PresenterFactory<P> fromAnnotated(Class<?> activityClass) {
        BindPresenter annotation = activityClass.getAnnotation(BindPresenter.class);
        Class activityPresenterClass = null;
        if (annotation != null) {
            activityPresenterClass = annotation.value();
        }

        return activityPresenterClass != null ? new PresenterFactory(activityPresenterClass) : null;
    }

    /**
     * Needs a no-argument constructor; exceptions caught during reflection are rethrown wrapped in
     * a RuntimeException.
     */
    public P newPresenter() {
        try {
            return (P) this.presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
