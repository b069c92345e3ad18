/*
 * Holds the settings of a connection pool: its name, a pooling switch, minimum and maximum
 * connection counts, idle and busy time limits, an overflow flag and a connection timeout. The
 * constructor chain takes each setting it is not given from Util defaults. Listening starts off
 * here, unlike the connection-side holders, so the setters leave bHasChanged alone until
 * setListenForChange(true) is called. bMacroChanged is a separate flag that starts false and
 * changes only through its own setter.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

import com.ibm.HostPublisher.Server.Util;

public class PoolProperties {
	/*  explanation of booleans:

	bHasChanged = used to determine if pool properties have been edited

	bListenForChange = used internally to determine if the setters should mark the properties as changed
	*/


	protected int maxIdleTime;
	protected int maxBusyTime;
	/**
	 * Each count is stored as given; any relation between min and max is left to the caller.
	 */
	protected int minConnections;
	protected int maxConnections;
	protected boolean overflowAllowed;
	protected int connectionTimeout;
	protected boolean poolingEnabled;
	protected String poolName;
	protected boolean bHasChanged;
	/**
	 * This flag is independent of bHasChanged: setHasChanged never touches it, and no setter
	 * raises it.
	 */
	protected boolean bMacroChanged;
	protected boolean bListenForChange;

	/**
	 * Through the chain, the empty name gets Util defaults for pooling, both counts, idle time,
	 * busy time, overflow and timeout.
	 */
	public PoolProperties(){
		this("");
	}

	public PoolProperties(String poolName){
		this(poolName, Util.getDefaultPoolingEnabled());
	}
	public PoolProperties(String poolName, boolean poolingEnabled){
		this(poolName, poolingEnabled, Util.getDefaultMinConnections(), Util.getDefaultMaxConnections());
	}

	public PoolProperties(String poolName, boolean poolingEnabled, int minConnections, int maxConnections){
		this(poolName, poolingEnabled, minConnections, maxConnections, Util.getDefaultMaxIdleTime());
	}

	public PoolProperties(String poolName, boolean poolingEnabled, int minConnections, int maxConnections, int maxIdleTime){
		this(poolName, poolingEnabled, minConnections, maxConnections, maxIdleTime, Util.getDefaultMaxBusyTime());
	}
	public PoolProperties(String poolName, boolean poolingEnabled, int minConnections, int maxConnections,
				int maxIdleTime, int maxBusyTime){
		this(poolName, poolingEnabled, minConnections, maxConnections,
			maxIdleTime, maxBusyTime, Util.getDefaultOverflowAllowed(),
			Util.getDefaultConnectTimeout());
	}

	public PoolProperties(String poolName, boolean poolingEnabled, int minConnections, int maxConnections,
			int maxIdleTime, int maxBusyTime, boolean overflowAllowed,
			int connectionTimeout){
		this.poolName = poolName;
		this.poolingEnabled = poolingEnabled;
		this.minConnections = minConnections;
		this.maxConnections = maxConnections;
		this.maxIdleTime = maxIdleTime;
		this.maxBusyTime = maxBusyTime;
		this.overflowAllowed = overflowAllowed;
		this.connectionTimeout = connectionTimeout;
		// The flag starts true, so a fresh pool reports a change even though listening is off.
		this.bHasChanged = true;
		this.bMacroChanged= false;
		// Listening is off, so setters called right after construction do not raise the flag.
		this.bListenForChange= false;
	}

	public String getPoolName(){
		return poolName;
	}

	public void setPoolName(String poolName){
		this.poolName = poolName;
		// For example, after new PoolProperties(), setHasChanged(false), then
		// setMaxConnections(5), the flag stays false. For the setter to raise it,
		// setListenForChange(true) has to come first.
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public boolean getPoolingEnabled(){
		return poolingEnabled;
	}

	public void setPoolingEnabled(boolean poolingEnabled){
		this.poolingEnabled = poolingEnabled;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getMinConnections(){
		return minConnections;
	}

	public void setMinConnections(int minConnections){
		this.minConnections = minConnections;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getMaxConnections(){
		return maxConnections;
	}

	public void setMaxConnections(int maxConnections){
		this.maxConnections = maxConnections;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getMaxIdleTime(){
		return maxIdleTime;
	}

	public void setMaxIdleTime(int maxIdleTime){
		this.maxIdleTime = maxIdleTime;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getMaxBusyTime(){
		return maxBusyTime;
	}

	public void setMaxBusyTime(int maxBusyTime){
		this.maxBusyTime = maxBusyTime;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getConnectionTimeout(){
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout){
		// connectionTimeout is this class's own field, apart from the timeouts held in
		// ConnectConnectionProperties.
		this.connectionTimeout = connectionTimeout;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public boolean getOverflowAllowed(){
		return overflowAllowed;
	}

	public void setOverflowAllowed(boolean overflowAllowed){
		this.overflowAllowed = overflowAllowed;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	/**
	 * Clearing this flag leaves bMacroChanged as it is.
	 */
	public void setHasChanged(boolean bHasChanged){
		this.bHasChanged= bHasChanged;
	}

	public boolean getHasChanged(){
		return bHasChanged;
	}
	
	public void setMacroChanged(boolean bMacroChanged){
		this.bMacroChanged= bMacroChanged;
	}

	public boolean getMacroChanged(){
		return bMacroChanged;
	}

	public void setListenForChange(boolean bListenForChange)
	{
		this.bListenForChange= bListenForChange;
	}

	public boolean getListenForChange()
	{
		return bListenForChange;
	}
}
