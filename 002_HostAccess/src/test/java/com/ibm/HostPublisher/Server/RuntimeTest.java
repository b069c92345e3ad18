package com.ibm.HostPublisher.Server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuntimeTest {

    @TempDir
    Path dir;

    private void init() throws RteException {
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("poolspecs_dir", dir.toString());
        Runtime.init(params);
    }

    private void save(String file, String xml) throws IOException {
        Files.write(dir.resolve(file), xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Properties user(String id, String password) {
        Properties p = new Properties();
        p.put("$key_key", id);
        p.put("_password", password);
        p.put("$key_description", "desc " + id);
        return p;
    }

    @Test
    void savedPoolIsFoundAgainAfterInit() throws Exception {
        init();
        HodConnSpec conn = new HodConnSpec("Conn1");
        Properties session = new Properties();
        session.put("host", "localhost");
        session.put("port", "2323");
        conn.setSessionProps(session);
        conn.setConnectTimeout(45);
        conn.setSingleLogon(true);
        Vector<Properties> users = new Vector<Properties>();
        users.add(user("USER1", "pw<1>"));
        users.add(user("USER2", "pw2"));
        LocalUserPool lup = new LocalUserPool("Users1", users, 0, null, null);
        HodLogonSpec logon = new HodLogonSpec("Pool1logspec");
        logon.setLogonMacroFileName("Pool1logon.macro");
        logon.setCheckinScreenDescFileName("Pool1checkin.screen");
        HodPoolSpec pool = new HodPoolSpec("Pool1");
        pool.setConnSpec(conn);
        pool.setLogonSpec(logon);
        pool.setUserPool(lup);
        pool.setMaxConnections(4);
        pool.setMaxIdleTime(-1);
        save("Conn1.connspec", conn.toXml());
        save("Users1.userpool", lup.toXml());
        save("Pool1logspec.logonspec", logon.toXml());
        save("Pool1.poolspec", pool.toXml());

        init();
        assertArrayEquals(new String[] { "Pool1" }, HodPoolSpec.getNames());
        PoolSpec ps = PoolSpec.lookup("Pool1");
        assertNotSame(pool, ps);
        assertEquals(4, ps.getMaxConnections());
        assertEquals(-1, ps.getMaxIdleTime());
        assertEquals(Util.getDefaultMinConnections(), ps.getMinConnections());
        HodConnSpec hcs = (HodConnSpec)ps.getConnSpec();
        assertSame(ConnSpec.lookup("Conn1"), hcs);
        assertEquals("2323", hcs.getSessionProps().getProperty("port"));
        assertEquals(45, hcs.getConnectTimeout());
        assertTrue(hcs.getSingleLogon());
        HodLogonSpec hls = (HodLogonSpec)ps.getLogonSpec();
        assertEquals("Pool1logon.macro", hls.getLogonMacroFileName());
        assertNull(hls.getLogoffMacroFileName());
        LocalUserPool users2 = (LocalUserPool)ps.getUserPool();
        assertArrayEquals(new String[] { "USER1", "USER2" }, users2.getUserNames());
        User u = (User)users2.getUsers().nextElement();
        assertEquals("USER1", u.getValue("_userid"));
        assertEquals("pw<1>", u.getValue("_password"));
        assertEquals("desc USER1", u.getValue("$key_description"));
    }

    @Test
    void nameAlreadyTakenIsRefused() throws Exception {
        init();
        new HodConnSpec("Conn1");
        assertThrows(RteException.class, () -> new HodConnSpec("Conn1"));
        new HodPoolSpec("Pool1");
        assertThrows(RteException.class, () -> new HodPoolSpec("Pool1"));
        new LocalUserPool("Users1", new Vector<Properties>(), 0, null, null);
        assertThrows(RteException.class, () -> new LocalUserPool("Users1", new Vector<Properties>(), 0, null, null));
        new HodLogonSpec("Pool1logspec");
        assertThrows(RteException.class, () -> new HodLogonSpec("Pool1logspec"));
        init();
        assertNull(ConnSpec.lookup("Conn1"));
        assertEquals(0, HodConnSpec.getNames().length);
    }

    @Test
    void startNeedsInitAndRunsOnce() throws Exception {
        assertThrows(RteException.class, () -> Runtime.init(new Hashtable<String, String>()));
        assertThrows(RteNotInitialized.class, Runtime::start);
        init();
        Runtime.start();
        assertThrows(RteIsRunning.class, Runtime::start);
    }

    @Test
    void defaultsKeepToTheMinimums() {
        assertTrue(Util.getDefaultMinConnections() <= Util.getDefaultMaxConnections());
        assertTrue(Util.getDefaultMaxConnections() >= 1);
        assertTrue(Util.getDefaultMaxIdleTime() >= Util.getMinimumMaxIdleTime());
        assertTrue(Util.getDefaultMaxBusyTime() >= Util.getMinimumMaxBusyTime());
        assertTrue(Util.getDefaultConnectTimeout() >= Util.getMinimumConnectTimeout());
        assertTrue(Util.getDefaultHodConnectTimeout() >= Util.getMinimumHodConnectTimeout());
        assertTrue(Util.getDefaultHodDisconnectTimeout() >= Util.getMinimumHodDisconnectTimeout());
    }
}
