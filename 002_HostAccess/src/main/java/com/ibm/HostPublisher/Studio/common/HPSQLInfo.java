package com.ibm.HostPublisher.Studio.common;

/**
 * The SQL statement of a database integration object.
 */
public class HPSQLInfo {

	private String sql;

	public HPSQLInfo() {
	}

	public String getSQL() { return sql; }
	public void setSQL(String sql) { this.sql = sql; }
}
