/*
 * Reads a trace file line by line and rebuilds its hex dumps into byte arrays. readNextLine keeps
 * the current and previous line, drops everything from the first tab on, and counts lines.
 * getHexDumpAsBytes reads the following lines up to an empty line or the end of the file, joins
 * their hex digits and turns each pair into a byte. The lines a dump reads advance the same
 * position and counter that readNextLine uses.
 */
package com.ibm.HostPublisher.HostSim;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class TraceBufferedReader {
  /**
   * Number of lines read so far; the line last read is this line counted from 1.
   */
  public int lineNum = 0;
  private String prevLine = null;
  private String line = null;
  private String timeStamp = null;
  private String hexChar;
  private byte[] byteArray;
  private long curTime = 0;
  private long prevTime = 0;
  protected int byteLength = 0;
  String fileN;
  BufferedReader in;

  public TraceBufferedReader(String fileName) {
    this.fileN = fileName;
    try {
        in = new BufferedReader(new FileReader(fileN));
    } catch (FileNotFoundException e) {
       System.out.println("\n File Not Found");
    } catch (IOException e1) {
       System.out.println("\n Error reading the file");
    }
  }

  public String curLine() {
    return line;
  }

  public String prevLine() {
    return prevLine;
  }

  public long time() {
    return curTime;
  }

  public long pastTime() {
    return prevTime;
  }

  public String tStamp() {
    return timeStamp;
  }

  public int getLineNum() {
    return lineNum;
  }

  public int getByteLength() {
    return byteLength;
  }

  public String getHexByteString() {
    return hexChar;
   }

  /**
   * Returns the bytes of the next hex block, or null when it holds fewer than two digits; e.g. the
   * text 0102FFEF gives 01 02 FF EF. A pair that cannot be parsed stays 0, and an odd last digit
   * is dropped because the length is half the digit count.
   */
  public byte[] getHexDumpAsBytes() {
    // format is: xxxx xxxx xxxx xxxx

    hexChar = getHexDumpAsString();
    if ( hexChar == null  )
      return null;        // catch the 0 length hex dump
    if ( hexChar.length() < 2 )
      return null;

    byteArray = new byte[getByteLength()];

    int i = 0;
    int j = 2;
    String hexStr;
    while (getByteLength() > i) {
      hexStr = hexChar.substring(j-2, j);
       try {
         byteArray[i] = (Integer.valueOf(hexStr,16)).byteValue();
       } catch (NumberFormatException nfe) {
          trace(nfe.toString());
        }
        i++;
       j+=2;
    }
    return byteArray;
  }

  /**
   * At end of file the line becomes null and lineNum stays unchanged.
   */
  public String readNextLine() {
    prevLine = line;
    try {
       if ((line = in.readLine()) != null) {

         if (line.indexOf("\t") != -1) {
           // Removing the tab and what follows drops the character column the dump writes after
           // each full line, leaving only hex groups.
           line = line.substring(0, line.indexOf("\t") ); // cut the line at the \t
         }

         lineNum++;
      } else {
         line = null;
      }
    } catch(FileNotFoundException fnfe) {
        System.out.println("\n File not found");
    } catch (IOException e) {
       System.out.println("\n Error reading the file");
    }
    return line;
  }

  /**
   * Reading starts with the next line, so a header line must already have been consumed; otherwise
   * its space-separated words would be taken as hex groups.
   */
  private String getHexDumpAsString() {
    String hexString=null;
    boolean flag = true;
    byteLength = 0;
    while (flag!=false) {
        String hexStr = readNextLine();

        if (hexStr == null) {
           // At end of file the digits gathered so far are still returned, with byteLength set to
           // half their count.
           byteLength = (hexString == null) ? 0 : hexString.length()/2;
           return hexString;
        } else { // hexStr != null
           if (hexStr.length() == 0)
              flag=false; // an empty line ends the hex dump
           else {
             if (hexStr.indexOf(" ") == -1) {// check for a continuation
                if (hexString == null) {
                   hexString = hexStr;
                } else {
                   hexString += hexStr;
               }
          } else { // space-separated groups of hex digits
           StringTokenizer buffer = null;
           try {
             String tokenText=null;
             int i1 = 0;
             buffer = new StringTokenizer(hexStr);
             // A line without spaces is taken whole; otherwise at most four groups are taken, the
             // number a full dump line holds, e.g. 0102FFEF 0A adds 0102FFEF0A.
             while ( (i1 < 4) && (buffer.hasMoreElements()) ) {
                     tokenText = buffer.nextToken(" ");
                     if (tokenText == null) break;
                   if (hexString == null) {
                      hexString = tokenText;
                     } else {
                        hexString += tokenText;
                     }
                     i1++;
             } // while loop
           } catch (NoSuchElementException e) {
               trace(e.toString());
               // This ends the whole program, not only the read.
               System.exit(0);
        }// try
      } // else from space parse
     } // else
  } // out else
} // while
   byteLength = (hexString == null) ? 0 : hexString.length()/2;
   return hexString;
  } // method


  /**
   * Prints the message with the number of lines read so far.
   */
  public void error(String s) {
        System.out.println("*** error in line number: " + lineNum + " ***: " + s);
  }

  private static void trace(String s1) {
    System.out.println(s1);
  }

  private static void trace(byte[] sz) {
    System.out.println(sz);
  }

}
