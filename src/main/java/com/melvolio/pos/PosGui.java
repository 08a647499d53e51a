package com.melvolio.pos;

import java.awt.EventQueue;

import javax.swing.JFrame;

/**
 * Point of Sales GUI
 *
 */
public class PosGui {

	private JFrame frmAmazone;

	/*
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					PosGui window = new PosGui();
					window.frmAmazone.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*
	 * Create the application.
	 */
	public PosGui() {
		initialize();
	}

	/*
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		// Only the title and close behaviour are set. With no content added, pack() leaves the
		// frame at its minimum size.
		frmAmazone = new JFrame();
		frmAmazone.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmAmazone.setTitle("Amazone");
		frmAmazone.pack();
	}

}
