// Stand-in for the maker's logfx library, which no registry serves: only the calls this program
// makes, on java.util.logging.
package net.dalnonia.logfx;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class Logger {

    private static volatile String context = "";

    /** Sets up logging: every line of the root logger's handlers goes under the current context. */
    public static void init() {
        for (Handler handler : java.util.logging.Logger.getLogger("").getHandlers()) {
            handler.setFormatter(new SimpleFormatter() {
                @Override
                public String format(LogRecord logRecord) {
                    return "[" + context + "] " + super.format(logRecord);
                }
            });
        }
    }

    public static void changeContext(String newContext) {
        context = newContext;
    }
}
