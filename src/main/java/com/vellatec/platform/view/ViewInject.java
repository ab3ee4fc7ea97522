package com.vellatec.platform.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be filled with the view of the given id by {@link ViewUtils}. FIELD only, so a
 * Kotlin property's annotation lands on its backing field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * Looked up under the root passed to ViewUtils.inject; if the id is absent, the field is left
     * untouched.
     */
    int value();
}
