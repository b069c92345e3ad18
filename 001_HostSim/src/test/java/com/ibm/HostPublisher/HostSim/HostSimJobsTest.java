/*
 * Drives the simulator's jobs end to end over loopback sockets and checks what each one leaves
 * behind. Recording tests stand up a fake host on a free port and point the window's record fields
 * at it. The test then plays the client on port 7021, so each byte crosses the recorder both ways,
 * and the trace file is compared once its timestamps are removed. Playback tests write TRACE to a
 * temp file, start playback from the window or from Gui.main, and play the client's half, timing
 * the reply and reading the shared disconnect counter. The static Gui.command_line flag outlives
 * each test, so window tests set it false first.
 */
package com.ibm.HostPublisher.HostSim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The three simulator jobs, each from its start: record from the window, play back from the
 * window, play back from the command line. Window tests need a display (xvfb-run -a).
 */
@Timeout(30)
class HostSimJobsTest {

    /**
     * A short 3270 conversation as the recorder writes it; timestamps are milliseconds, and the
     * host answered the client's FFFB18 after 390 ms.
     */
    static final String TRACE =
        "<===SEND=== 1000\nFFFD18\n\n"
        + "===RECV===> 1010\nFFFB18\n\n"
        + "<===SEND=== 1400\nF5C31140 40FFEF\n\n"
        + "===Logon End===\n\n"
        + "===RECV===> 1410\n7D40C1FF EF\n\n"
        + "<===SEND=== 1420\nF1C2FFEF\n\n"
        + "===Data End===\n\n"
        + "===RECV===> 1430\nF3FFEF\n\n";

    @TempDir
    Path dir;

    @Test
    void recordWritesTheConversationAndMarkers() throws Exception {
        // Static, so a value left by an earlier command-line run would carry over into this window
        // test.
        Gui.command_line = false;
        Path trace = dir.resolve("rec.txt");
        // Port 0 takes any free port, bound to loopback only with a backlog of one.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The host runs on its own thread because accept and reads block while this thread
            // plays the client. Its writes and reads follow TRACE in order, and hostSide.get later
            // rethrows any assertion that failed here.
            Future<?> hostSide = Executors.newSingleThreadExecutor().submit((Callable<Void>) () -> {
                try (Socket h = host.accept()) {
                    h.getOutputStream().write(hex("FFFD18"));
                    expect(h.getInputStream(), "FFFB18");
                    h.getOutputStream().write(hex("F5C3114040FFEF"));
                    expect(h.getInputStream(), "7D40C1FFEF");
                    h.getOutputStream().write(hex("F1C2FFEF"));
                    expect(h.getInputStream(), "F3FFEF");
                }
                return null;
            });
            Gui gui = new Gui();
            gui.textOutputFile.setText(trace.toString());
            gui.textTNServer.setText("localhost");
            // textTNPort is private to the window, so it is typed into through reflection.
            setText(gui, "textTNPort", String.valueOf(host.getLocalPort()));
            gui.checkRecordInput();
            // The test expects the recorder to listen on the fixed local port 7021.
            try (Socket client = new Socket("localhost", 7021)) {
                client.setSoTimeout(10000);
                expect(client.getInputStream(), "FFFD18");
                client.getOutputStream().write(hex("FFFB18"));
                expect(client.getInputStream(), "F5C3114040FFEF");
                // Called after the host's reply reaches the client but before the client sends
                // again, so the marker falls between those two records in the file.
                gui.writeLogonEnd();
                client.getOutputStream().write(hex("7D40C1FFEF"));
                expect(client.getInputStream(), "F1C2FFEF");
                gui.writeDataEnd();
                client.getOutputStream().write(hex("F3FFEF"));
                // Waits until the host has read F3FFEF and closed. The read of -1 that follows
                // then shows the recorder passed that close on to the client.
                hostSide.get();
                assertEquals(-1, client.getInputStream().read());
            }
            gui.stopRecording();
            gui.dispose();
        }
        // Drops the timestamp after each direction header. For example, "<===SEND=== 1000\n"
        // becomes "<===SEND===\n" and "===RECV===> 1010\n" becomes "===RECV===>\n". Markers carry
        // no number and stay unchanged.
        String written = Files.readString(trace).replaceAll("(===>|===) \\d+\n", "$1\n");
        // Each record is dumped as hex padded with spaces, then a tab, then a text column. A
        // seven-byte record such as F5C3114040FFEF is split into groups of four bytes.
        assertEquals("<===SEND===\nFFFD18                              \t...\n\n"
            + "===RECV===>\nFFFB18                              \t...\n\n"
            + "<===SEND===\nF5C31140 40FFEF                     \t5C.  ..\n\n"
            + "===Logon End===\n\n"
            + "===RECV===>\n7D40C1FF EF                         \t' A..\n\n"
            + "<===SEND===\nF1C2FFEF                            \t1B..\n\n"
            + "===Data End===\n\n"
            + "===RECV===>\nF3FFEF                              \t3..\n\n", written);
    }

    @Test
    void aClientResetWhileRecordingClosesTheHostConnection() throws Exception {
        Gui.command_line = false;
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Gui gui = new Gui();
            gui.textOutputFile.setText(dir.resolve("reset.txt").toString());
            gui.textTNServer.setText("localhost");
            setText(gui, "textTNPort", String.valueOf(host.getLocalPort()));
            gui.checkRecordInput();
            // Not put in a try-with-resources, because the test closes it by hand with linger set
            // to zero.
            Socket client = new Socket("localhost", 7021);
            try (Socket h = host.accept()) {
                // Bounds each read at 10 s, so a recorder that never closes fails here and not at
                // the class's 30 s limit.
                h.setSoTimeout(10000);
                h.getOutputStream().write(hex("F1C2FFEF"));
                expect(client.getInputStream(), "F1C2FFEF");
                // Linger on with zero time makes close send a reset rather than a normal close.
                // The host must still see end of stream.
                client.setSoLinger(true, 0);
                client.close();
                assertEquals(-1, h.getInputStream().read());
            }
            gui.stopRecording();
            gui.dispose();
        }
    }

    @Test
    void editingTheFileFieldWhileRecordingLeavesTheRecordingItsFileAndMarkers() throws Exception {
        Gui.command_line = false;
        Path trace = dir.resolve("rec.txt");
        Path other = dir.resolve("other.txt");
        Gui gui = new Gui();
        gui.textOutputFile.setText(trace.toString());
        gui.textTNServer.setText("localhost");
        // No client ever connects in this test, so the only thing written to the trace is the
        // marker.
        gui.checkRecordInput();
        gui.textOutputFile.setText(other.toString());
        // Running an empty task through the event queue waits until any listener fired by the text
        // change has run.
        java.awt.EventQueue.invokeAndWait(() -> { });
        Field start = Gui.class.getDeclaredField("startRecordButton");
        start.setAccessible(true);
        assertFalse(((java.awt.Button) start.get(gui)).isEnabled(), "Start offered again while recording");
        gui.writeLogonEnd();
        gui.stopRecording();
        gui.dispose();
        // The file holds only the marker. The path typed in later is never created.
        assertEquals(gui.LOGON_END, Files.readString(trace));
        assertFalse(Files.exists(other));
    }

    @Test
    void windowPlaybackFeedsTheClientAndReportsMismatch() throws Exception {
        int port = freePort();
        Gui gui = playbackWindow("play.txt", port);
        // "Actual" replays the recorded gaps. The host's FFFB18 answer came 390 ms after the
        // client's (1010 to 1400), and the test allows some slack by checking for at least 300.
        gui.timeDelay.select("Actual");
        // numDisconnected is a static counter shared by all tests, so only its change from this
        // value is checked.
        int before = Conversation.numDisconnected;
        gui.checkPlaybackInput();
        try (Socket client = new Socket("localhost", port)) {
            // F4FFEF differs from the trace's F3FFEF, so the mismatch message must appear.
            long took = playClient(client, "F4FFEF");
            assertTrue(took >= 300, "actual delay not kept: " + took + " ms");
        }
        assertEquals(String.valueOf(before + 1), Gui.textDisconnected.getText());
        assertTrue(Gui.playbackTextArea.getText().contains("input and trace do not match"));
        gui.stopPlayback();
        gui.dispose();
    }

    @Test
    void windowPlaybackCountsAClientThatHangsUp() throws Exception {
        int port = freePort();
        Gui gui = playbackWindow("gone.txt", port);
        int before = Conversation.numDisconnected;
        // Remembers how much text was already shown, so only text added by this test is searched.
        int shown = Gui.playbackTextArea.getText().length();
        gui.checkPlaybackInput();
        try (Socket client = new Socket("localhost", port)) {
            expect(client.getInputStream(), "FFFD18");
        }
        // The disconnect is counted on another thread. This polls for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && Conversation.numDisconnected == before; i++) Thread.sleep(50);
        assertEquals(String.valueOf(before + 1), Gui.textDisconnected.getText());
        assertFalse(Gui.playbackTextArea.getText().substring(shown).contains("do not match"));
        gui.stopPlayback();
        gui.dispose();
    }

    @Test
    void windowPlaybackOfATraceCutAfterAHeaderSendsTheRestAndEnds() throws Exception {
        int port = freePort();
        Gui gui = playbackWindow("cut.txt", port);
        // Replaces the full TRACE written by playbackWindow before playback reads it. The file now
        // ends on the last RECV header with no data under it.
        Files.writeString(dir.resolve("cut.txt"), TRACE.substring(0, TRACE.lastIndexOf("F3FFEF")));
        int before = Conversation.numDisconnected;
        gui.checkPlaybackInput();
        try (Socket client = new Socket("localhost", port)) {
            client.setSoTimeout(10000);
            expect(client.getInputStream(), "FFFD18");
            client.getOutputStream().write(hex("FFFB18"));
            expect(client.getInputStream(), "F5C3114040FFEF");
            client.getOutputStream().write(hex("7D40C1FFEF"));
            expect(client.getInputStream(), "F1C2FFEF");
            // Playback closes the connection without waiting for a final input, because the cut
            // trace holds none.
            assertEquals(-1, client.getInputStream().read());
        }
        for (int i = 0; i < 100 && Conversation.numDisconnected == before; i++) Thread.sleep(50);
        assertEquals(String.valueOf(before + 1), Gui.textDisconnected.getText());
        gui.stopPlayback();
        gui.dispose();
    }

    /** The Playback card of a new window, with a trace file and port typed in. */
    private Gui playbackWindow(String name, int port) throws Exception {
        Gui.command_line = false;
        Gui gui = new Gui();
        setText(gui, "textInputFile", Files.writeString(dir.resolve(name), TRACE).toString());
        setText(gui, "textPort2", String.valueOf(port));
        return gui;
    }

    @Test
    void commandLinePlaybackFeedsTheClient() throws Exception {
        Path trace = Files.writeString(dir.resolve("cmd.txt"), TRACE);
        int port = freePort();
        // Arguments are trace file, port, delay mode, and the min and max delay.
        Gui.main(new String[] {trace.toString(), String.valueOf(port), "Random", "1", "1"});
        try (Socket client = new Socket("localhost", port)) {
            long took = playClient(client, "F3FFEF");
            // Min and max of 1 must make the reply wait at least 1000 ms, so these values are
            // taken in seconds.
            assertTrue(took >= 1000, "random delay 1 to 1 not kept: " + took + " ms");
        } finally {
            // Resets the static flag so later window tests do not run in command-line mode.
            Gui.command_line = false;
        }
    }

    /**
     * Plays the client's side of TRACE, ending with the given last input; the host then closes.
     * Returns the milliseconds the host took to answer FFFB18.
     */
    static long playClient(Socket client, String last) throws Exception {
        client.setSoTimeout(10000);
        InputStream in = client.getInputStream();
        expect(in, "FFFD18");
        // Started after FFFD18 arrives and just before FFFB18 is sent, so took measures only the
        // host's delay in answering.
        long start = System.currentTimeMillis();
        client.getOutputStream().write(hex("FFFB18"));
        expect(in, "F5C3114040FFEF");
        long took = System.currentTimeMillis() - start;
        client.getOutputStream().write(hex("7D40C1FFEF"));
        expect(in, "F1C2FFEF");
        client.getOutputStream().write(hex(last));
        // End of stream shows playback closed the connection after the last input.
        assertEquals(-1, in.read());
        return took;
    }

    static byte[] hex(String s) {
        // Two hex digits per byte, so "FFFD18" gives three bytes. An odd length or a non-hex
        // character throws.
        return HexFormat.of().parseHex(s);
    }

    static void expect(InputStream in, String hexBytes) throws Exception {
        byte[] want = hex(hexBytes);
        // readNBytes blocks until the count is reached or the stream ends. Data split across
        // packets is still compared whole, and an early close gives a short array that fails the
        // assert.
        assertArrayEquals(want, in.readNBytes(want.length));
    }

    static int freePort() throws Exception {
        // Binds a free port and releases it at once, so the job under test can bind the same
        // number.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The window keeps these fields private; the test types into them as a user would. */
    static void setText(Gui gui, String name, String text) throws Exception {
        Field f = Gui.class.getDeclaredField(name);
        f.setAccessible(true);
        ((java.awt.TextField) f.get(gui)).setText(text);
    }
}
