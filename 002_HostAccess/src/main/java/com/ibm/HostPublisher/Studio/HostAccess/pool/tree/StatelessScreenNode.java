package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

/**
 * This class is the macro tree node that represents a 'stateless screen' in
 * the session tree.  At this time, no extra functionality is added.
 */
public class StatelessScreenNode extends MacroNode
{
  /**
   * Adds nothing to MacroNode; all behaviour comes from the superclass.
   */
  public StatelessScreenNode(SessionTreeData data)
  {
    super(data);
  }
}
