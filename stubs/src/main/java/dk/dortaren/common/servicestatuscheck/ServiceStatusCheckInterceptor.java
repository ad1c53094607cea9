// Stand-in for the maker's common library: logs a failure of the service, leaving out the caller's faults.
package dk.dortaren.common.servicestatuscheck;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.log4j.Logger;

public class ServiceStatusCheckInterceptor {

    private static final Logger logger = Logger.getLogger("servicestatus");

    @AroundInvoke
    public Object check(InvocationContext ctx) throws Exception {
        try {
            return ctx.proceed();
        } catch (Exception e) {
            StatusCheck statusCheck = ctx.getMethod().getAnnotation(StatusCheck.class);
            if (statusCheck != null) {
                for (Class<? extends Throwable> callerFault : statusCheck.exceptions()) {
                    if (callerFault.isInstance(e)) {
                        throw e;
                    }
                }
            }
            logger.error("Service failure in " + ctx.getMethod().getName() + ": " + e.getMessage());
            throw e;
        }
    }
}
