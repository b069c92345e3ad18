/*
 * Checks the smaller rules that recording and playback rest on, without a full conversation.
 * TraceParse must turn TRACE's records and markers into NextTask actions, and RecHost must cut
 * host bytes into records at each FFEF. The window must read its fields afresh on each start and
 * accept every delay choice, and Gui.main must print the right message for bad arguments.
 * Command-line cases go through run, which captures System.out and restores it, along with the
 * static command_line flag, even when main throws.
 */
package com.ibm.HostPublisher.HostSim;

import static com.ibm.HostPublisher.HostSim.HostSimJobsTest.hex;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The rules the record and playback jobs rest on. */
@Timeout(30)
class HostSimRulesTest {

    @TempDir
    Path dir;

    @Test
    void traceRecordsAndMarkersBecomeTasks() throws Exception {
        Gui.command_line = false;
        Path trace = Files.writeString(dir.resolve("t.txt"), HostSimJobsTest.TRACE);
        // TraceParse takes no file argument, so a Playback is built on the trace first. Its server
        // socket is closed at once because no client connects.
        new Playback(trace.toString(), HostSimJobsTest.freePort(), "None", 0, 0).closeServerSocket();
        TraceParse tp = new TraceParse();
        NextTask t = tp.getNextTask();
        assertEquals(NextTask.SEND, t.getActionCode());
        // curTime is the number from the record's header line, here 1000.
        assertEquals(1000, t.curTime);
        assertArrayEquals(hex("FFFD18"), t.getByteArray());
        assertEquals(NextTask.RECV, tp.getNextTask().getActionCode());
        t = tp.getNextTask();
        assertArrayEquals(hex("F5C3114040FFEF"), t.getByteArray());
        // Counts bytes, not hex digits: the space in "F5C31140 40FFEF" is ignored, giving 7.
        assertEquals(7, t.getByteArrayLength());
        t = tp.getNextTask();   // the record after the Logon End marker
        // The record just after a marker comes back as RECV_FFEF. Its hex, without spaces, is kept
        // as the logon byte string.
        assertEquals(NextTask.RECV_FFEF, t.getActionCode());
        assertEquals("7D40C1FFEF", tp.getLogonByteString());
        assertFalse(t.getDataEnd());
        assertEquals(NextTask.SEND, tp.getNextTask().getActionCode());
        t = tp.getNextTask();   // the record after the Data End marker
        assertEquals(NextTask.RECV_FFEF, t.getActionCode());
        assertTrue(t.getDataEnd());
        // After the last record the parser reports QUIT.
        assertEquals(NextTask.QUIT, tp.getNextTask().getActionCode());
    }

    @Test
    void hostBytesAreCutIntoRecordsAfterEachFFEF() throws Exception {
        String file = dir.resolve("r.txt").toString();
        // RecHost keeps its pending bytes in static fields, so they are cleared here in case an
        // earlier test left data.
        RecHost.sendServer = null;
        RecHost.idxSendServer = 0;
        // 2 + 8 × 2 + 2 = 20 bytes, long enough to need two dump lines.
        String first = "F5C3" + "C1C2".repeat(8) + "FFEF";   // 20 bytes, two dump lines
        byte[] b = hex(first + "F6FFEF" + "1122");
        RecHost.printToFFEF(b, b.length, RecHost.indexOfFFEF(b, b.length), file);
        // Two records are written. The two bytes 1122 have no FFEF after them yet and stay
        // pending.
        assertEquals(2, RecHost.idxSendServer);   // 1122 waits for its FFEF
        RecHost.printSendServer(file);            // as RecLocal does before the client's data
        TraceBufferedReader r = new TraceBufferedReader(file);
        for (String want : new String[] {first, "F6FFEF", "1122"}) {
            // Host bytes are written under the SEND header, one record per cut.
            assertTrue(r.readNextLine().startsWith(RecHost.STR_SEND));
            assertArrayEquals(hex(want), r.getHexDumpAsBytes());
        }
        // Exactly three records, so nothing was written twice.
        assertNull(r.readNextLine());
    }

    @Test
    void recordCancelledBeforeAClientTakesTheNewFieldsNextTime() throws Exception {
        Gui.command_line = false;
        Gui gui = new Gui();
        gui.textOutputFile.setText(dir.resolve("first.txt").toString());
        gui.textTNServer.setText("localhost");
        gui.checkRecordInput();
        // Stopped before any client connected. The next start must still pick up the new file
        // field.
        gui.stopRecording();
        File second = dir.resolve("second.txt").toFile();
        gui.textOutputFile.setText(second.getPath());
        gui.checkRecordInput();
        assertTrue(second.exists());
        assertEquals(second.getPath(), gui.outputFile);
        gui.stopRecording();
        gui.dispose();
    }

    @Test
    void startChecksTheFieldsAsTheyAreNow() throws Exception {
        Gui.command_line = false;
        Gui gui = new Gui();
        HostSimJobsTest.setText(gui, "textInputFile", Files.writeString(dir.resolve("a.txt"), "").toString());
        HostSimJobsTest.setText(gui, "textPort2", "7x");
        // An empty trace and the port "7x" must make this start fail.
        gui.checkPlaybackInput();
        String b = Files.writeString(dir.resolve("b.txt"), HostSimJobsTest.TRACE).toString();
        HostSimJobsTest.setText(gui, "textInputFile", b);
        HostSimJobsTest.setText(gui, "textPort2", String.valueOf(HostSimJobsTest.freePort()));
        gui.checkPlaybackInput();
        // Only the second start's values are kept.
        assertEquals(b, gui.inputFile);
        gui.stopPlayback();
        gui.textOutputFile.setText(dir.resolve("first.txt").toString());
        gui.textTNServer.setText("localhost");
        HostSimJobsTest.setText(gui, "textTNPort", "7x");
        // Invalid port, so this recording must not start.
        gui.checkRecordInput();
        String second = dir.resolve("second.txt").toString();
        gui.textOutputFile.setText(second);
        // Port 23 is only validated here; no client connects, so no host connection is made.
        HostSimJobsTest.setText(gui, "textTNPort", "23");
        gui.checkRecordInput();
        assertEquals(second, gui.outputFile);
        gui.stopRecording();
        gui.dispose();
    }

    @Test
    void everyDelayChoiceOfTheWindowIsAccepted() {
        Gui.command_line = false;
        Gui gui = new Gui();
        for (int i = 0; i < gui.timeDelay.getItemCount(); i++) {
            gui.timeDelay.select(i);
            gui.enableTimeDelayFields();
            // Only index 2 enables the min field.
            assertEquals(i == 2, gui.minTime.isEnabled());   // min and max are for random only
            // Cleared first, so the assert below shows that checkTimeDelay itself set the flag.
            gui.validTimeDelay = false;
            gui.checkTimeDelay(null, null, null);
            assertTrue(gui.validTimeDelay, gui.timeDelay.getSelectedItem());
        }
        gui.dispose();
    }

    @Test
    void commandLineInputErrorsAreReported() throws Exception {
        String trace = Files.writeString(dir.resolve("t.txt"), HostSimJobsTest.TRACE).toString();
        assertReports("ERROR__File_not_found_n", dir.resolve("none.txt").toString(), "7021");
        // A directory is reported with the same file-not-found message.
        assertReports("ERROR__File_not_found_n", dir.toString(), "7021");
        assertReports("ERROR__Port_number_out_of_range_n", trace, "0");
        assertReports("ERROR__Port_number_out_of_range_n", trace, "70000");
        assertReports("ERROR__Not_a_Number_n", trace, "port");
        assertReports("ERROR_Illegal_TimeDelay", trace, "7021", "Sometimes");
        assertReports("ERROR__Time_delay_min_should_be_less", trace, "7021", "Random", "5", "3");
        // 0 and 101 both fall outside the allowed delay range.
        assertReports("ERROR__Time_delay_out_of_range__Range", trace, "7021", "Random", "0", "101");
        assertReports("ERROR__Time_delay_not_a_number_n", trace, "7021", "Random", "x", "1");
        // Random with no max is four arguments. The reply echoes the arguments and then prints the
        // usage text.
        String usage = run(trace, "7021", "Random", "1");
        assertTrue(usage.contains(Gui.guiBundle.getString("System_out_println") + trace + " 7021 Random 1"));
        assertTrue(usage.contains(Gui.guiBundle.getString("System_out_println_10")));
    }

    static void assertReports(String key, String... args) {
        String out = run(args);
        assertTrue(out.contains(Gui.guiBundle.getString(key)), out);
        // On any input error the server must not reach the point of reporting that it is
        // listening.
        assertFalse(out.contains("listening"), out);
    }

    static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so everything main prints is in the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            Gui.main(args);
        } finally {
            System.setOut(old);
            Gui.command_line = false;
        }
        return out.toString();
    }
}
