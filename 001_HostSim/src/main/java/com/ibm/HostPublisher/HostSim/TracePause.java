package com.ibm.HostPublisher.HostSim;

import java.util.Calendar;
import java.util.Random;

public class TracePause {
   // uniform random

  public static void randomPause(long prevTime, long curTime) {
    // A time of -1, as TraceParse sets for a header without a timestamp, skips the pause, as does
    // a pair that decreases. Equal times pause exactly that long.
    if (prevTime < 0) {
        return;
    } else if (curTime < 0) {
        return;
    } else if (curTime < prevTime) {
        return;
    } else {
      long totalTime = curTime-prevTime;      
      Random r = new Random(totalTime);
      // Replaces the seed from totalTime, so each call draws differently. prevTime 2, curTime 5
      // and a draw of 0.5 sleep (1.5 + 2) * 1000 = 3500 ms.
      r.setSeed(Calendar.getInstance().getTime().getTime());       
      float seconds = r.nextFloat(); // seconds >= 0 and seconds < 1
      long timePause = (long)(((seconds * totalTime) + prevTime)* 1000);   // total delay time

       try {
        Thread.sleep(timePause);
      } catch (InterruptedException e) {
      System.out.println(e.toString());
       }
   }
 }
 /**
  * Arguments run current then previous, the reverse of randomPause. The difference is slept as
  * milliseconds.
  */
 public void defaultPause(long curTime, long prevTime) {
    if (curTime < prevTime) {
        return;
    } else {
       try {
          Thread.sleep(curTime - prevTime);
       } catch (InterruptedException e) {
          System.out.println(e.toString());
      }
    }
 }
}
