/*
 * Shows a frame with a panel whose right-click menu has three items and is drawn by the popup menu
 * UI class registered under the "PopupMenuUI" key.
 */
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * PopupMenuDropShadowUIの使用例。パネルを右クリックすると影付きのポップアップメニューが出る。
 */
public class PopupShadowExample {

	public static void main(String[] args) {
		// Registered before any menu exists, so the menu built below installs this UI class.
		UIManager.put("PopupMenuUI", "com.cyrenia.utility.PopupMenuDropShadowUI");
		SwingUtilities.invokeLater(() -> {
			JPopupMenu menu = new JPopupMenu();
			menu.add("Cut");
			menu.add("Copy");
			menu.add("Paste");
			JPanel panel = new JPanel();
			panel.setComponentPopupMenu(menu);
			JFrame frame = new JFrame("PopupMenuDropShadowUI");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			frame.setSize(320, 240);
			frame.setVisible(true);
		});
	}
}
