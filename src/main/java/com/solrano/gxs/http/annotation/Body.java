/*
 * Parameter annotation marking a request body; its type chooses string or file content and
 * defaults to STRING.
 */
package com.solrano.gxs.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {
	Type type() default Type.STRING;

	public enum Type {
		STRING, FILE
	}
}
