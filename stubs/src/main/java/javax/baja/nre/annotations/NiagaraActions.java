// Stand-in for the framework's build-time annotation NiagaraActions (kept at run time for the type registry).
package javax.baja.nre.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface NiagaraActions
{
  NiagaraAction[] value();
}
