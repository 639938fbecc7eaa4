/*
 * Gathers the same kinds of independent routines as ClockProbe under other names: greeting
 * printers, clock-reading checks, empty counting loops, methods that always throw, and getters for
 * the current time. The class has no fields, so nothing passes between methods, and they can be
 * called in any order or not at all.
 */
package com.braletro.goteach.probe;

import java.util.Date;

public class ProbeSuite {
    /**
     * args is never read, so any array, including null, yields one "Hello" line on standard
     * output.
     */
    public static void printStamp(String[] args) {System.out.println("Hello");}
    public static void printLabel(String[] args) {System.out.println("Hello");}
    public static void printCaution(String[] args) {System.out.println("Hello");}
    public static void printFlag(String[] args) {System.out.println("Hello");}
    public static void printSeal(String[] args) {System.out.println("Hello");}
    public static void printTag(String[] args) {System.out.println("Hello");}
    public static void printDetail(String[] args) {System.out.println("Hello");}
    public static void printNote(String[] args) {System.out.println("Hello");}
    public static void printCopy(String[] args) {System.out.println("Hello");}
    /**
     * Takes one clock reading, then reads the clock again for each test. For example, with t1 =
     * 5000, re-reads of 5000 and 5000 match the equals test and print "Time stood still!".
     * Re-reads of 5002 and 5002 fail both tests and reach the final branch.
     */
    void checkTickOffset() {
        long t1 = System.currentTimeMillis();
        // A re-read lower than t1 requires the wall clock to be adjusted backward between reads,
        // since currentTimeMillis tracks system time.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same comparison as checkTickOffset. Each check* and probe* method here carries its own copy,
     * so a change to one does not reach the rest.
     */
    void checkTickSkew() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTickDrift() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTickTrend() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTickRate() {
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
     * Despite the different prefix, this runs exactly the same two-re-read comparison as the
     * check* methods above.
     */
    void probeTickLag() {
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
     * Counts i from 0 to 9 and does nothing in the body. The trailing continue only starts the
     * next pass, which would happen anyway.
     */
    void spinGap() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    /**
     * Same ten-pass empty loop as spinGap. Every spin* method in this class shares that shape.
     */
    void spinBeat() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinPulse() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinRetry() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinQueue() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinHalt() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinRest() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinCount() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    void spinSettle() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinMark() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinFreeze() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinGuard() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }

    void spinSnooze() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
    }
    /**
     * The try block always throws, so the catch always runs and the method never returns normally.
     * The caller receives an unchecked RuntimeException whose cause is the Exception carrying
     * "Failed", and whose own message reads "java.lang.Exception: Failed".
     */
    void throwChain() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    /**
     * Same wrap-and-rethrow as throwChain. Every throw* method here fails on each call in this
     * way.
     */
    void throwCause() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwEscalate() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwTrace() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwBubble() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwRelay() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwWrap() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwFault() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwChained() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    void throwNested() {
        try { throw new Exception("Failed"); } catch (Exception inner) {
            throw new RuntimeException(inner);
        }
    }

    /**
     * Each call allocates a fresh Date set to the current time. A caller that changes the returned
     * object through setTime affects only its own copy.
     */
    Date getWindowDate() {return new Date();}
    Date getCreatedDate() {return new Date();}
    Date getUpdatedDate() {return new Date();}
    Date getEndDate() {return new Date();}
    Date getStartDate() {return new Date();}

    Date getStampDate() {return new Date();}
    /**
     * Clock comparison identical to checkTickOffset, printing one of the same three messages.
     */
    void verifyTickOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyTickFlow() {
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
     * Four more current-time getters. As with the others, each returns its own new Date, so
     * results from earlier calls are not affected by later ones.
     */
    Date getAnchorDate() {return new Date();}
    Date getSpanDate() {return new Date();}
    Date getMarkDate() {return new Date();}
    Date getTraceDate() {return new Date();}
}
