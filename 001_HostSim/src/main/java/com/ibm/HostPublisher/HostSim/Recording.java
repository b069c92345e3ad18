/*
 * Sets up a recording relay. The constructor keeps the client socket, connects to the given host
 * and port, and reports the result in the text area. It then starts the host-side and client-side
 * relay threads, which write one trace file. Both sockets are static, so the relay classes reach
 * them through this class, and closeSockets clears them to stop both loops.
 */
package com.ibm.HostPublisher.HostSim;

import java.awt.TextArea;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ResourceBundle;

public class Recording {
  public static Socket sLocal;
  public static Socket sHost;
  InputStream inHost, inLocal;
  OutputStream outHost, outLocal;
  String outputFile;
  String tnAddr;
  int tnPort;
  RecHost rH;
  RecLocal rL;


  Recording(Socket s1, String filename1, String host, int port1, TextArea text1) {
    this.outputFile = filename1;
    this.tnPort = port1;
    this.tnAddr = host;
    // sLocal is static, so this assignment replaces the client socket seen by every relay thread.
    this.sLocal = s1;
    //*******************************************************************************
    //  tnPort the host port, tnAddr the host address
    //*******************************************************************************

    //*****************************************************************************************
    // connect to host
    //*****************************************************************************************
    try {
        // If the connection fails, only the failure message is shown and no relay thread starts.
        sHost = new Socket(tnAddr, tnPort);
        text1.append(recordingBundle.getString("textRecord_appenda") + tnAddr + recordingBundle.getString("at_port") + tnPort + "\n");

        rH = new RecHost(outputFile);
        rL = new RecLocal(outputFile);
    } catch (IOException e) {
       text1.append(recordingBundle.getString("textRecord_append_1a"));
    }
  }

  /**
   * Closes both relay sockets and clears them, which ends both relay loops.
   */
  static void closeSockets() {
    // The fields are copied first, so each socket closed is the one read here even if the other
    // relay thread clears the fields meanwhile.
    Socket h = sHost, l = sLocal;
    try { if (h != null) h.close(); } catch (IOException e) { }
    try { if (l != null) l.close(); } catch (IOException e) { }
    sHost = null;
    sLocal = null;
  }

  /**
   * Stops whichever relay thread is still running.
   */
  public void destroyThreads() {
      if (rH != null && rH.tRecHost.isAlive()) {
         rH.tRecHost.stop();
      }
      if (rL != null && rL.tRecLocal.isAlive()) {
         rL.tRecLocal.stop();
      }
  }

  static ResourceBundle recordingBundle = ResourceBundle.getBundle("HostSimBundle");

}
