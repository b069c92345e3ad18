package com.ibm.HostPublisher.Server;

import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Connection spec of a terminal session: the session properties (host, port, sessionType,
 * codePage, ... all as strings), the connect and disconnect timeouts and single logon.
 * Saved as &lt;name&gt;.connspec:
 * <pre>
 * &lt;connspec name="..." connectTimeout="60" disconnectTimeout="30" singleLogon="false"&gt;
 *   &lt;property name="host" value="..."/&gt; ...
 * &lt;/connspec&gt;
 * </pre>
 */
public class HodConnSpec extends ConnSpec {

    static final String TAG = "connspec";

    private Properties sessionProps = new Properties();
    private int disconnectTimeout = Util.getDefaultHodDisconnectTimeout();
    private boolean singleLogon = Util.getDefaultSingleHodLogon();

    public HodConnSpec(String name) throws RteException {
        super(name);
    }

    /**
     * @return the names of all registered connection specs, sorted
     */
    public static String[] getNames() {
        return ConnSpec.specs.names();
    }

    public Properties getSessionProps() {
        return sessionProps;
    }

    public void setSessionProps(Properties sessionProps) {
        this.sessionProps = sessionProps;
    }

    public int getDisconnectTimeout() {
        return disconnectTimeout;
    }

    public void setDisconnectTimeout(int disconnectTimeout) {
        this.disconnectTimeout = disconnectTimeout;
    }

    public boolean getSingleLogon() {
        return singleLogon;
    }

    public void setSingleLogon(boolean singleLogon) {
        this.singleLogon = singleLogon;
    }

    public String toXml() throws RteException {
        Document doc = Runtime.newDocument(TAG, getName());
        Element root = doc.getDocumentElement();
        root.setAttribute("connectTimeout", String.valueOf(getConnectTimeout()));
        root.setAttribute("disconnectTimeout", String.valueOf(disconnectTimeout));
        root.setAttribute("singleLogon", String.valueOf(singleLogon));
        Runtime.addProperties(root, sessionProps);
        return Runtime.toText(doc);
    }

    /**
     * Registers the spec that toXml wrote.
     */
    static HodConnSpec fromXml(Element root) throws RteException {
        int connect = Integer.parseInt(root.getAttribute("connectTimeout"));
        int disconnect = Integer.parseInt(root.getAttribute("disconnectTimeout"));
        HodConnSpec spec = new HodConnSpec(root.getAttribute("name"));
        spec.setConnectTimeout(connect);
        spec.setDisconnectTimeout(disconnect);
        spec.setSingleLogon(Boolean.parseBoolean(root.getAttribute("singleLogon")));
        spec.setSessionProps(Runtime.readProperties(root));
        return spec;
    }
}
