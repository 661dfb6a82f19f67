package observers;

import dalveRo.BootloaderModel;

/**
 * Told by BootloaderModel of every version and console change.
 */
public abstract class ABootloaderObserver {

    /**
     * One method serves every change; whatChanged tells the kinds apart.
     */
    public abstract void handleEvent(BootloaderModel model, String whatChanged, String changed);
}
