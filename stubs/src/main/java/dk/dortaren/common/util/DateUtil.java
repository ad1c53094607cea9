// Stand-in for the maker's common library: dates aligned to the start of their day, default time zone.
package dk.dortaren.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtil {

    public static Date alignToDay(Date date) {
        ZoneId zone = ZoneId.systemDefault();
        return Date.from(date.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
    }

    public static Date daysFromTodayAligned(int days) {
        return startOf(LocalDate.now().plusDays(days));
    }

    public static Date yearsFromTodayAligned(int years) {
        return startOf(LocalDate.now().plusYears(years));
    }

    private static Date startOf(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
