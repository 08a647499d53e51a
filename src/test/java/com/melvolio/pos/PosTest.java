/*
 * Runs the console shop end to end: each test feeds menu keystrokes through standard input,
 * captures all that Pos.main prints, and checks the product menu, cart listing, receipt lines and
 * closing message.
 */
package com.melvolio.pos;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Drives the console shop through Pos.main with scripted standard input.
 */
public class PosTest {

	/**
	 * Empties the shared cart first so items from an earlier test never show up, and restores the
	 * real streams in finally so a failing main cannot leave later tests reading or printing
	 * through byte buffers.
	 */
	private static String run(String typed) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		Pos.setCart(new ArrayList<>());
		System.setIn(new ByteArrayInputStream(typed.getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			Pos.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void menuAddsViewsChecksOutAndExits() {
		// 2 Apples, 2 Oranges, View Shopping Cart, Check Out, Exit
		String out = run("1\n0\n2\n1\n1\n2\n2\n3\n4\n");
		assertTrue(out, out.contains("0. Apples\n1. Oranges\n2. Pears\n3. Banannas\n"));
		assertTrue(out, out.contains("Items in your cart:\n2 x Apples\n2 x Oranges\n"));
		assertTrue(out, out.contains("Apples: 2 x 1.25= $2.5\nOranges: 2 x 3.5= $7.0\n\nSubTotal = $9.5\n"));
		assertTrue(out, out.contains("$0.57"));
		// Tax 0.57 is 6% of the 9.50 subtotal, and 9.50 + 0.57 gives the 10.07 total.
		assertTrue(out, out.contains("$10.07"));
		assertTrue(out, out.endsWith("Thank you for shopping with us!\n"));
	}

	@Test
	public void productNumberNotOnTheListAddsNothing() {
		String out = run("1\n9\n1\n2\n3\n4\n");
		assertTrue(out, out.contains("Items in your cart:\n\n"));
		assertTrue(out, out.contains("SubTotal = $0.0\n"));
		assertTrue(out, out.endsWith("Thank you for shopping with us!\n"));
	}
}
