// Stand-in for the maker's common library: string checks.
package dk.dortaren.common.util;

public class StringUtil {

    public static boolean isAnyNullOrEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
