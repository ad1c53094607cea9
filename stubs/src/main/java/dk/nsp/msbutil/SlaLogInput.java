// Stand-in for the platform's registry client library: names the calling application in the SLA log.
package dk.nsp.msbutil;

public class SlaLogInput {

    private String appName;
    private String shortAppName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setShortAppName(String shortAppName) {
        this.shortAppName = shortAppName;
    }
}
