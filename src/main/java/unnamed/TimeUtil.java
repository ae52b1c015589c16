package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Durations between two times in the trackers' "yyyy-MM-dd HH:mm:ss:SSS" form
 * (AnalyticsTracker.getCurrentDateTime).
 */
final class TimeUtil
{
    /**
     * The difference in seconds as a double, for example ":10:00:000" to ":10:02:500" gives
     * "2.5"; null when either time does not parse.
     */
    static String getDuration(String startTime, String stopTime)
    {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        try
        {
            Date start = format.parse(startTime);
            Date stop = format.parse(stopTime);
            return String.valueOf((stop.getTime() - start.getTime()) / 1000.0);
        } catch (ParseException e)
        {
            return null;
        }
    }
}
