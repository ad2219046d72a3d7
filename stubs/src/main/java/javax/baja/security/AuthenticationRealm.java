// Stand-in for the framework's realm a user authenticates to (a station session).
package javax.baja.security;

public interface AuthenticationRealm
{
}
