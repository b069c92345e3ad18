package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.lang.reflect.Method;

/**
 * User object of a macro step node. Besides its text and icon, it keeps the HostAccessUIMacro
 * method that rebuilds the step, and the arguments for that method.
 */
public class MacroNodeData extends SessionTreeData
{
    private Method method;
    private Object[] parameters;

    public MacroNodeData()
    {
        super();
    }

    public void setMethod(Method method)
    {
        this.method = method;
    }

    /**
     * For screen steps, element 2 is the screen description.
     */
    public Object[] getParameters()
    {
        return parameters;
    }

    public void setParameters(Object[] parameters)
    {
        this.parameters = parameters;
    }
}
