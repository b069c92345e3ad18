package com.ibm.HostPublisher.Server;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A user pool kept in its own file, with the users in the order they were added. Passwords are
 * kept as given. Saved as &lt;name&gt;.userpool:
 * <pre>
 * &lt;userpool name="..."&gt;
 *   &lt;user&gt;&lt;property name="$key_key" value="..."/&gt;&lt;property name="_password" value="..."/&gt;&lt;/user&gt; ...
 * &lt;/userpool&gt;
 * </pre>
 */
public class LocalUserPool extends UserPool {

    static final String TAG = "userpool";

    private Vector<User> users = new Vector<User>();

    /**
     * @param users one Properties per user (see User)
     * The last three arguments carry nothing for a local pool; the studio passes 0, null, null.
     */
    public LocalUserPool(String name, Vector users, int reserved, Object reserved1, Object reserved2) throws RteException {
        super(name);
        for (Object user : users) {
            addUser((Properties)user);
        }
    }

    /**
     * @return the users (User), in order
     */
    public Enumeration getUsers() {
        return new Vector<User>(users).elements();
    }

    /**
     * @return the user ids, in order
     */
    public String[] getUserNames() {
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.elementAt(i).getUserId();
        }
        return names;
    }

    public void addUser(Properties user) {
        users.addElement(new User(user));
    }

    /**
     * Removes the first user with that user id.
     */
    public void removeUser(String userName) {
        for (int i = 0; i < users.size(); i++) {
            if (userName.equals(users.elementAt(i).getUserId())) {
                users.removeElementAt(i);
                return;
            }
        }
    }

    public String toXml() throws RteException {
        Document doc = Runtime.newDocument(TAG, getPoolName());
        for (User user : users) {
            Element e = doc.createElement("user");
            Runtime.addProperties(e, user.getValues());
            doc.getDocumentElement().appendChild(e);
        }
        return Runtime.toText(doc);
    }

    /**
     * Registers the user pool that toXml wrote.
     */
    static LocalUserPool fromXml(Element root) throws RteException {
        Vector<Properties> users = new Vector<Properties>();
        for (Element e : Runtime.children(root, "user")) {
            users.addElement(Runtime.readProperties(e));
        }
        return new LocalUserPool(root.getAttribute("name"), users, 0, null, null);
    }
}
