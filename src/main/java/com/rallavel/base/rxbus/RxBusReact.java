/*
 * Runtime-kept method annotation naming the event class a method reacts to, plus a tag and thread
 * names for subscribing and observing, each with a string default.
 */
package com.rallavel.base.rxbus;

import android.support.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusReact {
    @NonNull
    Class clazz();

    String tag() default "default";

    String subscribeOn() default "immediate";

    String observeOn() default "immediate";
}
