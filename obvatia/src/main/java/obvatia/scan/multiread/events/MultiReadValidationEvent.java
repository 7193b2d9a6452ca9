/*
 * Carries two lists of stack contents, the validated ones and the exceptions. Both start empty, so
 * a listener can read them even when the phase set neither. The setters replace the lists rather
 * than copying into them.
 */
package obvatia.scan.multiread.events;

import obvatia.bl.scan.MultiReadStackCheckStackContents;

import java.util.ArrayList;
import java.util.List;

// The outcome of a multi-read phase, handed to the task's listener.
public class MultiReadValidationEvent {

    private List<MultiReadStackCheckStackContents> allValidated = new ArrayList<>();
    private List<MultiReadStackCheckStackContents> allExceptions = new ArrayList<>();

    public List<MultiReadStackCheckStackContents> getAllValidated() {
        return allValidated;
    }

    public void setAllValidated(List<MultiReadStackCheckStackContents> allValidated) {
        this.allValidated = allValidated;
    }

    public List<MultiReadStackCheckStackContents> getAllExceptions() {
        return allExceptions;
    }

    public void setAllExceptions(List<MultiReadStackCheckStackContents> allExceptions) {
        this.allExceptions = allExceptions;
    }
}
