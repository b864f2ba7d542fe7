/*
 * Stand-in for the vendor's Optimus annotation of the same name (no registry serves it): marks a
 * class as the Optimus service of the given type. Nothing here reads it.
 */
package com.tuya.smart.optimus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TuyaOptimusService {
    Class<?> value();
}
