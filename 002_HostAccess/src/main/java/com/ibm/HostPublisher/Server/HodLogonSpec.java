package com.ibm.HostPublisher.Server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Logon spec of a pooled terminal session: the files (bare names in the pool spec folder) of the
 * logon and logoff macros, the alternate logon macro and the check-in screen; null means none.
 * Saved as &lt;name&gt;.logonspec:
 * <pre>
 * &lt;logonspec name="..." logonMacro="..." logoffMacro="..." altLogonMacro="..." checkinScreen="..."/&gt;
 * </pre>
 * An attribute is left out when its file name is null.
 */
public class HodLogonSpec extends LogonSpec {

    static final String TAG = "logonspec";

    private String logonMacroFileName;
    private String logoffMacroFileName;
    private String altLogonMacroFileName;
    private String checkinScreenDescFileName;

    public HodLogonSpec(String name) throws RteException {
        super(name);
    }

    /**
     * @return the names of all registered logon specs, sorted
     */
    public static String[] getNames() {
        return LogonSpec.specs.names();
    }

    public String getLogonMacroFileName() {
        return logonMacroFileName;
    }

    public void setLogonMacroFileName(String logonMacroFileName) {
        this.logonMacroFileName = logonMacroFileName;
    }

    public String getLogoffMacroFileName() {
        return logoffMacroFileName;
    }

    public void setLogoffMacroFileName(String logoffMacroFileName) {
        this.logoffMacroFileName = logoffMacroFileName;
    }

    public void setAltLogonMacroFileName(String altLogonMacroFileName) {
        this.altLogonMacroFileName = altLogonMacroFileName;
    }

    public void setCheckinScreenDescFileName(String checkinScreenDescFileName) {
        this.checkinScreenDescFileName = checkinScreenDescFileName;
    }

    public String toXml() throws RteException {
        Document doc = Runtime.newDocument(TAG, getName());
        Element root = doc.getDocumentElement();
        Runtime.setOptional(root, "logonMacro", logonMacroFileName);
        Runtime.setOptional(root, "logoffMacro", logoffMacroFileName);
        Runtime.setOptional(root, "altLogonMacro", altLogonMacroFileName);
        Runtime.setOptional(root, "checkinScreen", checkinScreenDescFileName);
        return Runtime.toText(doc);
    }

    /**
     * Registers the spec that toXml wrote.
     */
    static HodLogonSpec fromXml(Element root) throws RteException {
        HodLogonSpec spec = new HodLogonSpec(root.getAttribute("name"));
        spec.setLogonMacroFileName(Runtime.getOptional(root, "logonMacro"));
        spec.setLogoffMacroFileName(Runtime.getOptional(root, "logoffMacro"));
        spec.setAltLogonMacroFileName(Runtime.getOptional(root, "altLogonMacro"));
        spec.setCheckinScreenDescFileName(Runtime.getOptional(root, "checkinScreen"));
        return spec;
    }
}
