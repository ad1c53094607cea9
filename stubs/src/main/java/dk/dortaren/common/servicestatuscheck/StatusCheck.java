// Stand-in for the maker's common library: names the exceptions of a method that are the caller's fault.
package dk.dortaren.common.servicestatuscheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StatusCheck {

    Class<? extends Throwable>[] exceptions() default {};
}
