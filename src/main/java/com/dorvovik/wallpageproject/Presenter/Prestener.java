/*
 * Marks a view field for PresenterManager to fill; runtime retention keeps it visible to
 * getAnnotation.
 */
package com.dorvovik.wallpageproject.Presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Prestener {

}
