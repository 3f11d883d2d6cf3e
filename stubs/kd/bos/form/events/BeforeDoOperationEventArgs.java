// Stand-in for the host platform's event arguments before a form operation runs: the plug-in may cancel it.
package kd.bos.form.events;

public class BeforeDoOperationEventArgs {

    /**
     * True when a plug-in cancelled the operation.
     */
    public boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
