package lanlebex;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs an exception that LanleBex has caught, with the name of the thread it happened on.
 */
public class MyExceptionHandler {

    public void logException(Thread t, Throwable e) {
        Logger.getLogger(LanleBex.class.getName()).log(Level.SEVERE,
                "Exception in thread " + t.getName(), e);
    }

}
