/*
 * Relays bytes from the host socket to the local client socket on its own thread. It records them
 * in a trace file as hex dumps, each under a timestamped send header. Host bytes collect in the
 * static buffer sendServer until an FF EF byte pair arrives. The bytes up to and including that
 * pair are then dumped as one record, and any rest starts the next record. The buffer and its fill
 * count idxSendServer are static and shared with RecLocal, which dumps pending host bytes through
 * printSendServer before each record of client data.
 */
package com.ibm.HostPublisher.HostSim;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Calendar;

public class RecHost implements Runnable {

   InputStream inHost;
   OutputStream outHost;

   public static final String STR_SEND = "<===SEND=== ";
   String outputFile;
   FileOutputStream fo;
   Thread tRecHost;
   /**
    * Host bytes not yet written to the trace; only the first idxSendServer entries are valid, and
    * null means nothing is pending.
    */
   static byte[] sendServer = null;
   static int idxSendServer = 0;

  /**
   * The thread starts at once; if either of Recording's sockets is still null when run checks
   * them, the relay ends without reading.
   */
  RecHost(String s) {
    this.outputFile = s;
    tRecHost = new Thread(this);
    tRecHost.start();
  }

  public void run() {
    byte bRecv[];
    int nRead=0;

    // An exception is printed. End of stream or an I/O error closes and clears both sockets, which
    // ends this loop and the RecLocal loop.
    while (Recording.sLocal != null && Recording.sHost != null) try {
      inHost = Recording.sHost.getInputStream();
      outHost = Recording.sLocal.getOutputStream();

      // Opened for appending so the records of both relay threads go into one file.
      fo = new FileOutputStream(outputFile, true);
      bRecv = new byte[500];

      while ((nRead = inHost.read(bRecv)) != -1) {
        if (nRead != 0) {
          // Byte position of the first FF EF pair within this read, or -1.
          int index = indexOfFFEF(bRecv, nRead);

          if (sendServer == null){
            sendServer = new byte[5000];
          }
          if (index != -1){
             byte b[] = null;
             b = new byte[nRead];
             System.arraycopy(bRecv,0,b,0,nRead);
             // A copy trimmed to nRead bytes is passed because printToFFEF moves leftover bytes to
             // the front of the array it gets and searches that array again.
             printToFFEF(b,nRead,index,outputFile);  
          }else if (index == -1){
               // no FFEF yet, keep collecting the host data
               ensureSendServerCapacity(idxSendServer + nRead);
               System.arraycopy(bRecv,0,sendServer,idxSendServer,nRead);
               idxSendServer+=nRead;
           }
        }
        // Every read is forwarded to the client after it is recorded, including a read that held
        // no bytes.
        outHost.write(bRecv, 0, nRead);
      }
      inHost.close();
      outHost.close();
      Recording.sLocal.close();
      Recording.sHost.close();
      fo.close();
      Recording.sLocal = null;
      Recording.sHost = null;
    } catch (IOException e) {
       System.out.println("Recording.java:run()-The error is:" + e.toString());
       Recording.closeSockets();
    } catch (NullPointerException en) {
       System.out.println("Recording.java:run()-The error is:" + en.toString());
       Socket host = Recording.sHost;
       if (host != null) System.out.println("host address =" + host.getInetAddress().getHostAddress());
    }catch (Exception ea) {
       System.out.println("Recording.java:run()-The error is:" + ea.toString());
    } finally {
       if (fo != null) try { fo.close(); } catch (IOException ec) { }
    }
  }

/**
 * Writes one send record per FF EF pair found in b, each holding any pending host bytes plus b's
 * bytes through the pair. For example, with nRead 10 and the pair at index 3, bytes 0 to 4 are
 * dumped and bytes 5 to 9 move to the front of b to be searched again; if they hold no pair they
 * stay pending in sendServer with idxSendServer 5, for the next read or for printSendServer.
 */
public static void printToFFEF(byte b[],int nRead,int index,String filename){
 int aindex = index;
 int nByteToRead = nRead;

  try{
   FileOutputStream fo = new FileOutputStream(filename, true);

    while (aindex != -1){
      fo.write((STR_SEND + Calendar.getInstance().getTime().getTime() + "\n").getBytes());

      if (sendServer == null){
         sendServer = new byte[5000];
      }

      // The first record also takes the bytes already pending in sendServer, so the buffer must
      // hold them plus the aindex+2 new bytes.
      ensureSendServerCapacity(idxSendServer + aindex + 2);
      System.arraycopy(b,0,sendServer,idxSendServer,aindex+2);
      idxSendServer +=aindex+2;
      ByteToHex(sendServer,idxSendServer,filename);
      idxSendServer = 0;
      sendServer = null;

      // When the pair ends the data, nothing is left pending.
      if (aindex+2 >= nByteToRead){
        break;
      } 
      // move the bytes after FFEF to the front and look for the next FFEF
      sendServer = new byte[5000];
      ensureSendServerCapacity(idxSendServer + nByteToRead - (aindex + 2));
      System.arraycopy(b,aindex+2,sendServer,idxSendServer,nByteToRead-(aindex+2));
      idxSendServer = nByteToRead-(aindex+2);
      System.arraycopy(sendServer,0,b,0,idxSendServer);
      nByteToRead = idxSendServer;
      aindex = indexOfFFEF(b,nByteToRead);

      // Another pair follows and the leftover bytes already sit at the front of b, so the buffer
      // is emptied to keep them from being dumped twice.
      if (aindex != -1){
         idxSendServer = 0;
         sendServer = null;
      } 
    }
    fo.close();
  }catch (IOException e) {
     System.out.println("RecHost.java:printSendServer() - The error is:" + e.toString());
  }
}

/**
 * Grows sendServer to at least needed bytes, keeping its contents and at least doubling it, so
 * host data without FF EF can keep accumulating; e.g. a 5000-byte buffer that needs 5400 becomes
 * 10000.
 */
private static void ensureSendServerCapacity(int needed){
  if (sendServer == null){
     sendServer = new byte[Math.max(5000, needed)];
  } else if (needed > sendServer.length){
     sendServer = Arrays.copyOf(sendServer, Math.max(needed, sendServer.length * 2));
  }
}

/**
 * Writes a send header, dumps all pending host bytes and empties the buffer; RecLocal calls it so
 * host data that never ended in FF EF is recorded before the next client data.
 */
public static void printSendServer(String filename){
 try{
    FileOutputStream fo = new FileOutputStream(filename, true);
    fo.write((STR_SEND + Calendar.getInstance().getTime().getTime() + "\n").getBytes());
    fo.close();
    ByteToHex(sendServer,idxSendServer,filename);
    idxSendServer = 0;
    sendServer = null;
 }catch (IOException e) {
     System.out.println("RecHost.java:printSendServer() - The error is:" + e.toString());
 }
}

// this function converts a hex string of EBCDIC bytes to readable characters
public static String convertHexToEb(String hex){
  // Each pair of hex digits becomes one byte mapped to a character by convertEbToAs; a pair that
  // fails to parse leaves that byte 0 and it is still mapped.
  int len = hex.length()/2;
  char [] sbuf1 = new char[len];
  byte [] bbuf = new byte[len];
  int j = 0;
  for (int i=0 ; i < hex.length(); i +=2){
     try {
        bbuf[j] = (byte) Integer.parseInt(hex.substring(i,i+2),16);
     } catch (StringIndexOutOfBoundsException e) {
        System.out.println("The error is:"+e.toString());
     } catch (NumberFormatException e){
        System.out.println("In Recording.java:convertHexToEb, the error is: " + e.toString());
     }
     sbuf1[j] = convertEbToAs(bbuf[j]);
     j++;
  }

  return new String(sbuf1);
}

/**
 * Looks the byte up in the table string by its unsigned value, so a byte of -1 reads position 255.
 */
public static char convertEbToAs(byte i){
        int j = i;

 String s = "................................................................ ...........<(+.&.........!$*);.-/........|,%_>?.........`:#@'=\".abcdefghi.......jklmnopqr.......~stuvwxyz......................{ABCDEFGHI......}JKLMNOPQR......\\.STUVWXYZ......0123456789......";
        if (j < 0) j+=256;
        return  s.charAt(j);
 }


   private static char[] byteToChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Builds uppercase hex text for the first noBytes bytes and searches it for FFEF, so both
     * bytes of the pair must lie within those bytes.
     */
    public static int indexOfFFEF(byte[] b, int noBytes){
     String str = new String();
     char c[] = new char[3];
     byte upper,lower;
     try {
        for (int i=0; i < noBytes; i++) {
         upper = (byte) ((b[i] >> 4) & 0xf);
         c[0] = byteToChar[upper];
         lower = (byte) (b[i] & 0xf);
         c[1] = byteToChar[lower];
         str = str + (new String(c,0,2));
       }
     }
     catch (Exception e) {
       System.out.println("Could not write to the file");
     }

     // Only matches at an even text position fall on a byte boundary: bytes 0F FE F0 give 0FFEF0,
     // whose match at position 1 is skipped, while a match at text position 6 is returned as byte
     // 3.
     int index = str.indexOf("FFEF");
     while (index != -1 && index % 2 != 0) index = str.indexOf("FFEF", index + 1);
     // each byte is two hex digits, so convert the string index to a byte index

     if (index != -1){
        index = index/2;
     }
     return index;
  }

   /**
    * Appends a hex dump of the first outputLen bytes of b: four bytes per space-separated group
    * and four groups per line. Each full line is followed by a tab and its 16 bytes mapped through
    * convertEbToAs. Because the method is static and synchronized, dumps from the two relay
    * threads never interleave.
    */
   public static synchronized void ByteToHex(byte[] b,int outputLen, String fileName){
     byte[] astr = new byte[16];
     String SPACE = " ";
     String NEWLINE = "\n";
     String TAB = "\t";
     char c[] = new char[3];
     byte upper,lower;
     int srcLen = 0;
     int i;

     try {
        FileOutputStream fo = new FileOutputStream(fileName, true);
          for (i=0; i < outputLen; i++) {
         upper = (byte) ((b[i] >> 4) & 0xf);
         c[0] = byteToChar[upper];
         lower = (byte) (b[i] & 0xf);
         c[1] = byteToChar[lower];
         astr[(i%16)] = (byte) convertEbToAs(b[i]);
         // srcLen counts the columns on the current line: two per byte plus one per group space.
         srcLen+=2;

          if (i%4 == 3){ // count by four
               fo.write((new String(c)).getBytes(),0,2);
               fo.write(SPACE.getBytes());
               srcLen++;
               if (i%16 == 15){ // count by 16 and a new line
                  fo.write(TAB.getBytes());
                  fo.write(astr);
                  fo.write(NEWLINE.getBytes());
                  srcLen = 0;
               }
          }else{
             fo.write((new String(c)).getBytes(),0,2);
          }
   }

        // A partial last line is padded to column 36, the width of a full line's 32 digits and 4
        // spaces, so its characters line up after the tab; e.g. 5 bytes fill 11 columns and get 25
        // spaces.
        if ((i%16) > 0 ){ // have not used up 16 positions in a line
             for (int index=srcLen; index < 36; index++){
                 fo.write(SPACE.getBytes());
             }
           fo.write(TAB.getBytes());
           for (int index=0; index < (i%16); index++){
              fo.write(astr[index]);
           }
        }
        // The closing newlines leave an empty line after the dump, which TraceBufferedReader takes
        // as the end of a hex block.
        fo.write(NEWLINE.getBytes());
        fo.write(NEWLINE.getBytes());
        fo.close();

     }
     catch (IOException e) {
       System.out.println("Could not write to the file");
     }
     }
}
