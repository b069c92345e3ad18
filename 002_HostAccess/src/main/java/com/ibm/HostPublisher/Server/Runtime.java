package com.ibm.HostPublisher.Server;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The runtime of the session pools. init reads the spec files of the pool spec folder into the
 * registries of ConnSpec, UserPool, LogonSpec and PoolSpec (in that order, so that a pool spec
 * finds the specs it names); start marks the runtime started. A later init empties the registries
 * and reads the folder again.
 */
public class Runtime {

    private static final String[] EXTENSIONS = { ".connspec", ".userpool", ".logonspec", ".poolspec" };

    private static boolean initialized = false;
    private static boolean running = false;

    /**
     * @param params "poolspecs_dir": the folder of the spec files, made when missing
     *               ("install_dir" and "log_dir" are passed too)
     */
    public static synchronized void init(Hashtable<?, ?> params) throws RteException {
        initialized = false;
        running = false;
        PoolSpec.specs.clear();
        LogonSpec.specs.clear();
        UserPool.pools.clear();
        ConnSpec.specs.clear();
        Object dirName = params.get("poolspecs_dir");
        if (dirName == null) {
            throw new RteException("poolspecs_dir is not set");
        }
        File dir = new File(dirName.toString());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new RteException("Cannot use the pool spec folder " + dir);
        }
        for (int i = 0; i < EXTENSIONS.length; i++) {
            final String ext = EXTENSIONS[i];
            File[] files = dir.listFiles((d, n) -> n.endsWith(ext));
            Arrays.sort(files);
            for (File file : files) {
                // A file that cannot be read is reported and left out; the others still load.
                try {
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(file).getDocumentElement();
                    switch (i) {
                    case 0: HodConnSpec.fromXml(root); break;
                    case 1: LocalUserPool.fromXml(root); break;
                    case 2: HodLogonSpec.fromXml(root); break;
                    default: HodPoolSpec.fromXml(root); break;
                    }
                    Ras.trace("init", "loaded " + file);
                } catch (Exception e) {
                    Ras.exception("init", new RteException(file + ": " + e.getMessage()));
                }
            }
        }
        initialized = true;
    }

    public static synchronized void start() throws RteIsRunning, RteNotInitialized, RteNeedPassword {
        if (!initialized) {
            throw new RteNotInitialized("Runtime.init has not completed");
        }
        if (running) {
            throw new RteIsRunning("The runtime is already started");
        }
        running = true;
    }

    static String[] sorted(Collection<String> names) {
        return new TreeSet<String>(names).toArray(new String[0]);
    }

    /**
     * A new spec document whose root element is tag with the attribute name.
     */
    static Document newDocument(String tag, String name) throws RteException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(tag);
            root.setAttribute("name", name);
            doc.appendChild(root);
            return doc;
        } catch (Exception e) {
            throw new RteException(e.toString());
        }
    }

    static String toText(Document doc) throws RteException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new RteException(e.toString());
        }
    }

    static void setOptional(Element e, String attribute, String value) {
        if (value != null) {
            e.setAttribute(attribute, value);
        }
    }

    static String getOptional(Element e, String attribute) {
        return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
    }

    /**
     * Adds one &lt;property name="..." value="..."/&gt; child per entry, sorted by name.
     */
    static void addProperties(Element parent, Properties props) {
        for (String key : sorted(props.stringPropertyNames())) {
            Element p = parent.getOwnerDocument().createElement("property");
            p.setAttribute("name", key);
            p.setAttribute("value", props.getProperty(key));
            parent.appendChild(p);
        }
    }

    static Properties readProperties(Element parent) {
        Properties props = new Properties();
        for (Element p : children(parent, "property")) {
            props.setProperty(p.getAttribute("name"), p.getAttribute("value"));
        }
        return props;
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)) {
                list.add((Element)n);
            }
        }
        return list;
    }
}
