/*
 * Stand-in for the vendor's component-framework annotation of the same name (no registry serves
 * it): marks a class as the component service of the given type. Nothing here reads it.
 */
package com.tuya.smart.components.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TuyaComponentsService {
    Class<?> value();
}
