// Stand-in for the framework's build-time annotation NiagaraEnum (kept at run time for the type registry).
package javax.baja.nre.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface NiagaraEnum
{
  Range[] range() default {};
  String defaultValue() default "";
}
