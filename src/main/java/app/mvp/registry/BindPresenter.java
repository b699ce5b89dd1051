/*
 * Runtime-retained class annotation naming the BasePresenter subclass to build for that class;
 * PresenterFactory.fromAnnotated reads it, and @Inherited extends it to subclasses.
 */
package app.mvp.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.mvp.base.BasePresenter;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface BindPresenter {
    Class<? extends BasePresenter> value();
}
