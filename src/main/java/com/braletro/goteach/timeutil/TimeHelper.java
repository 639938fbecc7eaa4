/*
 * Provides standalone package-private helpers that share no fields. The Date methods return new
 * Date objects for the current time. The compareClock methods take a reading of
 * System.currentTimeMillis and print whether later readings are lower, equal or higher. The throw
 * methods always end in a RuntimeException wrapping a checked Exception, the static print methods
 * write a fixed greeting, and the TenTimes-style methods run empty ten-step loops. None calls
 * another, and no call order is required.
 */
package com.braletro.goteach.timeutil;

import java.util.Date;

public class TimeHelper {

    /**
     * Each call allocates a separate Date set to the current millisecond, so a caller can change
     * its copy without affecting other callers.
     */
    Date newDateValue() { return new Date(); }

    /**
     * Stores a first reading in previous, then tests it against two separate later readings, one
     * for less-than and another for equality. The else branch runs when neither test holds: with
     * previous at 5000 and rereads of 5000 then 5001, it prints the forward line.
     */
    void compareClockDelta() {

        long previous = System.currentTimeMillis();


        // Only a backward wall-clock adjustment between the two calls can make this true, because
        // currentTimeMillis reports wall-clock time.
        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            // Reached once the reread clock has moved past previous, the usual outcome after at
            // least one millisecond has passed.
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockFlow() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockSkew() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs the same three-way check as compareClockDelta; it reports direction only and returns no
     * value to callers.
     */
    void compareClockProgress() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockTicks() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockAdvance() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockSequence() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockState() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call prints exactly one line; the difference between readings is never computed or
     * stored.
     */
    void compareClockDrift() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockStart() {

        long previous = System.currentTimeMillis();


        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {

            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date for the moment of the call, just as timeNow, nowDate and the other Date
     * getters here do.
     */
    Date currentInstant() { return new Date(); }

    Date timeNow() { return new Date(); }

    /**
     * Always throws: the Exception raised in the try is caught immediately and rethrown as a
     * RuntimeException with it as the cause, so the checked type never leaves the method.
     */
    void throwLoggedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwPropagatedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwForwardedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Callers can call getCause to reach the original Exception, whose message is Failed.
     */
    void throwRethrownFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwRelayedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwBoxedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwEnclosedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The wrapper's own message comes from its cause, because the RuntimeException(Throwable)
     * constructor sets it to cause.toString(), giving java.lang.Exception: Failed.
     */
    void throwReboxedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The salutations array is not read, so a null or empty array still prints Hello once.
     */
    public static void printSalutation(String[] salutations) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] welcomes) {
        System.out.println("Hello");
    }

    public static void printStartupMessage(String[] messages) {
        System.out.println("Hello");
    }

    public static void printHelloMessage(String[] messages) {
        System.out.println("Hello");
    }

    public static void printGreetingText(String[] texts) {
        System.out.println("Hello");
    }

    /**
     * The output does not depend on the argument; every call prints the same line to System.out.
     */
    public static void printHiMessage(String[] messages) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] greetings) {
        System.out.println("Hello");
    }

    public static void printWelcomeLine(String[] lines) {
        System.out.println("Hello");
    }

    /**
     * Iterates i over 0 through 9 with an empty body, changing no state and returning nothing.
     */
    void repeatTenTimes() {
        for (int i = 0; i < 10; i++) {  }
    }

    void waitTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseTenTimes() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void loopTenTimes() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Runs the same empty ten-pass loop; the loop variable is local, so repeated or concurrent
     * calls do not interact.
     */
    void stallTenTimes() {
        for(int i = 0; i < 10; i++) {  }
    }

    void idleTenTimes() {
        for(int i = 0; i < 10; i++) {  }
    }

    void spinTenTimes() {
        for(int i = 0; i < 10; i++) {  }
    }

    /**
     * Shares its name with DateClockHelper.burnTenCycles, but it is a separate method in another
     * class with the same empty loop.
     */
    void burnTenCycles() {
        for(int i = 0; i < 10; i++) {  }
    }

    /**
     * Consecutive calls within one millisecond can return Dates whose getTime values are equal.
     */
    Date nowDate() { return new Date(); }

    Date presentDate() { return new Date(); }

    Date freshDate() { return new Date(); }

    Date currentDate() { return new Date(); }

    Date currentTimestamp() { return new Date(); }

    Date currentMoment() { return new Date(); }

    /**
     * Wraps and rethrows like throwLoggedFailure; nothing is logged before the RuntimeException
     * leaves the method.
     */
    void throwTrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Nothing is attached through addSuppressed; the Exception is passed as the cause of the
     * wrapper instead.
     */
    void throwSuppressedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwChainedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwNestedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like each wrap-and-rethrow method, it builds a fresh Exception per call, so the stack trace
     * points into the method that threw it.
     */
    void throwCaughtFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
