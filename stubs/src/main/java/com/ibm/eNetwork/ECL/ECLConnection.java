// Stand-in for the host access class library of the terminal beans: telnet (TN3270) connection of a session.
package com.ibm.eNetwork.ECL;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

/**
 * Connects to the host and port of its properties, answers the telnet negotiation of a TN3270 host
 * (TERMINAL-TYPE IBM-3278-n, BINARY and END-OF-RECORD) and hands every record ending in IAC EOR to
 * {@link #hostRecord}. StartCommunication may be called again on the same object after a disconnect.
 */
public class ECLConnection {
    static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, IP = 244, SE = 240, EOR = 239;
    static final int BINARY = 0, TTYPE = 24, OPT_EOR = 25;

    final Properties props;
    private final Vector<CommListener> commListeners = new Vector<CommListener>();
    private Thread reader;
    private Socket socket;
    private OutputStream out;
    private final boolean[] willOn = new boolean[256], doOn = new boolean[256];
    private volatile String status = "Not connected";

    public ECLConnection(Properties props) {
        this.props = props == null ? new Properties() : props;
    }

    /** The host code page as a number, e.g. 37 for "037". */
    public int GetCodePage() {
        try {
            return Integer.parseInt(props.getProperty("codePage", "037").trim());
        } catch (NumberFormatException e) {
            return 37;
        }
    }

    public String GetHostName() {
        return props.getProperty("host");
    }

    public int GetPort() {
        return Integer.parseInt(props.getProperty("port", "23").trim());
    }

    /** True while the connection thread runs, from the start of the connect until the disconnect. */
    public synchronized boolean IsCommStarted() {
        return reader != null && reader.isAlive();
    }

    /** Text for the status line: the connection state or the last communication error. */
    public String GetStatusText() {
        return status;
    }

    public synchronized void StartCommunication() {
        if (IsCommStarted()) {
            return;
        }
        reader = new Thread(this::run, "TN3270 connection");
        reader.setDaemon(true);
        reader.start();
    }

    /** Closes the connection; a disconnect asked for here sends no CommEvent. */
    public void StopCommunication() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public void addCommListener(CommListener l) {
        if (l != null && !commListeners.contains(l)) {
            commListeners.addElement(l);
        }
    }

    public void removeCommListener(CommListener l) {
        commListeners.removeElement(l);
    }

    protected void fireComm(int commStatus, String message) {
        CommEvent e = new CommEvent(this, commStatus, message);
        for (Object l : commListeners.toArray()) {
            ((CommListener) l).CommEvent(e);
        }
    }

    /** Called on the connection thread with one host record, IAC doubling removed. */
    protected void hostRecord(byte[] record) {
    }

    /** Called on the connection thread once the socket is open. */
    protected void connected() {
    }

    /** Called on the connection thread once the socket is closed. */
    protected void disconnected() {
    }

    /** Sends a 3270 record: doubles 0xFF bytes and appends IAC EOR. */
    public void sendRecord(byte[] data) {
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length + 8);
        for (byte b : data) {
            o.write(b);
            if ((b & 0xFF) == IAC) {
                o.write(IAC);
            }
        }
        o.write(IAC);
        o.write(EOR);
        send(o.toByteArray());
    }

    /** Sends the telnet interrupt process command, which TN3270 hosts take as the attention key. */
    public void sendAttention() {
        send(new byte[] {(byte) IAC, (byte) IP});
    }

    private void send(byte[] b) {
        synchronized (this) {
            if (out == null) {
                return;
            }
            try {
                out.write(b);
                out.flush();
            } catch (IOException e) {
                status = "Send failed: " + e.getMessage();
            }
        }
    }

    private void fail(String message) {
        status = message;
        System.err.println("Terminal: " + message);
        fireComm(CommEvent.CONNECT_FAILED, message);
    }

    private void run() {
        String type = props.getProperty("sessionType", "1").trim();
        if (!type.equals("1")) {
            String name = type.equals("2") ? "5250" : type.equals("3") ? "VT" : type;
            fail("Session type " + name + " is not supported: this terminal connects to 3270 hosts only");
            return;
        }
        String host = GetHostName();
        if (host == null || host.trim().length() == 0) {
            fail("No host name is set");
            return;
        }
        Socket s;
        try {
            int port = GetPort();
            status = "Connecting to " + host + ":" + port;
            fireComm(CommEvent.CONNECTING, null);
            if ("true".equalsIgnoreCase(props.getProperty("SSL"))) {
                s = sslFactory().createSocket(host, port);
            } else {
                s = new Socket(host, port);
            }
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
                java.util.Arrays.fill(willOn, false);
                java.util.Arrays.fill(doOn, false);
            }
            status = "Connected to " + host + ":" + port;
        } catch (Exception e) {
            fail("Cannot connect to " + host + ":" + props.getProperty("port") + ": " + e.getMessage());
            return;
        }
        connected();
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b != IAC) {
                    record.write(b);
                    continue;
                }
                int c = in.read();
                if (c == IAC) {
                    record.write(IAC);
                } else if (c == EOR) {
                    byte[] r = record.toByteArray();
                    record.reset();
                    hostRecord(r);
                } else if (c >= WILL && c <= DONT) {
                    negotiate(c, in.read());
                } else if (c == SB) {
                    subnegotiate(in);
                }
            }
        } catch (IOException e) {
            // the connection is gone either way
        }
        boolean asked;
        synchronized (this) {
            asked = socket != s;
            if (!asked) {
                socket = null;
                out = null;
                reader = null;
            }
        }
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
        status = "Not connected";
        disconnected();
        if (!asked) {
            status = "The host closed the connection";
            fireComm(CommEvent.DISCONNECTED, status);
        }
    }

    private void negotiate(int command, int option) {
        if (option < 0) {
            return;
        }
        boolean known = option == BINARY || option == TTYPE || option == OPT_EOR;
        if (command == DO) {
            if (known && !willOn[option]) {
                willOn[option] = true;
                send(new byte[] {(byte) IAC, (byte) WILL, (byte) option});
            } else if (!known) {
                send(new byte[] {(byte) IAC, (byte) WONT, (byte) option});
            }
        } else if (command == WILL) {
            if (known && option != TTYPE && !doOn[option]) {
                doOn[option] = true;
                send(new byte[] {(byte) IAC, (byte) DO, (byte) option});
            } else if (!known || option == TTYPE) {
                send(new byte[] {(byte) IAC, (byte) DONT, (byte) option});
            }
        } else if (command == DONT && willOn[option]) {
            willOn[option] = false;
            send(new byte[] {(byte) IAC, (byte) WONT, (byte) option});
        } else if (command == WONT && doOn[option]) {
            doOn[option] = false;
            send(new byte[] {(byte) IAC, (byte) DONT, (byte) option});
        }
    }

    /** Reads a subnegotiation up to IAC SE; answers TERMINAL-TYPE SEND with the model's type. */
    private void subnegotiate(InputStream in) throws IOException {
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == IAC) {
                b = in.read();
                if (b == SE || b == -1) {
                    break;
                }
            }
            sb.write(b);
        }
        byte[] d = sb.toByteArray();
        if (d.length >= 2 && d[0] == TTYPE && d[1] == 1) {
            byte[] name = ("IBM-3278-" + model()).getBytes("US-ASCII");
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(new byte[] {(byte) IAC, (byte) SB, (byte) TTYPE, 0});
            o.write(name);
            o.write(new byte[] {(byte) IAC, (byte) SE});
            send(o.toByteArray());
        }
    }

    /** The 3270 model from the screenSize property: 2 (24x80), 3 (32x80), 4 (43x80) or 5 (27x132). */
    int model() {
        String m = props.getProperty("screenSize", "2").trim();
        return m.equals("3") || m.equals("4") || m.equals("5") ? Integer.parseInt(m) : 2;
    }

    private SSLSocketFactory sslFactory() throws Exception {
        if (!"false".equalsIgnoreCase(props.getProperty("SSLServerAuthentication"))) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        // Without server authentication any certificate is accepted.
        TrustManager any = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) {
            }
            public void checkServerTrusted(X509Certificate[] c, String a) {
            }
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[] {any}, null);
        return ctx.getSocketFactory();
    }
}
