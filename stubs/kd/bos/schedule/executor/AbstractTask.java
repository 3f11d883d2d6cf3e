// Stand-in for the host platform's scheduled-task base: the scheduler makes a new task and calls execute.
package kd.bos.schedule.executor;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;

public abstract class AbstractTask {

    /**
     * Runs the task once with the schedule's parameters.
     */
    public abstract void execute(RequestContext requestContext, Map<String, Object> map) throws KDException;
}
