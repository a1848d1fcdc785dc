/* Stand-in for com.activeandroid.annotation.Column of ActiveAndroid (not on Maven Central): a field stored in a column. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean index() default false;

    boolean notNull() default false;

    String[] uniqueGroups() default {};

    ConflictAction[] onUniqueConflicts() default {};

    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }
}
