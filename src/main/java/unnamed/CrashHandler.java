/*
 * Uncaught-exception handler that prints the trace, joins the throwable's text and stack frames
 * into one string, hands it to the shared EventTracker.instance as a crash report, pauses one
 * second and ends the process with status 0.
 */
package unnamed;

import android.content.Context;

/**
 * Crash exception hanlder
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private Context context;
    
    public CrashHandler(Context context)
    {
        this.context = context;
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        throwable.printStackTrace();
        StringBuffer details = new StringBuffer();
        details.append(throwable.getMessage());
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++)
        {
            details.append(stackTrace[i].toString());
        }
        // The result is toString() (class and message), then the message again, then every frame,
        // all run together with no separators.
        String backUpMessage = throwable.toString() + details.toString();
        
        // EventTracker.instance must already be set before any crash reaches this handler.
        EventTracker.instance.reportCrash(context, backUpMessage);
        
        // wait 1 second before exiting
        try
        {
            Thread.sleep(1000);
        } catch (InterruptedException e)
        {
        }

        System.exit(0);
    }
}
