/*
 * Groups small helpers that share no state and never call one another, so they can run in any
 * order and any number of times. The clock-order probes sample System.currentTimeMillis and print
 * which of three relations held. Other members always throw a RuntimeException wrapping a checked
 * Exception, return a fresh Date, print Hello, or run an empty ten-step loop. The only effects are
 * console output, thrown exceptions and returned Date objects.
 */
package com.braletro.goteach.filler;

import java.util.Date;

public class ClockChecker {
	/**
	 * Reads the clock up to three times: once into start, once for the less-than test and, only if
	 * that fails, again for the equality test. For example, start = 1000, a second read of 1000
	 * (not less) and a third read of 1001 (not equal) print the moving-forward message, even
	 * though the first two samples matched. currentTimeMillis follows the wall clock, so a clock
	 * set backward between reads is what makes the first branch reachable.
	 */
	void reportClockOrder() {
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
	 * Same three-read comparison as reportClockOrder; each copy stands alone, so editing one
	 * changes none of the others.
	 */
	void compareClockOrder() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void auditClockOrder() {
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
	 * Never returns normally. The checked Exception is caught at once and rethrown wrapped, so
	 * callers need no throws clause and reach the original, with message Failed, through
	 * getCause().
	 */
	void throwWrappedFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Returns a new Date holding the current time in milliseconds; each call allocates a separate
	 * object, so a caller that mutates one with setTime does not affect other results.
	 */
	Date todayDate() {
		return new Date();
	}

	void traceClockOrder() {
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
	 * Prints Hello on its own line whatever args holds, null included, because args is never read;
	 * the name is not main, so the JVM will not start a program here.
	 */
	public static void printHello(String[] args) {
		System.out.println("Hello");
	}

	void checkClockOrder() {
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
	 * Same wrap-and-rethrow as throwWrappedFailure; the wrapper's message is derived from the
	 * cause, here java.lang.Exception: Failed.
	 */
	void raiseWrappedFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void wrapFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void inspectClockOrder() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void throwNestedFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void signalFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	public static void greetWorld(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Like todayDate, every call yields a distinct Date; two calls in the same millisecond give
	 * objects that are equal but not identical.
	 */
	Date nowDate() {
		return new Date();
	}

	Date fetchDate() {
		return new Date();
	}

	public static void announceHello(String[] args) {
		System.out.println("Hello");
	}

	Date timestampNow() {
		return new Date();
	}

	public static void showHello(String[] args) {
		System.out.println("Hello");
	}

	public static void greetGuest(String[] args) {
		System.out.println("Hello");
	}

	public static void displayHello(String[] args) {
		System.out.println("Hello");
	}

	void failRuntime() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}

	public static void emitHello(String[] args) {
		System.out.println("Hello");
	}

	void abortWithFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	Date stampDate() {
		return new Date();
	}

	void propagateFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void chainFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void echoHello(String[] args) {
		System.out.println("Hello");
	}

	Date systemDate() {
		return new Date();
	}

	Date clockDate() {
		return new Date();
	}

	void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The equality branch is taken only when the third read returns exactly start's value, and
	 * only if the second read was not below start.
	 */
	void logClockOrder() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public static void greetUser(String[] args) {
		System.out.println("Hello");
	}

	Date dateNow() {
		return new Date();
	}

	public static void sayGreeting(String[] args) {
		System.out.println("Hello");
	}

	void probeClockOrder() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void monitorClockOrder() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public static void greetOperator(String[] args) {
		System.out.println("Hello");
	}

	void examineClockOrder() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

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

	/**
	 * Counts i from 0 to 9 with an empty body: ten iterations, no output, and no state left
	 * behind, since i is local to the loop.
	 */
	void spinIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void pauseIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void stallIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void burnIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void waitIdle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void idleTenTimes() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void countTenLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Identical to spinIdle; the bound 10 is a literal in each copy, so changing the count means
	 * editing every loop.
	 */
	void runEmptyLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
