// Stand-in for the SOSI library (seal): a certificate's subject, read from "SubjectDN={...,Serial=PID},...".
package dk.sosi.seal.pki;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CertificateInfo {

    private static final Pattern SUBJECT_SERIAL = Pattern.compile("SubjectDN=\\{[^}]*Serial=([^,}]+)");

    private final String subjectSerialNumber;

    private CertificateInfo(String subjectSerialNumber) {
        this.subjectSerialNumber = subjectSerialNumber;
    }

    public static CertificateInfo fromString(String text) {
        Matcher matcher = SUBJECT_SERIAL.matcher(text);
        if (!matcher.find()) {
            throw new IllegalArgumentException("No subject serial in " + text);
        }
        return new CertificateInfo(matcher.group(1));
    }

    public String getSubjectSerialNumber() {
        return subjectSerialNumber;
    }
}
