/*
 * Tests the server runtime's name registry and its start sequence. Each kind of named object
 * refuses a second object with a name already taken, and a new init empties the registry. Start
 * needs a successful init and refuses to run a second time.
 */
package com.ibm.HostPublisher.Server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuntimeTest {

    @TempDir
    Path dir;

    /**
     * Points poolspecs_dir at the test's temporary folder. Calling it a second time is how the
     * first test checks that init forgets every registered name.
     */
    private void init() throws RteException {
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("poolspecs_dir", dir.toString());
        Runtime.init(params);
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
        // An init without poolspecs_dir fails, and after that failure start still refuses with
        // RteNotInitialized.
        assertThrows(RteException.class, () -> Runtime.init(new Hashtable<String, String>()));
        assertThrows(RteNotInitialized.class, Runtime::start);
        init();
        Runtime.start();
        assertThrows(RteIsRunning.class, Runtime::start);
    }
}

