/*
 * Holds the same kinds of independent helpers as ClockChecker under other names: clock-order
 * probes that print one of three messages, methods that always throw a RuntimeException around a
 * checked Exception, methods returning a new Date, static Hello printers and empty ten-iteration
 * loops. There are no fields and no method calls another, so call order does not matter. Each
 * effect is console output, a thrown exception or a returned Date.
 */
package com.braletro.goteach.filler;

import java.util.Date;

public class ClockSampler {
	/**
	 * Writes Hello and a line separator to System.out; args is never read, so null or an empty
	 * array behave the same.
	 */
	public static void sayHi(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Allocates a Date set to the moment of the call at millisecond resolution, so two quick calls
	 * may return equal values.
	 */
	Date dateStamp() {
		return new Date();
	}

	/**
	 * The catch block always runs because the try always throws; the caller receives a
	 * RuntimeException whose getCause() is the Exception with message Failed.
	 */
	void wrapError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void printHi(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * The clock is read up to three times: once for start and once per comparison, so the two tests
	 * see different samples.
	 */
	void reportClockOrder() {
		// start is the baseline. With start = 500 and a clock set back to 499 before the next
		// read, the first test holds and the time-travel message prints.
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public static void greetVisitor(String[] args) {
		System.out.println("Hello");
	}

	public static void sayWelcome(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Same logic as reportClockOrder: it prints a message and returns nothing, so a caller cannot
	 * get the comparison result.
	 */
	void compareStamp() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void logStamp() {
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
	 * RuntimeException is unchecked, so callers are not forced to catch anything, even though this
	 * method never completes normally.
	 */
	void raiseWrappedError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void throwNestedError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void sayTeacher(String[] args) {
		System.out.println("Hello");
	}

	public static void emitGreeting(String[] args) {
		System.out.println("Hello");
	}

	public static void printVisitor(String[] args) {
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

	public static void printWelcome(String[] args) {
		System.out.println("Hello");
	}

	void rethrowError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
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

	void failWithError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void signalError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void greetTeacher(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * This and every other Date-returning method here behave the same: there is no cache, and each
	 * call makes a fresh object.
	 */
	Date currentStamp() {
		return new Date();
	}

	Date todayStamp() {
		return new Date();
	}

	public static void greetStudent(String[] args) {
		System.out.println("Hello");
	}

	Date nowStamp() {
		return new Date();
	}

	Date systemStamp() {
		return new Date();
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

	void abortWithError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void propagateError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	void chainError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	Date recordStamp() {
		return new Date();
	}

	void throwError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	Date logDate() {
		return new Date();
	}

	/**
	 * As with the other probes, which line is printed depends on timing between reads, so a test
	 * capturing stdout cannot rely on a fixed message.
	 */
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

	Date timestampStamp() {
		return new Date();
	}

	/**
	 * Ten empty iterations; nothing observable remains once the method returns.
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

	void runEmptyLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * spinCycle through burnCycle repeat the same ten-step empty loop as the Idle methods.
	 */
	void spinCycle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void pauseCycle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void stallCycle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Like the rest of the loops, the bound is the literal 10, so the empty body runs for i = 0
	 * through 9.
	 */
	void burnCycle() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
