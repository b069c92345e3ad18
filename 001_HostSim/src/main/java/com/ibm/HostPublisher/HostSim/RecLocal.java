/*
 * Relays bytes from the local client socket to the host on its own thread. Each non-empty read
 * goes into the shared trace file as a timestamped receive header followed by a hex dump from
 * RecHost.ByteToHex. Before each header it flushes host bytes that RecHost still holds. This keeps
 * the trace in the order in which data crossed the relay.
 */
package com.ibm.HostPublisher.HostSim;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;

public class RecLocal implements Runnable {

   InputStream inLocal;
   OutputStream outLocal;
   private final String STR_RECV = "===RECV===> ";
   Socket sHost, sLocal;
   String outputFile;
   Thread tRecLocal;
   FileOutputStream fo;
   public static boolean recvFlag = false;
   int count;
   /**
    * Byte count of the most recent read from the client, updated on every read.
    */
   static public int recvBytes = 0;


  RecLocal(String s) {
    this.outputFile = s;
    tRecLocal = new Thread(this);
    tRecLocal.start();
  }

  public void run() {
    byte bSend[];


    // Exceptions close the trace file and both sockets and clear them, which ends the loop.
    while (Recording.sLocal != null && Recording.sHost != null) try {
      inLocal = Recording.sLocal.getInputStream();
      outLocal = Recording.sHost.getOutputStream();

      fo = new FileOutputStream(outputFile, true);
      bSend = new byte[500];

      while ((count = inLocal.read(bSend)) != -1) {
         recvBytes = count;
        if (count != 0) {
           if (RecHost.idxSendServer > 0 && count > 0){ // write out pending host data first
              RecHost.printSendServer(outputFile);
           }
           String str = STR_RECV + Calendar.getInstance().getTime().getTime() + "\n";
           fo.write(str.getBytes());
        }
        // A read of zero bytes still gets a dump, which then holds only the two closing newlines.
        RecHost.ByteToHex(bSend,count,outputFile);   
        outLocal.write(bSend, 0, count);
        count = 0;
      }
      inLocal.close();
      outLocal.close();
      Recording.sHost.close();
      Recording.sLocal.close();
      fo.close();
      Recording.sHost = null;
      Recording.sLocal = null;
    } catch (IOException en) {
      closeAll();
   }catch (NullPointerException e) {
      closeAll();
    }
  }

  /**
   * Closes the trace stream and both shared sockets; clearing the sockets also ends the RecHost
   * loop.
   */
  private void closeAll() {
    try { if (fo != null) fo.close(); } catch (IOException e) { }
    Recording.closeSockets();
  }

}
