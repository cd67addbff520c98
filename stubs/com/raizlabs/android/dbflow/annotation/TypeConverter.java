// Stand-in for DBFlow 4's @TypeConverter annotation (own small replacement; marks a converter class).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeConverter {
    Class<?>[] allowedSubtypes() default {};
}
