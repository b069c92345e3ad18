package com.ibm.HostPublisher.Studio.DBAccess;

import com.ibm.HostPublisher.Studio.BeanGen.HPBeanBuilder;
import com.ibm.HostPublisher.Studio.common.HODIOXMLReaderWriter;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.HPSQLInfo;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.lang.model.SourceVersion;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Main window of the database access tool: a JDBC connection, an SQL statement that Run tries
 * against the database, and Save, which writes the statement as an SQL integration object
 * (&lt;name&gt;.hpi in the bean folder) and builds its bean (&lt;name&gt;.jar beside it).
 * Closing the window disposes it.
 */
public class SQLAssistFrame extends JFrame {

	static ResourceBundle sqlAssistBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

	/**
	 * Path of the .hpi last saved, null until a save.
	 */
	public String lastFileSaved;

	JTextField urlField = new JTextField(30);
	JTextField userField = new JTextField(15);
	JPasswordField passwordField = new JPasswordField(15);
	JTextArea sqlArea = new JTextArea(6, 50);
	JButton runBtn = new JButton();
	JButton saveBtn = new JButton();
	DefaultTableModel resultModel = new DefaultTableModel();
	JTable resultTable = new JTable(resultModel);
	JLabel statusLbl = new JLabel(" ");

	public SQLAssistFrame() {
		setTitle(sqlAssistBundle.getString("dbObjectMenuItem_text"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel connection = new JPanel(new GridBagLayout());
		addRow(connection, 0, sqlAssistBundle.getString("urlLbl_text"), urlField);
		addRow(connection, 1, sqlAssistBundle.getString("userIDLbl_text"), userField);
		addRow(connection, 2, sqlAssistBundle.getString("passwordLbl_text"), passwordField);
		addRow(connection, 3, sqlAssistBundle.getString("sqlLbl_text"), null);

		runBtn.setText(sqlAssistBundle.getString("runBtn_text"));
		saveBtn.setText(sqlAssistBundle.getString("saveMenuItem_text"));
		SymAction lSymAction = new SymAction();
		runBtn.addActionListener(lSymAction);
		saveBtn.addActionListener(lSymAction);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(runBtn);
		buttons.add(saveBtn);

		JPanel statement = new JPanel(new BorderLayout());
		statement.add(connection, BorderLayout.NORTH);
		statement.add(new JScrollPane(sqlArea), BorderLayout.CENTER);
		statement.add(buttons, BorderLayout.SOUTH);

		resultTable.setPreferredScrollableViewportSize(new Dimension(600, 150));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, statement, new JScrollPane(resultTable));
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(statusLbl, BorderLayout.SOUTH);
		setSize(700, 550);
		setLocationRelativeTo(null);
	}

	private static void addRow(JPanel panel, int row, String label, java.awt.Component field) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(4, 6, 0, 6);
		c.anchor = GridBagConstraints.WEST;
		panel.add(new JLabel(label), c);
		if (field == null)
			return;
		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, c);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == runBtn)
				runBtn_actionPerformed(event);
			else if (object == saveBtn)
				saveBtn_actionPerformed(event);
		}
	}

	/**
	 * Runs the statement on a new connection, asking a value for each ? marker. A query shows
	 * its rows in the table, any other statement the number of rows changed. A failure is shown
	 * in a message box and leaves the table as it was.
	 */
	void runBtn_actionPerformed(ActionEvent event) {
		StudioRAS.entryPoint(this, "runBtn_actionPerformed", new Object[] { urlField.getText() });
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			Connection con = DriverManager.getConnection(urlField.getText().trim(), userField.getText(),
														 new String(passwordField.getPassword()));
			try {
				PreparedStatement ps = con.prepareStatement(sqlArea.getText().trim());
				ParameterMetaData pmd = ps.getParameterMetaData();
				for (int i = 1; i <= pmd.getParameterCount(); i++) {
					String value = JOptionPane.showInputDialog(this,
						MessageFormat.format(sqlAssistBundle.getString("Parameter_value"), new Object[] { String.valueOf(i) }),
						getTitle(), JOptionPane.QUESTION_MESSAGE);
					if (value == null) {
						StudioRAS.exitPoint(this, "runBtn_actionPerformed", 2);
						return;
					}
					// The driver converts the text to the marker's type where it can tell it.
					int type = Types.VARCHAR;
					try {
						type = pmd.getParameterType(i);
					} catch (SQLException e) {
					}
					ps.setObject(i, value, type);
				}
				if (ps.execute()) {
					ResultSet rs = ps.getResultSet();
					ResultSetMetaData md = rs.getMetaData();
					Vector columns = new Vector();
					for (int i = 1; i <= md.getColumnCount(); i++)
						columns.addElement(md.getColumnLabel(i));
					Vector rows = new Vector();
					while (rs.next()) {
						Vector row = new Vector();
						for (int i = 1; i <= md.getColumnCount(); i++)
							row.addElement(rs.getString(i));
						rows.addElement(row);
					}
					resultModel.setDataVector(rows, columns);
					statusLbl.setText(" ");
				} else {
					statusLbl.setText(MessageFormat.format(sqlAssistBundle.getString("Rows_changed"),
						new Object[] { String.valueOf(ps.getUpdateCount()) }));
				}
				ps.close();
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			StudioRAS.exception(this, "runBtn_actionPerformed", e);
			JOptionPane.showMessageDialog(this, e.getMessage(), sqlAssistBundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
		StudioRAS.exitPoint(this, "runBtn_actionPerformed", 1);
	}

	/**
	 * Asks the object's name, writes &lt;name&gt;.hpi into the bean folder and builds
	 * &lt;name&gt;.jar beside it. The name is the bean's class name, so it must be a Java
	 * identifier. A failing build is reported by the builder; the .hpi stays the last file saved.
	 */
	void saveBtn_actionPerformed(ActionEvent event) {
		StudioRAS.entryPoint(this, "saveBtn_actionPerformed");
		String name = JOptionPane.showInputDialog(this, sqlAssistBundle.getString("Integration_object_name"),
												  getTitle(), JOptionPane.QUESTION_MESSAGE);
		if (name == null) {
			StudioRAS.exitPoint(this, "saveBtn_actionPerformed", 2);
			return;
		}
		name = name.trim();
		if (!SourceVersion.isIdentifier(name) || SourceVersion.isKeyword(name)) {
			JOptionPane.showMessageDialog(this, MessageFormat.format(sqlAssistBundle.getString("Invalid_object_name"), new Object[] { name }),
										  sqlAssistBundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
			StudioRAS.exitPoint(this, "saveBtn_actionPerformed", 3);
			return;
		}
		String dir = new HPPreferences().getBeanPath();
		String path = dir + File.separator + name + ".hpi";
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			HPFileInfo fileInfo = new HPFileInfo();
			fileInfo.setBeanName(name);
			fileInfo.setBeanType("sql");
			fileInfo.setPackageName("IntegrationObject");
			HPSQLInfo sqlInfo = new HPSQLInfo();
			sqlInfo.setSQL(hpiStatement(sqlArea.getText()));
			new File(dir).mkdirs();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF8"));
			try {
				new HODIOXMLReaderWriter().writeFile(writer, fileInfo, sqlInfo, dir);
			} finally {
				writer.close();
			}
			lastFileSaved = path;

			// Built here rather than on a thread of its own, so the jar is there before the
			// window can be closed.
			HPBeanBuilder beanGen = new HPBeanBuilder(this, false);
			beanGen.setHpiFileName(path);
			beanGen.setBeanName(name);
			beanGen.setOutputDir(dir);
			beanGen.run();
			statusLbl.setText(MessageFormat.format(sqlAssistBundle.getString("Saved_file"), new Object[] { path }));
		} catch (Exception e) {
			StudioRAS.exception(this, "saveBtn_actionPerformed", e);
			JOptionPane.showMessageDialog(this, e.getMessage(), sqlAssistBundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
		StudioRAS.exitPoint(this, "saveBtn_actionPerformed", 1);
	}

	/**
	 * The statement as the web studio reads its outputs from the .hpi (IntegrationObject
	 * sqlLoaded): SELECT, DISTINCT and FROM in capitals, and outside quotes and line comments one
	 * space for each run of white space and after each comma; a line comment keeps its line
	 * break. The database reads it as the statement typed.
	 */
	static String hpiStatement(String sql) {
		StringBuffer b = new StringBuffer();
		char quote = 0;
		boolean space = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (quote == 0 && Character.isWhitespace(c)) {
				space = b.length() > 0;
				continue;
			}
			if (space) {
				b.append(' ');
				space = false;
			}
			if (quote == 0 && c == '-' && i + 1 < sql.length() && sql.charAt(i + 1) == '-') {
				int end = i;
				while (end < sql.length() && sql.charAt(end) != '\n' && sql.charAt(end) != '\r')
					end++;
				b.append(sql.substring(i, end));
				if (end < sql.length())
					b.append('\n');
				i = end;
				continue;
			}
			if (quote == 0 && Character.isJavaIdentifierStart(c)) {
				int end = i;
				while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end)))
					end++;
				String word = sql.substring(i, end);
				if (word.equalsIgnoreCase("SELECT") || word.equalsIgnoreCase("DISTINCT") || word.equalsIgnoreCase("FROM"))
					word = word.toUpperCase();
				b.append(word);
				i = end - 1;
				continue;
			}
			b.append(c);
			if (c == quote)
				quote = 0;
			else if (quote == 0 && (c == '\'' || c == '"'))
				quote = c;
			else if (quote == 0 && c == ',')
				space = true;
		}
		return b.toString();
	}
}
