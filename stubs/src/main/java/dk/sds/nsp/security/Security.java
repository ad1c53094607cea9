// Stand-in for the platform's (NSP) security service: the security context of the call on this thread,
// filled by SecurityContextHandler from the call's WS-Security token.
package dk.sds.nsp.security;

public class Security {

    private static final ThreadLocal<SecurityContext> CURRENT = new ThreadLocal<>();

    public static SecurityContext getSecurityContext() {
        return CURRENT.get();
    }

    static void setSecurityContext(SecurityContext securityContext) {
        if (securityContext == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(securityContext);
        }
    }
}
