/*
 * Parameter annotation naming a query key, as checkAppVersion does for versionUid; retained at
 * runtime for reflection.
 */
package com.solrano.gxs.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
	String value() default "";
}
