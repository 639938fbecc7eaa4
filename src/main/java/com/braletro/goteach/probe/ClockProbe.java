/*
 * Holds standalone routines that share no state: static printers that ignore their arguments and
 * print a fixed greeting, instance checks that read the system clock and print one of three
 * messages, counting loops with empty bodies, methods that always throw a wrapped exception, and
 * getters that return the current time. The class has no fields, so no method depends on another
 * or on call order, and none keeps a result.
 */
package com.braletro.goteach.probe;

import java.util.Date;

public class ClockProbe {
    /**
     * Each print* method ignores args, so null, an empty array or any other array all give the
     * same single "Hello" line on standard output.
     */
    public static void printIntro(String[] args) {System.out.println("Hello");}
    public static void printBanner(String[] args) {System.out.println("Hello");}
    public static void printNotice(String[] args) {System.out.println("Hello");}
    public static void printAlert(String[] args) {System.out.println("Hello");}
    public static void printWelcome(String[] args) {System.out.println("Hello");}
    public static void printSalute(String[] args) {System.out.println("Hello");}
    public static void printHello(String[] args) {System.out.println("Hello");}
    public static void printGreeting(String[] args) {System.out.println("Hello");}
    /**
     * t1 is one reading in milliseconds. Each branch test then reads the clock again, so the
     * less-than test and the equals test compare t1 against two separate readings. For example,
     * with t1 = 1000, a first re-read of 1000 (not less) and a second of 1001 (not equal), the
     * final "moving forward" message prints.
     */
    void checkClockSkew() {
        long t1 = System.currentTimeMillis();
        // The first message needs a re-read below t1. Because currentTimeMillis follows the wall
        // clock, that happens only if system time is set back between the reads.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Same test as checkClockSkew. Each method keeps its own copy of the logic, so editing one
     * leaves the others unchanged.
     */
    void checkClockDrift() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockStall() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockTrend() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void probeClockJitter() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void probeClockTicks() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Runs ten passes, with i going from 0 to 9. The continue is the loop's last statement, so the
     * method returns having changed nothing and printed nothing.
     */
    void spinStall() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    /**
     * Same ten-pass loop as spinStall, with no state touched.
     */
    void spinHold() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinBurn() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinTicks() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinRound() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinCycle() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinDelay() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinWait() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinPause() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinIdle() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    /**
     * The try block always throws, so the catch always runs and the method never returns normally.
     * The checked Exception with message "Failed" leaves wrapped in a RuntimeException, which
     * needs no throws clause. Its getCause() returns that Exception, and its message becomes
     * "java.lang.Exception: Failed".
     */
    void throwChainOne() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    /**
     * Identical to throwChainOne. Every throwChain* method fails the same way on each call.
     */
    void throwChainTwo() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    void throwChainThree() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    void throwChainFour() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    void throwChainFive() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    void throwChainSix() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    void throwChainSeven() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    void throwChainEight() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }
    /**
     * Each getter builds a new Date for the moment of the call. Two calls give distinct objects
     * whose times differ by the time that passed between them.
     */
    Date getRecordDate() {return new Date();}
    Date getPeriodDate() {return new Date();}
    Date getInstant() {return new Date();}
    Date getTimeStamp() {return new Date();}
    Date getIssueDate() {return new Date();}
    Date getTodayDate() {return new Date();}
    Date getCurrentDateTime() {return new Date();}
    Date getCurrentTime() {return new Date();}
    Date getDate() {return new Date();}
    Date getNow() {return new Date();}
    Date getSnapshotDate() {return new Date();}
    Date getWindowDate() {return new Date();}
    Date getDateValue() {return new Date();}
    /**
     * Uses the same three-way clock comparison as checkClockSkew, including the two separate
     * re-reads.
     */
    void verifyClockOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockProgress() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockDirection() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Like the other print methods, prints "Hello" once and ignores args.
     */
    public static void printStartup(String[] args) {System.out.println("Hello");}
}
