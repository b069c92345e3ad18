package com.ibm.HostPublisher.Studio.common;

import com.ibm.eNetwork.beans.HOD.Macro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Writes and reads an integration object file (.hpi), an XML document in the stream's encoding
 * (callers use UTF-8):
 * <pre>
 * &lt;integrationObject&gt;
 *   &lt;fileInfo beanName beanType packageName&gt;
 *     &lt;chain enabled position startLabel endLabel/&gt;            (only when chaining was set up)
 *   &lt;/fileInfo&gt;
 *   &lt;session poolName fileName/&gt;                                (host access objects)
 *   &lt;variable name extractName type appendTo x y dx dy&gt;          (one per variable,
 *     &lt;variable .../&gt;                                             its columns nested)
 *   &lt;/variable&gt;
 *   &lt;macro&gt;macro text&lt;/macro&gt;                                 (host access objects)
 *   &lt;sql&gt;statement&lt;/sql&gt;                                       (database objects)
 * &lt;/integrationObject&gt;
 * </pre>
 * A missing attribute reads as null. Text the XML character set cannot hold is written in base64
 * with encoding="base64".
 * Reading fires sessionLoaded, sqlLoaded, variableLoaded for each variable, macroLoaded, and
 * fileLoaded last, each for the parts the file holds (fileLoaded always).
 */
public class HODIOXMLReaderWriter {

	private static final String ROOT = "integrationObject";

	private Vector listeners = new Vector();

	public HODIOXMLReaderWriter() {
	}

	/**
	 * A listener is registered once however often it is added.
	 * @param l The listener.
	 */
	public void addIOXMLReaderListener(IOXMLReaderWriterListener l) {
		if (!listeners.contains(l)) {
			listeners.addElement(l);
		}
	}

	public void removeIOXMLReaderListener(IOXMLReaderWriterListener l) {
		listeners.removeElement(l);
	}

	/**
	 * Read a whole file and hand its parts to the listeners.
	 * @param in The file; the caller closes it.
	 * @param dir Directory of the file. The format refers to no other file, so it is not used.
	 * @throws IOException When reading fails.
	 * @throws SAXException When the file is not an integration object file.
	 */
	public void readFile(BufferedReader in, String dir)
	throws IOException, SAXException
	{
		StudioRAS.entryPoint(this, "readFile", new Object[] { dir });

		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(in)).getDocumentElement();
		}
		catch (ParserConfigurationException ex) {
			throw new SAXException(ex);
		}
		if (!root.getTagName().equals(ROOT)) {
			throw new SAXException("Not an integration object file: <" + root.getTagName() + ">");
		}

		HPFileInfo fileInfo = new HPFileInfo();
		HPSessionInfo session = null;
		HPSQLInfo sql = null;
		HPMacroInfo macroInfo = null;
		Vector variables = new Vector();

		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			String tag = e.getTagName();
			if (tag.equals("fileInfo")) {
				fileInfo.setBeanName(attribute(e, "beanName"));
				fileInfo.setBeanType(attribute(e, "beanType"));
				fileInfo.setPackageName(attribute(e, "packageName"));
				Element c = firstChild(e, "chain");
				if (c != null) {
					SessionChainData chain = new SessionChainData();
					chain.setEnabled("true".equals(attribute(c, "enabled")));
					chain.setPosition(attribute(c, "position"));
					chain.setStartLabel(c.getAttribute("startLabel"));
					chain.setEndLabel(c.getAttribute("endLabel"));
					fileInfo.setChainData(chain);
				}
			}
			else if (tag.equals("session")) {
				session = new HPSessionInfo();
				session.setPoolName(attribute(e, "poolName"));
				session.setFileName(attribute(e, "fileName"));
			}
			else if (tag.equals("variable")) {
				variables.addElement(readVariable(e));
			}
			else if (tag.equals("macro")) {
				macroInfo = new HPMacroInfo();
				Macro macro = new Macro();
				try {
					macro.setMacro(text(e));
				}
				catch (Exception ex) {
					throw new SAXException(ex);
				}
				macroInfo.setMacro(macro);
			}
			else if (tag.equals("sql")) {
				sql = new HPSQLInfo();
				sql.setSQL(text(e));
			}
		}

		// Each part goes to every listener before the next part, so all of them hold the whole
		// content when fileLoaded arrives. Listeners may remove themselves while being told.
		Vector targets = (Vector) listeners.clone();
		for (int i = 0; session != null && i < targets.size(); i++) {
			((IOXMLReaderWriterListener) targets.elementAt(i)).sessionLoaded(new IOXMLSessionEvent(this, session));
		}
		for (int i = 0; sql != null && i < targets.size(); i++) {
			((IOXMLReaderWriterListener) targets.elementAt(i)).sqlLoaded(new IOXMLSQLEvent(this, sql));
		}
		for (int v = 0; v < variables.size(); v++) {
			for (int i = 0; i < targets.size(); i++) {
				((IOXMLReaderWriterListener) targets.elementAt(i)).variableLoaded(
						new IOXMLVariableEvent(this, (HPVariableInfo) variables.elementAt(v)));
			}
		}
		for (int i = 0; macroInfo != null && i < targets.size(); i++) {
			((IOXMLReaderWriterListener) targets.elementAt(i)).macroLoaded(new IOXMLMacroEvent(this, macroInfo));
		}
		for (int i = 0; i < targets.size(); i++) {
			((IOXMLReaderWriterListener) targets.elementAt(i)).fileLoaded(new IOXMLFileEvent(this, fileInfo));
		}

		StudioRAS.exitPoint(this, "readFile", 1);
	}

	/**
	 * Write a host access integration object.
	 * @param out The file; the caller closes it.
	 * @param f File info.
	 * @param s Session info.
	 * @param variables The variables (HPVariableInfo).
	 * @param m The macro; nothing is written for a missing macro.
	 * @param dir Directory of the file, not used.
	 * @throws IOException When writing fails.
	 */
	public void writeFile(BufferedWriter out, HPFileInfo f, HPSessionInfo s, Vector variables,
						  HPMacroInfo m, String dir)
	throws IOException
	{
		StudioRAS.entryPoint(this, "writeFile", new Object[] { dir });
		String macro = (m == null || m.getMacro() == null) ? null : m.getMacro().getMacro();
		write(out, f, s, variables, macro, null);
		StudioRAS.exitPoint(this, "writeFile", 1);
	}

	/**
	 * Write a database integration object.
	 * @param out The file; the caller closes it.
	 * @param f File info.
	 * @param sql The SQL statement.
	 * @param dir Directory of the file, not used.
	 * @throws IOException When writing fails.
	 */
	public void writeFile(BufferedWriter out, HPFileInfo f, HPSQLInfo sql, String dir)
	throws IOException
	{
		StudioRAS.entryPoint(this, "writeFile", new Object[] { dir });
		write(out, f, null, null, null, sql.getSQL());
		StudioRAS.exitPoint(this, "writeFile", 1);
	}

	private void write(BufferedWriter out, HPFileInfo f, HPSessionInfo s, Vector variables,
					   String macro, String sql)
	throws IOException
	{
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + ROOT + ">\n");
		out.write("  <fileInfo" + attribute("beanName", f.getBeanName())
				  + attribute("beanType", f.getBeanType())
				  + attribute("packageName", f.getPackageName()));
		SessionChainData chain = f.getChainData();
		if (chain == null) {
			out.write("/>\n");
		}
		else {
			out.write(">\n    <chain" + attribute("enabled", String.valueOf(chain.getEnabled()))
					  + attribute("position", chain.getPosition())
					  + attribute("startLabel", chain.getStartLabel())
					  + attribute("endLabel", chain.getEndLabel()) + "/>\n  </fileInfo>\n");
		}
		if (s != null) {
			out.write("  <session" + attribute("poolName", s.getPoolName())
					  + attribute("fileName", s.getFileName()) + "/>\n");
		}
		for (int i = 0; variables != null && i < variables.size(); i++) {
			writeVariable(out, (HPVariableInfo) variables.elementAt(i), "  ");
		}
		if (macro != null) {
			out.write("  " + textElement("macro", macro) + "\n");
		}
		if (sql != null) {
			out.write("  " + textElement("sql", sql) + "\n");
		}
		out.write("</" + ROOT + ">\n");
		out.flush();
	}

	private void writeVariable(BufferedWriter out, HPVariableInfo v, String indent)
	throws IOException
	{
		out.write(indent + "<variable" + attribute("name", v.getName())
				  + attribute("extractName", v.getExtractName())
				  + attribute("type", v.getType()) + attribute("appendTo", v.getAppendTo())
				  + attribute("x", String.valueOf(v.getX())) + attribute("y", String.valueOf(v.getY()))
				  + attribute("dx", String.valueOf(v.getDX()))
				  + attribute("dy", String.valueOf(v.getDY())));
		Vector columns = v.getAllSubVariables();
		if (columns.isEmpty()) {
			out.write("/>\n");
			return;
		}
		out.write(">\n");
		for (int i = 0; i < columns.size(); i++) {
			writeVariable(out, (HPVariableInfo) columns.elementAt(i), indent + "  ");
		}
		out.write(indent + "</variable>\n");
	}

	private HPVariableInfo readVariable(Element e) {
		HPVariableInfo v = new HPVariableInfo();
		v.setName(attribute(e, "name"));
		v.setExtractName(attribute(e, "extractName"));
		v.setType(attribute(e, "type"));
		v.setAppendTo(attribute(e, "appendTo"));
		v.setCoordinates(new HPCoordinates(number(e, "x"), number(e, "y"), number(e, "dx"), number(e, "dy")));
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals("variable")) {
				v.addSubVariable(readVariable((Element) n));
			}
		}
		return v;
	}

	private static Element firstChild(Element e, String tag) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String attribute(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	private static int number(Element e, String name) {
		return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name)) : 0;
	}

	private static String text(Element e) {
		String text = e.getTextContent();
		if ("base64".equals(e.getAttribute("encoding"))) {
			return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
		}
		return text;
	}

	/**
	 * name="value" with a leading space, or nothing for a null value.
	 */
	private static String attribute(String name, String value) {
		return (value == null) ? "" : " " + name + "=\"" + escape(value, true) + "\"";
	}

	private static String textElement(String tag, String text) {
		if (!fitsXml(text)) {
			return "<" + tag + " encoding=\"base64\">"
				   + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "</" + tag + ">";
		}
		return "<" + tag + ">" + escape(text, false) + "</" + tag + ">";
	}

	/**
	 * Whether every character is one XML 1.0 allows.
	 */
	private static boolean fitsXml(String text) {
		return text.codePoints().allMatch(c -> c == 0x9 || c == 0xA || c == 0xD
				|| (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || c >= 0x10000);
	}

	/**
	 * Escape markup characters. Carriage returns, and in attributes tabs and line feeds too, are
	 * written as character references so that the parser gives them back unchanged.
	 */
	private static String escape(String s, boolean inAttribute) {
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append(inAttribute ? "&quot;" : "\""); break;
				case '\r': b.append("&#13;"); break;
				case '\n': b.append(inAttribute ? "&#10;" : "\n"); break;
				case '\t': b.append(inAttribute ? "&#9;" : "\t"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}
}
