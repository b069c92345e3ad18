package com.ibm.HostPublisher.Server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Pool spec of terminal sessions. Saved as &lt;name&gt;.poolspec, naming its specs:
 * <pre>
 * &lt;poolspec name="..." connspec="..." logonspec="..." userpool="..." poolingEnabled="true"
 *     minConnections="1" maxConnections="10" maxIdleTime="600" maxBusyTime="300"
 *     overflowAllowed="false" connectTimeout="30"/&gt;
 * </pre>
 * A spec the pool does not have is left out.
 */
public class HodPoolSpec extends PoolSpec {

    static final String TAG = "poolspec";

    public HodPoolSpec(String name) throws RteException {
        super(name);
    }

    /**
     * @return the names of all registered pool specs, sorted
     */
    public static String[] getNames() {
        return PoolSpec.specs.names();
    }

    public String toXml() throws RteException {
        Document doc = Runtime.newDocument(TAG, getPoolName());
        Element root = doc.getDocumentElement();
        Runtime.setOptional(root, HodConnSpec.TAG, getConnSpec() == null ? null : getConnSpec().getName());
        Runtime.setOptional(root, HodLogonSpec.TAG, getLogonSpec() == null ? null : getLogonSpec().getName());
        Runtime.setOptional(root, LocalUserPool.TAG, getUserPool() == null ? null : getUserPool().getPoolName());
        root.setAttribute("poolingEnabled", String.valueOf(isPoolingEnabled()));
        root.setAttribute("minConnections", String.valueOf(getMinConnections()));
        root.setAttribute("maxConnections", String.valueOf(getMaxConnections()));
        root.setAttribute("maxIdleTime", String.valueOf(getMaxIdleTime()));
        root.setAttribute("maxBusyTime", String.valueOf(getMaxBusyTime()));
        root.setAttribute("overflowAllowed", String.valueOf(isOverflowAllowed()));
        root.setAttribute("connectTimeout", String.valueOf(getConnectTimeout()));
        return Runtime.toText(doc);
    }

    /**
     * Registers the spec that toXml wrote. The specs it names must be registered before; a name
     * that is not leaves that spec null.
     */
    static HodPoolSpec fromXml(Element root) throws RteException {
        int min = Integer.parseInt(root.getAttribute("minConnections"));
        int max = Integer.parseInt(root.getAttribute("maxConnections"));
        int idle = Integer.parseInt(root.getAttribute("maxIdleTime"));
        int busy = Integer.parseInt(root.getAttribute("maxBusyTime"));
        int wait = Integer.parseInt(root.getAttribute("connectTimeout"));
        HodPoolSpec spec = new HodPoolSpec(root.getAttribute("name"));
        String name = Runtime.getOptional(root, HodConnSpec.TAG);
        spec.setConnSpec(name == null ? null : ConnSpec.lookup(name));
        name = Runtime.getOptional(root, HodLogonSpec.TAG);
        spec.setLogonSpec(name == null ? null : LogonSpec.lookup(name));
        name = Runtime.getOptional(root, LocalUserPool.TAG);
        spec.setUserPool(name == null ? null : UserPool.lookup(name));
        spec.setPoolingEnabled(Boolean.parseBoolean(root.getAttribute("poolingEnabled")));
        spec.setMinConnections(min);
        spec.setMaxConnections(max);
        spec.setMaxIdleTime(idle);
        spec.setMaxBusyTime(busy);
        spec.setOverflowAllowed(Boolean.parseBoolean(root.getAttribute("overflowAllowed")));
        spec.setConnectTimeout(wait);
        return spec;
    }
}
