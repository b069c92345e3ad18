package com.ibm.HostPublisher.Studio.common;

import java.util.EventListener;

/**
 * Receives the parts of an integration object file as HODIOXMLReaderWriter reads them: the
 * session, the SQL of a database object, each variable, the macro, and the file info last.
 */
public interface IOXMLReaderWriterListener extends EventListener {

	void sessionLoaded(IOXMLSessionEvent e);

	void fileLoaded(IOXMLFileEvent e);

	void sqlLoaded(IOXMLSQLEvent e);

	void variableLoaded(IOXMLVariableEvent e);

	void macroLoaded(IOXMLMacroEvent e);
}
