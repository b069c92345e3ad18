package com.ibm.HostPublisher.Studio.BeanGen;

import com.ibm.HostPublisher.Studio.common.HODIOXMLReaderWriter;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPMacroInfo;
import com.ibm.HostPublisher.Studio.common.HPSQLInfo;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLFileEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLMacroEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.IOXMLSQLEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLSessionEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLVariableEvent;
import com.ibm.HostPublisher.Studio.common.SessionChainData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActionPrompt;
import com.ibm.eNetwork.beans.HOD.MacroActions;
import com.ibm.eNetwork.beans.HOD.MacroScreens;

import java.awt.Frame;
import java.beans.Introspector;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.servlet.http.HttpServletRequest;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Creates the bean of an integration object from its .hpi file: Java source for the class
 * IntegrationObject.&lt;bean name&gt; and its BeanInfo, compiled with the JDK's compiler and packed
 * into &lt;bean name&gt;.jar in the output directory, where the web studio imports it and reads
 * the .hpi beside it.
 * <p>
 * The bean has a public no-argument constructor; a String property with getter and setter for
 * each input (each prompt of the macro except the pool's own "_" prompts, or each ? marker of an
 * SQL statement); a getter for each output (String for a text extract, a String array with an
 * indexed getter for each table or result column, named as the web studio names them from the
 * .hpi); doHPTransaction(request, response), which takes same-named request parameters into the
 * inputs; the session chaining members getHPubStartType and getHPubEndType (1 when another object
 * comes before or after this one), getHPubStartChainName and getHPubEndChainName; and the pool and
 * error page properties the web studio's pages set. The BeanInfo lists inputs and outputs only.
 * Running the object against the host or database is the runtime server's work.
 * <p>
 * Progress goes to the listeners in STEPS steps; current equals total at the end, also after a
 * failure, which is shown in a message box.
 */
public class HPBeanBuilder implements Runnable, IOXMLReaderWriterListener {

	private static final int STEPS = 4;

	// Kinds of bean property.
	private static final String INPUT = "input";
	private static final String TEXT = "text";
	private static final String COLUMN = "column";
	private static final String COUNT = "count";

	private Frame parent;
	private boolean wasTerminate;
	private Vector listeners = new Vector();
	private String hpiFileName;
	private String beanName;
	private String outputDir;

	// The parts of the .hpi, as the reader hands them over.
	private HPFileInfo fileInfo;
	private HPSessionInfo sessionInfo;
	private HPSQLInfo sqlInfo;
	private HPMacroInfo macroInfo;
	private Vector variables = new Vector();

	/**
	 * @param parent Owner of the error message.
	 * @param modal True when the build is part of the studio's exit: the frame is then told
	 * when the bean is done, so that it can end.
	 */
	public HPBeanBuilder(Frame parent, boolean modal) {
		this.parent = parent;
		this.wasTerminate = modal;
	}

	public void addProgressListener(SaveEventListener l) {
		listeners.addElement(l);
	}

	/**
	 * @param s Full path of the .hpi file.
	 */
	public void setHpiFileName(String s) {
		hpiFileName = s;
	}

	/**
	 * @param s Class name of the bean, also the base name of the jar.
	 */
	public void setBeanName(String s) {
		beanName = s;
	}

	/**
	 * @param s Directory the jar is written to.
	 */
	public void setOutputDir(String s) {
		outputDir = s;
	}

	public void run() {
		StudioRAS.entryPoint(this, "run", new Object[] { hpiFileName, beanName, outputDir });
		try {
			build();
		}
		catch (Exception e) {
			StudioRAS.exception(this, "run", e);
			showError(e);
		}
		fireProgress(STEPS);
		if (wasTerminate && parent instanceof HostAccessUIFrame) {
			((HostAccessUIFrame) parent).doneBuildingBean = true;
			((HostAccessUIFrame) parent).terminateIfReady();
		}
		StudioRAS.exitPoint(this, "run", 1);
	}

	private void build() throws Exception {
		HODIOXMLReaderWriter reader = new HODIOXMLReaderWriter();
		reader.addIOXMLReaderListener(this);
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(hpiFileName), "UTF8"));
		try {
			reader.readFile(in, outputDir);
		}
		finally {
			in.close();
		}
		fireProgress(1);

		String pkg = (fileInfo.getPackageName() == null) ? "IntegrationObject" : fileInfo.getPackageName();
		Vector properties = properties();
		File work = Files.createTempDirectory("beangen").toFile();
		try {
			File sources = new File(work, pkg.replace('.', File.separatorChar));
			sources.mkdirs();
			File bean = new File(sources, beanName + ".java");
			File info = new File(sources, beanName + "BeanInfo.java");
			Files.write(bean.toPath(), beanSource(pkg, properties).getBytes(StandardCharsets.UTF_8));
			Files.write(info.toPath(), beanInfoSource(pkg, properties).getBytes(StandardCharsets.UTF_8));
			fireProgress(2);

			File classes = new File(work, "classes");
			compile(classes, new File[] { bean, info });
			fireProgress(3);

			pack(classes, pkg.replace('.', '/') + "/" + beanName);
		}
		finally {
			delete(work);
		}
	}

	/**
	 * The bean's properties, each { kind, method name after get/set, property name, short
	 * description }: inputs first, then outputs in .hpi order.
	 */
	private Vector properties() {
		Vector p = new Vector();
		if (sqlInfo != null) {
			String sql = sqlInfo.getSQL();
			int markers = 0;
			boolean quoted = false;
			for (int i = 0; i < sql.length(); i++) {
				if (sql.charAt(i) == '\'') {
					quoted = !quoted;
				}
				else if (sql.charAt(i) == '?' && !quoted) {
					markers++;
					p.addElement(new String[] { INPUT, "Input" + markers, "input" + markers, "?" + markers });
				}
			}
			// A query gives one output per selected column, named as the web studio names them:
			// "get", the column's qualified name without dots, "_". Other statements give the
			// number of rows changed.
			String s = sql.replace('"', ' ');
			String upper = s.toUpperCase();
			int select = upper.indexOf("SELECT");
			int from = findFrom(upper, select + 6);
			if (!upper.trim().startsWith("SELECT") || from < 0) {
				p.addElement(new String[] { COUNT, "HPubNumberOfRowsChanged", "hPubNumberOfRowsChanged", "" });
				return p;
			}
			int distinct = upper.indexOf("DISTINCT", select);
			int start = (distinct >= 0 && distinct < from && upper.substring(select + 6, distinct).trim().length() == 0)
						? distinct + 8 : select + 6;
			StringTokenizer columns = new StringTokenizer(s.substring(start, from), ",");
			while (columns.hasMoreTokens()) {
				String column = columns.nextToken().trim();
				StringBuffer name = new StringBuffer();
				StringTokenizer parts = new StringTokenizer(column, ".");
				while (parts.hasMoreTokens()) {
					name.append(parts.nextToken().trim());
				}
				for (int i = name.length() - 1; i >= 0; i--) {
					if (!Character.isJavaIdentifierPart(name.charAt(i))) {
						name.deleteCharAt(i);
					}
				}
				name.append('_');
				p.addElement(new String[] { COLUMN, name.toString(), Introspector.decapitalize(name.toString()), column });
			}
			return p;
		}

		if (macroInfo != null && macroInfo.getMacro() != null) {
			Vector names = new Vector();
			MacroScreens screens = macroInfo.getMacro().getParsedMacro();
			for (int i = 0; screens != null && i < screens.size(); i++) {
				MacroActions actions = screens.get(i).getActions();
				for (int j = 0; actions != null && j < actions.size(); j++) {
					MacroAction action = actions.get(j);
					// _userid and _password come from the pool, not from the page.
					if (action instanceof MacroActionPrompt) {
						String name = ((MacroActionPrompt) action).getName();
						if (!name.startsWith("_") && !names.contains(name)) {
							names.addElement(name);
							p.addElement(new String[] { INPUT, capitalize(name), Introspector.decapitalize(capitalize(name)), name });
						}
					}
				}
			}
		}
		// Table columns are named as the web studio names them: "get", the extract name with its
		// first letter upper case, the column name.
		for (int i = 0; i < variables.size(); i++) {
			HPVariableInfo v = (HPVariableInfo) variables.elementAt(i);
			String name = capitalize(v.getExtractName());
			if (!v.isTable()) {
				p.addElement(new String[] { TEXT, name, Introspector.decapitalize(name), v.getExtractName() });
			}
			for (int j = 0; j < v.getAllSubVariables().size(); j++) {
				String column = ((HPVariableInfo) v.getAllSubVariables().elementAt(j)).getName();
				p.addElement(new String[] { COLUMN, name + column, Introspector.decapitalize(name + column), column });
			}
		}
		return p;
	}

	private String beanSource(String pkg, Vector properties) {
		SessionChainData chain = fileInfo.getChainData();
		String position = (chain != null && chain.getEnabled()) ? chain.getPosition() : null;
		boolean after = SessionChainData.FIRST_IN_CHAIN.equals(position) || SessionChainData.MIDDLE_IN_CHAIN.equals(position);
		boolean before = SessionChainData.MIDDLE_IN_CHAIN.equals(position) || SessionChainData.LAST_IN_CHAIN.equals(position);
		String pool = (sessionInfo == null || sessionInfo.getPoolName() == null) ? "" : sessionInfo.getPoolName();

		StringBuffer b = new StringBuffer();
		b.append("package " + pkg + ";\n\n");
		b.append("import javax.servlet.http.HttpServletRequest;\nimport javax.servlet.http.HttpServletResponse;\n\n");
		b.append("/**\n * Integration object " + beanName + ", created by the studio from its .hpi file.\n */\n");
		b.append("public class " + beanName + " {\n\n");
		b.append("\tprivate String m_HPubStartPoolName = " + literal(pool) + ";\n");
		b.append("\tprivate String m_HPubErrorPage = \"\";\n");
		StringBuffer methods = new StringBuffer();
		StringBuffer transaction = new StringBuffer();
		for (int i = 0; i < properties.size(); i++) {
			String[] p = (String[]) properties.elementAt(i);
			String field = "m_" + p[1];
			if (COLUMN.equals(p[0])) {
				b.append("\tprivate String[] " + field + " = new String[0];\n");
				methods.append("\tpublic String[] get" + p[1] + "() { return " + field + "; }\n");
				methods.append("\tpublic String get" + p[1] + "(int index) { return " + field + "[index]; }\n");
			}
			else if (COUNT.equals(p[0])) {
				b.append("\tprivate int " + field + ";\n");
				methods.append("\tpublic int get" + p[1] + "() { return " + field + "; }\n");
			}
			else {
				b.append("\tprivate String " + field + " = \"\";\n");
				methods.append("\tpublic String get" + p[1] + "() { return " + field + "; }\n");
			}
			if (INPUT.equals(p[0])) {
				methods.append("\tpublic void set" + p[1] + "(String value) { " + field + " = value; }\n");
				transaction.append("\t\tif (request.getParameter(" + literal(p[2]) + ") != null) " + field
								   + " = request.getParameter(" + literal(p[2]) + ");\n");
			}
		}
		b.append("\n\tpublic " + beanName + "() {\n\t}\n\n");
		b.append(methods);
		b.append("\n\tpublic int getHPubStartType() { return " + (before ? 1 : 0) + "; }\n");
		b.append("\tpublic int getHPubEndType() { return " + (after ? 1 : 0) + "; }\n");
		b.append("\tpublic String getHPubStartChainName() { return " + literal(before ? chain.getStartLabel() : "") + "; }\n");
		b.append("\tpublic String getHPubEndChainName() { return " + literal(after ? chain.getEndLabel() : "") + "; }\n");
		b.append("\tpublic String getHPubStartPoolName() { return m_HPubStartPoolName; }\n");
		b.append("\tpublic void setHPubStartPoolName(String value) { m_HPubStartPoolName = value; }\n");
		b.append("\tpublic String getHPubErrorPage() { return m_HPubErrorPage; }\n");
		b.append("\tpublic void setHPubErrorPage(String value) { m_HPubErrorPage = value; }\n");
		b.append("\tpublic String getHPubOutputParmSuffix() { return " + literal((sqlInfo == null) ? "" : "_") + "; }\n\n");
		b.append("\t/**\n\t * Takes the request parameters named as the inputs; the runtime server runs the object.\n\t */\n");
		b.append("\tpublic void doHPTransaction(HttpServletRequest request, HttpServletResponse response) {\n");
		b.append(transaction);
		b.append("\t}\n}\n");
		return b.toString();
	}

	private String beanInfoSource(String pkg, Vector properties) {
		StringBuffer b = new StringBuffer();
		b.append("package " + pkg + ";\n\n");
		b.append("import java.beans.BeanDescriptor;\nimport java.beans.IndexedPropertyDescriptor;\n");
		b.append("import java.beans.PropertyDescriptor;\nimport java.beans.SimpleBeanInfo;\n\n");
		b.append("/**\n * The inputs and outputs of integration object " + beanName + ".\n */\n");
		b.append("public class " + beanName + "BeanInfo extends SimpleBeanInfo {\n\n");
		// Given, so that the Introspector does not look for a customizer class.
		b.append("\tpublic BeanDescriptor getBeanDescriptor() {\n\t\treturn new BeanDescriptor(" + beanName + ".class);\n\t}\n\n");
		b.append("\tpublic PropertyDescriptor[] getPropertyDescriptors() {\n\t\ttry {\n");
		b.append("\t\t\tPropertyDescriptor[] p = new PropertyDescriptor[" + properties.size() + "];\n");
		for (int i = 0; i < properties.size(); i++) {
			String[] p = (String[]) properties.elementAt(i);
			String get = literal("get" + p[1]);
			if (COLUMN.equals(p[0])) {
				b.append("\t\t\tp[" + i + "] = new IndexedPropertyDescriptor(" + literal(p[2]) + ", " + beanName + ".class, "
						 + get + ", null, " + get + ", null);\n");
			}
			else {
				b.append("\t\t\tp[" + i + "] = new PropertyDescriptor(" + literal(p[2]) + ", " + beanName + ".class, " + get + ", "
						 + (INPUT.equals(p[0]) ? literal("set" + p[1]) : "null") + ");\n");
			}
			b.append("\t\t\tp[" + i + "].setShortDescription(" + literal(p[3]) + ");\n");
		}
		b.append("\t\t\treturn p;\n\t\t}\n\t\tcatch (Exception e) {\n\t\t\treturn null;\n\t\t}\n\t}\n}\n");
		return b.toString();
	}

	/**
	 * Compile the sources against the servlet API the studio itself runs with.
	 */
	private void compile(File classes, File[] sources) throws Exception {
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (compiler == null) {
			throw new HPBeanGenException("No Java compiler: the studio must run on a JDK");
		}
		classes.mkdirs();
		String servletApi = new File(HttpServletRequest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		StandardJavaFileManager files = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8);
		StringWriter messages = new StringWriter();
		boolean compiled = compiler.getTask(messages, files, null,
			Arrays.asList(new String[] { "-classpath", servletApi, "-encoding", "UTF-8", "-d", classes.getPath() }),
			null, files.getJavaFileObjects(sources)).call().booleanValue();
		files.close();
		if (!compiled) {
			throw new HPBeanGenException(messages.toString());
		}
	}

	/**
	 * Write the jar: the bean class, marked as a bean in the manifest, and its BeanInfo.
	 * @param path Entry name of the bean class without ".class".
	 */
	private void pack(File classes, String path) throws IOException {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Attributes bean = new Attributes();
		bean.putValue("Java-Bean", "True");
		manifest.getEntries().put(path + ".class", bean);
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(outputDir, beanName + ".jar")), manifest);
		try {
			String[] entries = { path + ".class", path + "BeanInfo.class" };
			for (int i = 0; i < entries.length; i++) {
				jar.putNextEntry(new JarEntry(entries[i]));
				jar.write(Files.readAllBytes(new File(classes, entries[i]).toPath()));
				jar.closeEntry();
			}
		}
		finally {
			jar.close();
		}
	}

	private void fireProgress(int current) {
		ProgressEvent e = new ProgressEvent(this, current, STEPS);
		for (int i = 0; i < listeners.size(); i++) {
			((SaveEventListener) listeners.elementAt(i)).progressUpdated(e);
		}
	}

	private void showError(final Exception e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ResourceBundle myResources = ResourceBundle.getBundle(
					"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
				JOptionPane.showMessageDialog(parent,
					MessageFormat.format(myResources.getString("Bean_Generation_Failed"), new Object[] { e.getMessage() }),
					myResources.getString("Create_Integration_Object"), JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	private static String capitalize(String s) {
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/**
	 * Index of the first word FROM outside parentheses at or after start, or -1.
	 */
	public static int findFrom(String upper, int start) {
		int depth = 0;
		for (int i = Math.max(start, 0); i < upper.length(); i++) {
			char c = upper.charAt(i);
			if (c == '(') {
				depth++;
			}
			else if (c == ')') {
				depth--;
			}
			else if (depth == 0 && upper.startsWith("FROM", i)
					 && (i == 0 || !Character.isJavaIdentifierPart(upper.charAt(i - 1)))
					 && (i + 4 == upper.length() || !Character.isJavaIdentifierPart(upper.charAt(i + 4)))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A Java string literal of s.
	 */
	private static String literal(String s) {
		StringBuffer b = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			}
			else if (c < 0x20) {
				b.append(String.format("\\%03o", new Object[] { Integer.valueOf(c) }));
			}
			else if (c > 0x7e) {
				b.append(String.format("\\u%04x", new Object[] { Integer.valueOf(c) }));
			}
			else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	public void sessionLoaded(IOXMLSessionEvent e) {
		sessionInfo = e.getSession();
	}

	public void fileLoaded(IOXMLFileEvent e) {
		fileInfo = e.getFileInfo();
	}

	public void sqlLoaded(IOXMLSQLEvent e) {
		sqlInfo = e.getSQL();
	}

	public void variableLoaded(IOXMLVariableEvent e) {
		variables.addElement(e.getVariable());
	}

	public void macroLoaded(IOXMLMacroEvent e) {
		macroInfo = e.getMacro();
	}
}
