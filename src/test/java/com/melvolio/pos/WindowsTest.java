/*
 * Opens the shop window and works it as a user would: setup walks the frame's component tree once
 * to find the inventory list, order table, text fields and balance label, then tests select items,
 * click buttons and edit cells and check the cart, rows and formatted totals. Every Swing call
 * goes through onEdt, and teardown disposes all frames so each test finds only its own window.
 */
package com.melvolio.pos;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the windows as their main methods do, under a display (Xvfb in CI), and works them
 * through the components found in the frame.
 */
public class WindowsTest {

	private JList<?> inventory;
	private JTable order;
	// subtotal, grand total, tax, amount tendered, balance, in the order the window adds them
	private List<JTextField> fields;
	/**
	 * Found by its starting text and kept as a reference, because check-out changes its text to
	 * "Change Due:".
	 */
	private JLabel balanceLabel;
	private List<Component> all;

	@Before
	public void startShopWindow() throws Exception {
		// The cart is set through a static call on Pos, so it is emptied before each window starts
		// and no earlier test's items leak in.
		Pos.setCart(new ArrayList<>());
		ApplicationTest.main(new String[0]);
		onEdt(() -> {
			all = components(shownFrame());
			fields = new ArrayList<>();
			for (Component c : all) {
				if (c instanceof JList) {
					inventory = (JList<?>) c;
				} else if (c instanceof JTable) {
					order = (JTable) c;
				} else if (c instanceof JTextField) {
					fields.add((JTextField) c);
				} else if (c instanceof JLabel && "Balance Due:".equals(((JLabel) c).getText())) {
					balanceLabel = (JLabel) c;
				}
			}
		});
	}

	@After
	public void closeFrames() throws Exception {
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				f.dispose();
			}
		});
	}

	/**
	 * invokeAndWait blocks until the task ends and rethrows whatever it threw, failed assertions
	 * included, wrapped in InvocationTargetException, so the test fails.
	 */
	private static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	private static JFrame shownFrame() {
		for (Frame f : Frame.getFrames()) {
			// Frame.getFrames also returns frames already disposed, so only a displayable one
			// counts.
			if (f.isDisplayable()) {
				return (JFrame) f;
			}
		}
		throw new AssertionError("no window shown");
	}

	/**
	 * Depth-first, each parent before its children, so text fields come out in the order the
	 * window added them.
	 */
	private static List<Component> components(Container c) {
		List<Component> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			found.add(child);
			if (child instanceof Container) {
				found.addAll(components((Container) child));
			}
		}
		return found;
	}

	private void press(String text) {
		for (Component c : all) {
			// doClick fires the button's listeners right away on this thread, so results can be
			// checked on the next line.
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private void add(int index) {
		inventory.setSelectedIndex(index);
		press("Add to Cart");
	}

	private void assertTotals(String subTotal, String tax, String total) {
		assertEquals(subTotal, fields.get(0).getText());
		assertEquals(tax, fields.get(2).getText());
		assertEquals(total, fields.get(1).getText());
	}

	@Test
	public void inventoryListsTheFourProducts() throws Exception {
		onEdt(() -> {
			assertEquals(4, inventory.getModel().getSize());
			assertEquals("Apples\t\t\t\t\t\t1.25", inventory.getModel().getElementAt(0));
			assertEquals("Banannas\t\t\t\t\t\t4.35", inventory.getModel().getElementAt(3));
		});
	}

	@Test
	public void addToCartAddsRowsAndSums() throws Exception {
		onEdt(() -> {
			add(0);
			add(2);
			// With nothing selected, Add to Cart must add no row, which the row count of 2 checks.
			inventory.clearSelection();
			press("Add to Cart");
			assertEquals(2, order.getRowCount());
			assertEquals(2, Pos.getCart().size());
			assertEquals("Pears", order.getValueAt(1, 0));
			assertEquals(1, order.getValueAt(1, 1));
			assertEquals(2.25, order.getValueAt(1, 2));
			assertEquals(2.25, order.getValueAt(1, 3));
			// 1.25 + 2.25 = 3.50; tax 0.21 is 6% of that; total 3.71.
			assertTotals("$3.50", "$0.21", "$3.71");
		});
	}

	@Test
	public void editingQtyRecomputesRowAndSums() throws Exception {
		onEdt(() -> {
			add(0);
			add(2);
			// Qty is column 1: three Apples at 1.25 give 3.75, and 3.75 + 2.25 = 6.00.
			order.setValueAt(3, 0, 1);
			assertEquals(3.75, order.getValueAt(0, 3));
			assertTotals("$6.00", "$0.36", "$6.36");
			// a cleared cell is stored as null; the sums must still follow later edits
			order.setValueAt(null, 0, 1);
			assertEquals(0.0, order.getValueAt(0, 3));
			order.setValueAt(2, 1, 1);
			// No Apples plus two Pears at 2.25 gives 4.50; 6% adds 0.27.
			assertTotals("$4.50", "$0.27", "$4.77");
		});
	}

	@Test
	public void checkOutShowsChangeOrBalanceDue() throws Exception {
		onEdt(() -> {
			add(0);
			add(2);
			fields.get(3).setText("5");
			press("Check Out");
			assertEquals("Change Due:", balanceLabel.getText());
			// 5 tendered against 3.71 leaves 1.29 change; 2 tendered below leaves 1.71 still owed.
			assertEquals("$1.29", fields.get(4).getText());
			fields.get(3).setText("2");
			press("Check Out");
			assertEquals("Balance Due:", balanceLabel.getText());
			assertEquals("$1.71", fields.get(4).getText());
			assertEquals(Color.RED, fields.get(4).getForeground());
			fields.get(3).setText("");
			press("Check Out");
			// An empty amount leaves the whole total due.
			assertEquals("$3.71", fields.get(4).getText());
		});
	}

	@Test
	public void checkOutReadsATotalOverAThousand() throws Exception {
		onEdt(() -> {
			add(0);
			// Sets the Apples price (column 2) to 1000, so the total is 1000 plus 60 tax, shown
			// with a grouping comma; 1100 tendered must then give 40.00 change.
			order.setValueAt(1000.0, 0, 2);
			assertEquals("$1,060.00", fields.get(1).getText());
			fields.get(3).setText("1100");
			press("Check Out");
			assertEquals("Change Due:", balanceLabel.getText());
			assertEquals("$40.00", fields.get(4).getText());
		});
	}

	@Test
	public void posGuiShowsAmazone() throws Exception {
		// Disposes the window opened in setup so shownFrame finds the one PosGui.main opens.
		closeFrames();
		PosGui.main(new String[0]);
		onEdt(() -> assertEquals("Amazone", shownFrame().getTitle()));
	}
}
