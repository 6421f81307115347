/*
 * Runtime-kept method annotation naming, by int ids in value, the views whose item clicks it
 * handles.
 */
package com.zalberex.wrapper.annotation.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Listener of item click event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
	int[] value();
}
