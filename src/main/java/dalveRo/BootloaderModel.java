/*
 * Holds a bootloader version string and a queue of console text, and notifies two separate
 * observer lists. setVersion informs the listeners added through addPropertyChangeListener, while
 * setConsoleText appends to the queue and then informs the listeners added through
 * addConsolePropertyChangeListener. getConsoleText takes entries off in the order they were added.
 * Only the two console methods are synchronized; the version field and the observer lists are not.
 */
package dalveRo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import observers.ABootloaderObserver;

public class BootloaderModel {

    public boolean updateValueFlag = true;
    List<ABootloaderObserver> modelObserver = new ArrayList<>();
    List<ABootloaderObserver> consoleObserver = new ArrayList<>();
    private String version = null;

    private List<String> console = new ArrayList<>();

    public void setVersion(String version) {
        this.version = version;
        callObservers("Version", version);
    }

    public String getVersion() {
        return version;
    }

    /**
     * The observers run while this model's lock is still held, so a reader calling getConsoleText
     * from another thread waits until they finish.
     */
    public synchronized void setConsoleText(String text) {
        console.add(text);
        callConsoleObservers("Console", text);
    }

    // Removes and returns the oldest console entry
    public synchronized String getConsoleText() {
        Iterator<String> iterate = console.iterator();
        // On an empty queue next() throws NoSuchElementException, so a caller must only read after
        // at least one setConsoleText.
        String element = iterate.next();
        iterate.remove();
        return element;
    }

    public void addPropertyChangeListener(ABootloaderObserver listener) {
        modelObserver.add(listener);
    }

    public void addConsolePropertyChangeListener(ABootloaderObserver listener) {
        consoleObserver.add(listener);
    }

    /**
     * Observers are called in the order they were registered, on the caller's thread.
     */
    public void callObservers(String whatChanged, String changed) {
        for (ABootloaderObserver observer : modelObserver) {
            observer.handleEvent(this, whatChanged, changed);
        }
    }

    public void callConsoleObservers(String whatChanged, String changed) {
        for (ABootloaderObserver observer : consoleObserver) {
            observer.handleEvent(this, whatChanged, changed);
        }
    }
}
