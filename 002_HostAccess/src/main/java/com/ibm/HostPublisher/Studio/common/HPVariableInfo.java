package com.ibm.HostPublisher.Studio.common;

import java.util.Vector;

/**
 * One output variable of an integration object: a text extract, or a table whose columns are
 * its sub-variables. Type is "simple" for a text extract or table, "array" for a table column.
 */
public class HPVariableInfo {

	/**
	 * Where the extract lies on the screen; editors change it in place.
	 */
	public HPCoordinates m_coords = new HPCoordinates();

	private String name;
	private String extractName;
	private String type;
	/**
	 * Name of the table this extract is appended to, null if none.
	 */
	private String appendTo;
	private Vector subVariables = new Vector();

	public HPVariableInfo() {
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getExtractName() { return extractName; }
	public void setExtractName(String extractName) { this.extractName = extractName; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getAppendTo() { return appendTo; }
	public void setAppendTo(String appendTo) { this.appendTo = appendTo; }

	public void setCoordinates(HPCoordinates coords) {
		m_coords = coords;
	}

	public int getX() { return m_coords.getX(); }
	public int getY() { return m_coords.getY(); }
	public int getDX() { return m_coords.getDX(); }
	public int getDY() { return m_coords.getDY(); }

	/**
	 * A table is an extract with columns.
	 */
	public boolean isTable() {
		return !subVariables.isEmpty();
	}

	/**
	 * The columns of a table, in order; empty for a text extract.
	 */
	public Vector getAllSubVariables() {
		return subVariables;
	}

	public void addSubVariable(HPVariableInfo column) {
		subVariables.addElement(column);
	}

	public void removeAllSubVariables() {
		subVariables.removeAllElements();
	}
}
