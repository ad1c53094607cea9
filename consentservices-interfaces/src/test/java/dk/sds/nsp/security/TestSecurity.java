package dk.sds.nsp.security;

/** Sets the security context of the current thread, as the NSP security stand-in does for a call. */
public class TestSecurity {

    public static void set(SecurityContext securityContext) {
        Security.setSecurityContext(securityContext);
    }
}
