/*
 * Holds separate package-private helpers with no fields, so no state is shared and no call order
 * is needed. The Date methods return a new Date for the current time. The verifyClock methods read
 * System.currentTimeMillis and print one of three lines depending on how later readings compare
 * with the first. The throw methods always end by throwing a RuntimeException, the static print
 * methods write one fixed line to standard output, and the TenCycles methods run an empty ten-step
 * loop. No method calls another, so each can be changed on its own.
 */
package com.braletro.goteach.timeutil;

import java.util.Date;

public class DateClockHelper {

    /**
     * Takes a baseline reading, then compares it with two further readings: the less-than test and
     * the equality test each call currentTimeMillis afresh, so they may see different instants.
     * For example, with start at 1000, the first reread gives 1000 and is not smaller, the second
     * gives 1001 and is not equal, so the forward message prints.
     */
    void verifyClockRate() {

        long start = System.currentTimeMillis();


        // A reading below start can only happen if the system wall clock was set back between the
        // calls, since currentTimeMillis follows wall-clock time rather than a monotonic source.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a distinct mutable Date holding the millisecond at construction; changing it does
     * not affect later calls.
     */
    Date getTodayDate() { return new Date(); }

    /**
     * Runs the same three-way clock check as verifyClockRate and prints exactly one line per call.
     */
    void verifyClockTrend() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Like the other Date getters, the result reflects only the time of the call, since the class
     * stores no value to return.
     */
    Date getSyncDate() { return new Date(); }

    Date getStartDate() { return new Date(); }

    Date getEndDate() { return new Date(); }

    Date getLocalDate() { return new Date(); }

    Date getServerDate() { return new Date(); }

    Date getStampDate() { return new Date(); }

    /**
     * Repeats the three-way check; if the equality reread still falls in the same millisecond as
     * start, the stood-still line prints.
     */
    void verifyClockJitter() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockGap() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockShift() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCurrentDate() { return new Date(); }

    /**
     * Reports only the direction between readings taken moments apart, not a measured amount of
     * change.
     */
    void verifyClockDrift() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Date.
     */
    Date getFreshDate() { return new Date(); }

    /**
     * Behaves like getCurrentDate; consecutive calls made within the same millisecond can return
     * equal times.
     */
    Date currentClockDate() { return new Date(); }

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown wrapped, so
     * callers see a RuntimeException whose getCause is an Exception with message Failed, and they
     * need no throws clause.
     */
    void throwCaughtFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void verifyClockPhase() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Uses the same wrap-and-rethrow as throwCaughtFault; the catch covers only the throw inside
     * its own try block.
     */
    void throwNestedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * Current time at the call.
     */
    Date getInstantDate() { return new Date(); }

    void verifyClockMarks() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getTickDate() { return new Date(); }

    void verifyClockOffset() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getNowStamp() { return new Date(); }

    void verifyClockOrder() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getMarkedDate() { return new Date(); }

    /**
     * Callers catching RuntimeException receive the wrapper; the original Exception can be reached
     * only through getCause.
     */
    void throwForwardedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    Date getSystemDate() { return new Date(); }

    void throwLinkedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwRethrownFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwChainedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwBoxedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void verifyClockPulse() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockSnapshot() {

        long start = System.currentTimeMillis();


        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The caught exception becomes the cause of the thrown RuntimeException, and no suppressed
     * exceptions are attached.
     */
    void throwSuppressedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * The args array is never read, so any array, including null or an empty one, prints the same
     * single Hello line.
     */
    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printAnnouncement(String[] args) {
        System.out.println("Hello");
    }

    public static void printMessageLine(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Being static, it can be called without an instance; output goes to System.out followed by a
     * line separator.
     */
    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printStatusLine(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Runs i from 0 to 9 with an empty body; it changes no state and returns nothing, so a call
     * has no visible effect.
     */
    void countTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void waitTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void pauseTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void idleTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void stallTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void loopTenMoreCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void loopTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void repeatTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    void delayTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Runs the same empty ten-pass loop as countTenCycles; the count of ten is fixed in the code.
     */
    void burnTenCycles() {
        for (int i = 0; i < 10; i++) { }
    }
}
