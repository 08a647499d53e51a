/*
 * Builds a Swing point-of-sale window split into two halves: an order table with totals fields on
 * the left, and an inventory list with Add to Cart and Clear buttons on the right. The product
 * names, prices, cart and tax rate all come from the static state in Pos. Adding a product appends
 * a table row and a cart entry. A listener on the table model then recomputes the subtotal, tax
 * and grand total fields, and on edits it also recomputes the edited row's Total. Check Out parses
 * the grand total and amount tendered text back into numbers to show either the balance due or the
 * change due.
 */
package com.melvolio.pos;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ApplicationTest {

	private JFrame frame;
	private JTable orderTable;
	/**
	 * The listener writes the three totals fields in currency format. Check Out parses
	 * grandTotalTxt and the user-typed amtTenderedTxt back into numbers.
	 */
	private JTextField subTotalTxt;
	private JTextField taxTxt;
	private JTextField grandTotalTxt;
	private JTextField balanceTxt;
	private JTextField amtTenderedTxt;
	/**
	 * selectionTxt is hidden and disabled, and only the Clear button writes to it.
	 */
	private JTextField selectionTxt;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// invokeLater builds and shows the frame on the event dispatch thread, as Swing requires.
		// An exception during construction is printed, not rethrown.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ApplicationTest window = new ApplicationTest();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public ApplicationTest() {
		// main reads window.frame straight after construction, so initialize must assign it here.
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 704, 394);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// One row and two columns give the left and right panels equal halves, in the order they
		// are added.
		frame.getContentPane().setLayout(new GridLayout(1, 2, 0, 0));

		JPanel leftPanel = new JPanel();
		leftPanel.setBackground(Color.WHITE);
		frame.getContentPane().add(leftPanel);
		// Three equal-height rows stack the heading, the table's scroll pane and the totals panel.
		leftPanel.setLayout(new GridLayout(3, 0, 0, 0));

		JLabel lblCustomerOrder = new JLabel("Customer Order");
		lblCustomerOrder.setHorizontalAlignment(SwingConstants.CENTER);
		lblCustomerOrder.setFont(new Font("Tahoma", Font.BOLD, 22));
		lblCustomerOrder.setForeground(UIManager.getColor("RadioButtonMenuItem.selectionBackground"));
		leftPanel.add(lblCustomerOrder);

		JScrollPane scrollPane = new JScrollPane();
		leftPanel.add(scrollPane);

		orderTable = new JTable();

		// The column classes let JTable choose editors and renderers, so Qty is edited as an
		// Integer and Each and Total as Doubles. The array order must match the four headers,
		// because getColumnClass indexes it directly.
		orderTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Name", "Qty", "Each", "Total" }) {
			Class[] columnTypes = new Class[] { String.class, Integer.class, Double.class, Double.class };

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}
		});
		orderTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				// Formats amounts as currency in the default locale, so 10.6 shows as "$10.60" in
				// a US locale.
				NumberFormat numFormat = NumberFormat.getCurrencyInstance();

				int eventType = e.getType();

				// UPDATE arrives when a cell is edited. The listener's own setValueAt on Total
				// would raise UPDATE again, which is why the listener is detached while it works.
				if (eventType == TableModelEvent.UPDATE) {
					// grab the row that had changes
					int row = e.getFirstRow();
					TableModel model = (TableModel) e.getSource();

					// we must temporarily suspend to avoid any errors
					model.removeTableModelListener(this);

					// get the quantity of the changed row
					Object qtyValue = model.getValueAt(row, 1);
					// Going through toString accepts both Integer and Double cells, e.g. Integer 3
					// becomes "3" and then 3.0. A cleared cell is stored as null and counts as 0.
					double qty = qtyValue == null ? 0 : Double.parseDouble(qtyValue.toString());

					// get the each item price
					Object priceValue = model.getValueAt(row, 2);
					double price = priceValue == null ? 0 : Double.parseDouble(priceValue.toString());

					double total = qty * price;
					// For example, Qty 3 and Each 1.25 write 3.75 into Total. Because the listener
					// is detached, this write does not re-enter it.
					model.setValueAt(total, row, 3);

					// update totals in txt controls
					total = 0.00;
					// The subtotal sums column 3 of every row, and the cast unboxes each Total, so
					// every Total cell must hold a Double. With TAX_RATE 0.06, a subtotal of 10.00
					// gives tax 0.60 and a grand total of 10.60.
					int rows = model.getRowCount();
					for (int i = 0; i < rows; i++) {
						double subTotal = (double) model.getValueAt(i, 3);
						total = total + subTotal;
					}

					// compute tax
					double tax = Pos.TAX_RATE * total;

					System.out.println(numFormat.format(tax));

					subTotalTxt.setText(numFormat.format(total));

					double grandTotal = tax + total;
					taxTxt.setText(numFormat.format(tax));
					grandTotalTxt.setText(numFormat.format(grandTotal));

					// Re-attaching the listener lets later edits and inserts be handled again.
					model.addTableModelListener(this);

				} else if (eventType == TableModelEvent.INSERT) {
					TableModel model = (TableModel) e.getSource();
					model.removeTableModelListener(this);

					// update totals in txt controls
					double total = 0.00;
					int rows = model.getRowCount();
					for (int i = 0; i < rows; i++) {
						double subTotal = (double) model.getValueAt(i, 3);
						total = total + subTotal;
					}

					// compute tax
					double tax = Pos.TAX_RATE * total;

					subTotalTxt.setText(numFormat.format(total));

					double grandTotal = tax + total;
					taxTxt.setText(numFormat.format(tax));
					grandTotalTxt.setText(numFormat.format(grandTotal));

					// The listener must be re-attached on this path as well, or later changes
					// would go unnoticed.
					model.addTableModelListener(this);
				}
			}

		});

		scrollPane.setViewportView(orderTable);

		JPanel totalsPanel = new JPanel();
		totalsPanel.setBackground(Color.WHITE);
		leftPanel.add(totalsPanel);
		// Odd columns and rows are gaps, so the constraints "2, 2", "4, 4" and so on address the
		// even content cells. Column 8 grows to take the spare width.
		totalsPanel.setLayout(new FormLayout(new ColumnSpec[] { FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("default:grow"), },
				new RowSpec[] { FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, }));

		JLabel lblSubTotal = new JLabel("Sub Total:");
		lblSubTotal.setFont(new Font("Tahoma", Font.BOLD, 11));
		totalsPanel.add(lblSubTotal, "2, 2, left, default");

		subTotalTxt = new JTextField();
		totalsPanel.add(subTotalTxt, "4, 2, left, default");
		subTotalTxt.setColumns(10);

		JLabel lblTotal = new JLabel("Total:");
		lblTotal.setFont(new Font("Tahoma", Font.BOLD, 11));
		totalsPanel.add(lblTotal, "6, 2, left, default");

		grandTotalTxt = new JTextField();
		grandTotalTxt.setFont(new Font("Tahoma", Font.PLAIN, 14));
		grandTotalTxt.setHorizontalAlignment(SwingConstants.LEFT);
		totalsPanel.add(grandTotalTxt, "8, 2, left, default");
		grandTotalTxt.setColumns(10);

		JLabel lblTax = new JLabel("Tax:");
		lblTax.setFont(new Font("Tahoma", Font.BOLD, 11));
		totalsPanel.add(lblTax, "2, 4, left, default");

		taxTxt = new JTextField();
		totalsPanel.add(taxTxt, "4, 4, left, default");
		taxTxt.setColumns(10);

		JLabel lblAmountTendered = new JLabel("Amount Tendered:");
		totalsPanel.add(lblAmountTendered, "6, 4");
		lblAmountTendered.setForeground(Color.BLACK);
		lblAmountTendered.setFont(new Font("Tahoma", Font.BOLD, 11));

		amtTenderedTxt = new JTextField();
		totalsPanel.add(amtTenderedTxt, "8, 4");
		amtTenderedTxt.setColumns(10);

		JLabel lblBalance = new JLabel("Balance Due:");
		lblBalance.setFont(new Font("Tahoma", Font.BOLD, 11));
		totalsPanel.add(lblBalance, "6, 6, right, default");

		balanceTxt = new JTextField();
		balanceTxt.setForeground(UIManager.getColor("ToolBar.dockingForeground"));
		balanceTxt.setFont(new Font("Tahoma", Font.PLAIN, 14));
		totalsPanel.add(balanceTxt, "8, 6, fill, default");
		balanceTxt.setColumns(10);

		JButton btnCheckOut = new JButton("Check Out");
		totalsPanel.add(btnCheckOut, "6, 8");
		btnCheckOut.setBackground(new Color(0, 139, 139));
		btnCheckOut.setOpaque(true);
		btnCheckOut.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// calculate balance due and/or change
				double grandTotal = Double.parseDouble(grandTotalTxt.getText().replace("$", "").replace(",", ""));
				// grandTotalTxt must already hold a total. Stripping "$" and "," turns "$1,060.00"
				// into 1060.00 for parsing.
				double amtTendered = 0.00;
				// may be no amount found in txt
				if (!amtTenderedTxt.getText().isEmpty()) {
					// An empty amount counts as zero tendered. Typed text may include a dollar
					// sign and thousands commas, as in "$20.00".
					amtTendered = Double.parseDouble(amtTenderedTxt.getText().replace("$", "").replace(",", ""));
				}

				// A negative balance means change is owed. For example, a grand total of 10.60
				// with 20 tendered gives -9.40, shown in black as "Change Due: $9.40". With 5
				// tendered, 5.60 shows in red as the balance due. An exact payment of zero takes
				// the Balance Due branch.
				double balance = grandTotal - amtTendered;
				double balanceDue = 0.00;
				// determine if the amount tendered >= grand total
				if (balance < 0) {
					// change due
					balanceDue = Math.abs(balance);
					// change the text of the foreground in balance text to
					// black if change due
					balanceTxt.setForeground(Color.BLACK);
					// lblBalance is a local captured by this anonymous class, so its text flips
					// between the two captions.
					lblBalance.setText("Change Due:");
				} else {
					balanceDue = Math.abs(balance);
					// change the text of the foreground in balance text to
					// red if balance due exists
					balanceTxt.setForeground(Color.RED);
					lblBalance.setText("Balance Due:");
				}

				// show the balance due in its text field
				NumberFormat numFormat = NumberFormat.getCurrencyInstance();
				// balanceDue is always the absolute value, and the caption tells which way the
				// money goes.
				balanceTxt.setText(numFormat.format(balanceDue));
			}

		});

		JPanel rightPanel = new JPanel();
		rightPanel.setBackground(Color.WHITE);
		frame.getContentPane().add(rightPanel);
		// The right side has the same three equal rows: heading, inventory list and button panel.
		rightPanel.setLayout(new GridLayout(3, 0, 0, 0));

		JLabel lblInventory = new JLabel("Inventory");
		lblInventory.setBackground(Color.WHITE);
		lblInventory.setForeground(UIManager.getColor("CheckBoxMenuItem.selectionBackground"));
		lblInventory.setFont(new Font("Tahoma", Font.BOLD, 20));
		lblInventory.setHorizontalAlignment(SwingConstants.CENTER);
		rightPanel.add(lblInventory);

		// The list starts with an empty model until setListData replaces it further down. The Add
		// to Cart handler reads its selection.
		final JList inventoryList = new JList();
		inventoryList.setBackground(Color.LIGHT_GRAY);
		inventoryList.setModel(new AbstractListModel() {
			String[] values = new String[] {};

			public int getSize() {
				return values.length;
			}

			public Object getElementAt(int index) {
				return values[index];
			}
		});
		inventoryList.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// The cast to String holds because the list data is the Vector<String> from
				// Pos.showProducts.
				String choice = (String) ((JList) e.getSource()).getSelectedValue();
				System.out.println(choice);

			}
		});

		// Each entry is a product name, tabs, then its price. List indexes match the indexes of
		// Pos's products and prices arrays, which Add to Cart relies on.
		inventoryList.setListData(Pos.showProducts(Pos.getProducts(), Pos.getPrices()));
		rightPanel.add(inventoryList);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(Color.WHITE);
		rightPanel.add(buttonPanel);
		// Add to Cart sits in column 2, Clear in column 6, and the hidden selectionTxt in the
		// growing column 8.
		buttonPanel.setLayout(new FormLayout(new ColumnSpec[] { FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"), FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("default:grow"), },
				new RowSpec[] { FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, }));

		JButton btnAddToCart = new JButton("Add to Cart");
		btnAddToCart.setBackground(new Color(0, 139, 139));
		btnAddToCart.setOpaque(true);
		btnAddToCart.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// get the selection from the list
				int choice = inventoryList.getSelectedIndex();
				// nothing selected
				if (choice < 0) {
					// getSelectedIndex returns -1 when nothing is selected.
					return;
				}
				// add product and quantity which is defaulted to 1
				Pos.addToCart(choice, 1, Pos.getCart());

				// add customer order to table
				String name = Pos.getProducts()[choice];
				// Index 1, for example, yields "Oranges" at 3.50 from the parallel arrays.
				double price = Pos.getPrices()[choice];

				DefaultTableModel model = (DefaultTableModel) orderTable.getModel();
				// Qty is the Integer 1, and Each and Total are both the price, matching the column
				// classes. addRow raises the INSERT event that refreshes the totals. Choosing the
				// same product twice adds two separate rows and two cart entries.
				model.addRow(new Object[] { name, 1, price, price });
			}
		});
		buttonPanel.add(btnAddToCart, "2, 2");

		JButton btnClear = new JButton("Clear");
		btnClear.setBackground(new Color(0, 139, 139));
		btnClear.setOpaque(true);
		btnClear.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the hidden selectionTxt is emptied. The table, cart and totals stay as they
				// are.
				selectionTxt.setText("");
			}
		});
		buttonPanel.add(btnClear, "6, 2");

		selectionTxt = new JTextField();
		// Even while hidden, the field still occupies the panel's column 8.
		selectionTxt.setVisible(false);
		selectionTxt.setEnabled(false);
		buttonPanel.add(selectionTxt, "8, 2, fill, default");
		selectionTxt.setColumns(10);

	}

}
