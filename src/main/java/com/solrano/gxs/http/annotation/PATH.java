/*
 * Parameter annotation carrying a path name, kept at runtime so it can be read by reflection.
 */
package com.solrano.gxs.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PATH {
	String value() default "";
}
