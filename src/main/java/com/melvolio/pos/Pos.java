package com.melvolio.pos;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.Vector;

/**
 * Shop state lives in static fields shared by all callers. Each cart entry is a {product index,
 * quantity} pair.
 */
public class Pos {

	public static final String MENU = "Menu\n______\n1. View Products\n2. View Shopping Cart\n3. Check Out\n4. Exit\n";
	private static final String EXIT_MESSAGE = "Thank you for shopping with us!";
	protected static final double TAX_RATE = .06;

	private static ArrayList<int[]> cart = new ArrayList<>();
	/**
	 * products and prices are parallel arrays, e.g. index 2 is Pears at 2.25.
	 */
	private static String[] products = { "Apples", "Oranges", "Pears", "Banannas" };
	private static double[] prices = { 1.25, 3.50, 2.25, 4.35 };

	/**
	 * Builds the bill for the items in the shopping cart.
	 * 
	 * @param mCart
	 * @param prods
	 * @param mPrice
	 * @return the bill text and the subtotal as a string
	 */
	public static String[] checkOut(ArrayList<int[]> mCart, String[] prods, double mPrice[]) {
		String bill = "";

		// subtotal
		double subTotal = 0;

		// loop through each item in shopping cart
		for (int i = 0; i < mCart.size(); i++) {
			// retrieve the current item from cart
			int[] item = mCart.get(i);

			// Example: item {2, 3} gives 3 x 2.25 = 6.75.
			double itemTotal = item[1] * mPrice[item[0]];

			bill += prods[item[0]] + ": " + item[1] + " x " + mPrice[item[0]] + "= $" + itemTotal + "\n";

			// add to subTotal
			subTotal += itemTotal;
		}

		// add subTotal msg to bill
		bill += "\nSubTotal = $" + subTotal + "\n";

		// Index 1 holds the subtotal as plain double text, not currency-formatted.
		return new String[] { bill, String.valueOf(subTotal) };
	}

	/**
	 * Iterates through the shopping cart and lists its items with their
	 * quantities.
	 * 
	 * @param mCart
	 * @param prods
	 * @return String
	 */
	public static String showShoppingCart(ArrayList<int[]> mCart, String[] prods) {
		String cartStr = "Items in your cart:\n";

		for (int[] item : mCart) {
			cartStr += item[1] + " x " + prods[item[0]] + "\n";
		}

		cartStr += "\n";

		return cartStr;
	}

	/**
	 * Adds a product index and quantity pair to the cart.
	 * 
	 * @param choice
	 * @param qty
	 * @param mCart
	 */
	public static void addToCart(int choice, int qty, ArrayList<int[]> mCart) {
		int[] item = new int[] { choice, qty };
		mCart.add(item);
	}

	/**
	 * Displays products
	 * 
	 * @return String
	 */
	public static String showProducts(String[] prods) {
		String menu = "";
		// Numbered from 0, matching the product indices stored in the cart.
		for (int i = 0; i < prods.length; i++) {
			// need to display product names
			menu += i + ". " + prods[i] + "\n";
		}
		return menu;
	}

	/**
	 * Builds one list entry per product, holding its name and price.
	 * 
	 * @param prods
	 * @param price
	 * @return Vector of entries
	 */
	public static Vector<String> showProducts(String[] prods, double[] price) {
		Vector<String> items = new Vector<>();
		for (int i = 0; i < prods.length; i++) {
			// need to display product names
			items.add(prods[i] + "\t\t\t\t\t\t" + price[i]);
		}
		return items;
	}

	/**
	 * Runs the console shop: shows the menu and acts on each option until Exit.
	 */
	public static void main(String[] args) {
		Scanner input = new Scanner(System.in);
		int option = 0;

		while (option != 4) {
			System.out.print(MENU);
			option = input.nextInt();

			if (option == 1) {
				System.out.print(showProducts(products));
				System.out.println("Product number:");
				int choice = input.nextInt();
				System.out.println("Quantity:");
				int qty = input.nextInt();
				// a product number that is not on the list adds nothing
				if (choice >= 0 && choice < products.length) {
					addToCart(choice, qty, cart);
				}
			} else if (option == 2) {
				System.out.print(showShoppingCart(cart, products));
			} else if (option == 3) {
				String[] bill = checkOut(cart, products, prices);
				double subTotal = Double.parseDouble(bill[1]);
				double tax = subTotal * TAX_RATE;
				System.out.print(bill[0]);
				System.out.printf("Tax = $%.2f%nTotal = $%.2f%n%n", tax, subTotal + tax);
			}
		}

		System.out.println(EXIT_MESSAGE);
	}

	public static String[] getProducts() {
		return products;
	}

	/**
	 * Keep prices at least as long as products, because showProducts indexes price by the products
	 * length.
	 */
	public static void setProducts(String[] products) {
		Pos.products = products;
	}

	public static double[] getPrices() {
		return prices;
	}

	public static void setPrices(double[] prices) {
		Pos.prices = prices;
	}

	public static ArrayList<int[]> getCart() {
		return cart;
	}

	public static void setCart(ArrayList<int[]> cart) {
		Pos.cart = cart;
	}

}
