/*
 * Runtime-kept method annotation naming, by string names in value, the views whose clicks it
 * handles.
 */
package com.zalberex.wrapper.annotation.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Listener for click event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	String[] value();
}
