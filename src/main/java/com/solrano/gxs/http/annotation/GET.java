/*
 * Method annotation whose value holds the relative path of a GET request, empty by default.
 */
package com.solrano.gxs.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
	String value() default "";
}
