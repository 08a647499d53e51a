/*
 * Declares an empty JPanel subclass that adds no members.
 */
package com.melvolio.pos;

import javax.swing.JPanel;

public class JPanelTest extends JPanel {
}
