package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;

import javax.swing.ImageIcon;

/**
 * PoolNodeData is the user object for PoolNode.
 *
 * This stores the pool properties.
 */
public class PoolNodeData extends SessionTreeData {
        PoolProperties props;
        private int screenCount;

        public PoolNodeData(String nodeText, ImageIcon nodeIcon, PoolProperties props) {
            super(nodeText, nodeIcon);
            this.props = props;
            // Numbering starts at 1, so the first getScreenName on a new pool yields the prefix
            // followed by 1.
            screenCount = 1;
        }

        /**
         * @param pp the PoolProperties to be used with this node 
         */
        public void setProps(PoolProperties pp) {
        	props = pp;
        }

        public PoolProperties getProps() {
        	return props;
        }

        public int getScreenCount() {
        	return screenCount;
        }
        
        /**
         * No range check; PoolNode.resetScreen can drive this to zero or below.
         */
        public void setScreenCount(int c) {
        	screenCount = c;
        }
}
