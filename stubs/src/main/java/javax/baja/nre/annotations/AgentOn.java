// Stand-in for the framework's build-time annotation AgentOn (kept at run time for the type registry).
package javax.baja.nre.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface AgentOn
{
  String[] types() default {};
  String requiredPermissions() default "";
  String app() default "";
}
