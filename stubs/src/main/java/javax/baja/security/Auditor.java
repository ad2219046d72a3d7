// Stand-in for the framework's audit trail (a station service that records audit events).
package javax.baja.security;

public interface Auditor
{
  void audit(AuditEvent event);
}
