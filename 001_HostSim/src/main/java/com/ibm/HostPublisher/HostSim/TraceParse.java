/*
 * Turns a trace held in Playback's arrays of lines and bytes into NextTask steps for playback.
 * getNextTask moves the cursor lineNo past marker lines until it meets a receive or send header.
 * It takes the timestamp after the header's first space and lets parseRecv or parseSend read the
 * data line that follows. Logon and data-end markers set flags that make the next parse keep its
 * bytes as logon or data-end bytes. The end of the arrays, or a header without data, yields a QUIT
 * task.
 */
package com.ibm.HostPublisher.HostSim;

import java.util.ResourceBundle;

public class TraceParse {
   static final String RECV_KEY = "===RECV===>";
   static final String SEND_KEY = "<===SEND===";
   static final String LOGON_KEY = "===Logon End===";
   static final String DATA_KEY = "===Data End===";
   /**
    * Set by a logon marker and cleared once the data of a following header is stored as the logon
    * bytes.
    */
   public boolean logonFlag=false;
   public boolean dataFlag = false;
   /**
    * Set when received data became the logon bytes; parseSend never sets it.
    */
   public boolean logonFirst=false;
   public byte[] logonByteArray=null;
   public String logonByteString;
   public byte[] dataByteArray = null;
   public int logonByteLength=0;
   public int dataByteLength = 0;

   /**
    * Index just past the header read while the logon flag was set, which is the index of that
    * header's data line.
    */
   public int logonLineNum;
   public int lineNo=0;
   /**
    * Read once when this object is created, so it limits lineNo to the array size at that moment.
    */
   public int vectorSize = Playback.size;
   public byte[] byteLine;
   public String hexString;
   public String byteString;


  /**
   * Reads the element at lineNo and advances lineNo; past the end both hexString and byteLine
   * become null and lineNo stops moving.
   */
  public void readNextElement() {
    if (lineNo < vectorSize) {
        hexString = readNextString(); // get the substring of string array
        // Marker lines carry no bytes, so byteLine keeps its previous value for them. A record
        // without data has a null line and no bytes.
        if (hexString == null) {
            byteLine = null;
        } else if (!hexString.startsWith("===") && !hexString.startsWith("<==")){
            // A data line's bytes come from Playback.byteArray at the same index; if that entry is
            // null, byteLine keeps its previous value.
            Object oL = Playback.byteArray[lineNo];
             if (oL != null){
                 try{
                     byteLine = (byte[])oL; //getting the byte array
                     byteString = byteLine.toString();
                 }catch (Exception e){
                     System.out.println("\n The excpetion is: " + e.toString());
                 }
              }
        }
        lineNo++;
     } else {
         byteLine = null;
         hexString = null;
     }
  }

  /**
   * Returns the line at lineNo without the tab and what follows, or null for an empty slot; lineNo
   * must be below the array size.
   */
  public String readNextString() {
    String s3;
        if (Playback.stringArray[lineNo] == null) return null;
        s3 = Playback.stringArray[lineNo].toString(); // here is the string now
        if (s3.indexOf("\t") != -1) {
           return (s3.substring(0, s3.indexOf("\t") ));
        }
        else{
           return Playback.stringArray[lineNo].toString();
        }
    }

  /**
   * Returns null when the positions fall outside s.
   */
  private String getTimeStamp(String s, int pos1, int pos2) { // pos1, pos2 is the string position in the original string
        String retString=null;
     try {
          retString = s.substring(pos1, pos2);
      } catch (StringIndexOutOfBoundsException nfe) {
          System.out.println("\n The excpetion in TraceParse.java [getTimeStamp()] is: " + nfe.toString());
          System.out.println("\n The line the error is from is: " + s);
      }
    return retString;
  }

  /**
   * Loops until a header or the end, skipping other lines, including data lines without a header.
   * For the line ===RECV===> 1234 the first space is at 11, so the timestamp is 1234; a header
   * without a space gets -1.
   */
  public NextTask getNextTask() {
     String timeString=null;
     while (true) {
         readNextElement();
       if (hexString==null) {
            return (new NextTask(NextTask.QUIT));
       } else { // not EOF
             if (hexString.startsWith(RECV_KEY)) {
                   if (logonFlag){
                       logonLineNum=lineNo;
                   }
                   if (hexString.indexOf(" ") == -1) { // cut off timestamp
                           timeString = "-1";
                   } else {
                            timeString = getTimeStamp(hexString, hexString.indexOf(" ")+1, hexString.length());
                   }
               return parseRecv(timeString);
             } else if (hexString.startsWith(SEND_KEY)) {
                   if (logonFlag){
                         logonLineNum=lineNo;
                   }
                   if (hexString.indexOf(" ") == -1) { // cut off timestamp
                           timeString = "-1";
                   } else {
                            timeString = getTimeStamp(hexString, hexString.indexOf(" ")+1, hexString.length());
                   }
               return parseSend(timeString);
        }  else if(hexString.startsWith (LOGON_KEY)){
                 // The logon bytes come from the data line of the next header, not from this
                 // marker.
                 logonFlag=true;
      }else if (hexString.startsWith(DATA_KEY)){
                   dataFlag = true;
                   // Don't add the byteArray to the logonByteArray
      }
     }
   }
 }

  /**
   * Returns the bytes of the last data line read, which belong to an earlier line when the current
   * one is a marker.
   */
  public byte[] getBytesFromString() { // called after readNextElement
     return byteLine;
  }

  /**
   * Half the digit count of the current line, e.g. 4 for 0102FFEF, and 0 past the end.
   */
  public int getByteLength() {
    return hexString == null ? 0 : (hexString.length())/2;
 }


  /**
   * Parses the timestamp, reads the data line and picks the action; a timestamp that fails to
   * parse is printed and curTime is not set here.
   */
  private NextTask parseRecv(String timeStamp) {
     NextTask nTask = new NextTask();
     try {
         nTask.curTime = Long.parseLong(timeStamp);
     } catch (NumberFormatException nfe) {
        System.out.println("The string being parsed is: " + timeStamp);
        System.out.println("\n The excpetion is: " + nfe.toString());
    }

    readNextElement(); // gets the next line of hexidecimal data
    byte[] tempByteArray = getBytesFromString();
    // Logon capture needs a data line, but the data-end branch runs even without one, and the task
    // then ends as QUIT below.
    if (hexString != null && logonFlag){
        logonByteArray = tempByteArray;
        logonByteLength = getByteLength();
        logonByteString=hexString;
        logonFlag=false;
        logonFirst = true;
       }else if (dataFlag){
          dataByteArray = tempByteArray;
          dataByteLength = getByteLength();
          nTask.setDataEnd();
          dataFlag = false;
       }
    // RECV_FFEF when the data ends in FFEF, otherwise RECV. Fewer than 5 digits always get RECV.
    if (hexString == null || hexString.length() < 2) {
       error("Corrupted trace file");
       return (new NextTask(NextTask.QUIT));
     } else {
          if (hexString.length() < 5) {
              // only contains data so set actionCode zero
              nTask.setByteArray(tempByteArray);
              nTask.setActionCode(NextTask.RECV);   // immediately return the byteArray to server
              nTask.setByteArrayLength(getByteLength());
            return nTask;
          } else {
              // The test looks only at the text's last four digits, e.g. 0102FFEF gives RECV_FFEF
              // and 0102FFEE gives RECV.
              if (hexString.substring(hexString.length()-4, hexString.length()).equals("FFEF") ) {
                 nTask.setActionCode(NextTask.RECV_FFEF);
              } else {
                 nTask.setActionCode(NextTask.RECV);
              }
              nTask.setByteArray(tempByteArray);
              nTask.setByteArrayLength(getByteLength());
         }
      return nTask;
     }
  }

  /**
   * lineNo is already past the element read last.
   */
  public void error(String s) {
        System.out.println("*** error in line number: " + lineNo + " ***: " + s);
  }

  private static void trace(String s1) {
    System.out.println(s1);
  }

  private static void trace(long js) {
    System.out.println(js);
  }

   private static void trace(int is) {
    System.out.println(is);
  }

  /**
   * Prints as many values as the current line has bytes, as decimals without separators, whatever
   * the length of sz.
   */
  private void trace(byte[] sz) {
    for (int i=0; i<getByteLength(); i++) {
       System.out.print(sz[i]);
    }
  }
  public int getLogonByteLength(){
   return logonByteLength;
  }
  public int getDataByteLength(){
     return dataByteLength;
  }
  public byte[] getLogonByteArray(){
     return logonByteArray;
  }
  public byte[] getDataByteArray(){
     return dataByteArray;
  }
  public String getLogonByteString(){
     return logonByteString;
  }

  /**
   * Like parseRecv, but the task is built with SEND and the timestamp is parsed only when data is
   * present. No logonFirst or data end is set here.
   */
  private NextTask parseSend(String timeStamp) {
     readNextElement(); // should come back with byte array sent
     byte[] tempByteArray = getBytesFromString();

     if (hexString != null && logonFlag){
         logonByteArray = tempByteArray;
         logonByteLength = getByteLength();
         logonByteString=hexString;
         logonFlag=false;
         }else if (dataFlag){
             dataByteArray = tempByteArray;
             dataByteLength = getByteLength();
             dataFlag = false;
      }

    // A send header without data ends playback with QUIT, and the length set is 0 in both cases.
    if (hexString == null || hexString.length() == 0) {
       error(traceParseBundle.getString("TraceParse_error_1")); // if this is the case done with trace
     // return EOF, stopRun arg
       NextTask nTask = new NextTask(NextTask.QUIT);
       nTask.setByteArrayLength(getByteLength());
       return nTask;
    } else {
       NextTask nTask = new NextTask(NextTask.SEND);
       try {
              nTask.curTime = Long.parseLong(timeStamp);
        } catch (NumberFormatException nfe) {
            System.out.println("\nTraceParse:parseSend->The string being parsed is: " + timeStamp);
            System.out.println(" The excpetion is: " + nfe.toString());
      }
        nTask.setByteArray(tempByteArray);
        nTask.setByteArrayLength(getByteLength());
      return nTask;
   }
 }


 static ResourceBundle traceParseBundle = ResourceBundle.getBundle("HostSimBundle");

}
