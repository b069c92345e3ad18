package com.ibm.HostPublisher.Studio.common;

import java.util.EventObject;

/**
 * The SQL statement read from an integration object file.
 */
public class IOXMLSQLEvent extends EventObject {

	private HPSQLInfo sql;

	public IOXMLSQLEvent(Object source, HPSQLInfo sql) {
		super(source);
		this.sql = sql;
	}

	public HPSQLInfo getSQL() {
		return sql;
	}
}
