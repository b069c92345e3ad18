// Stand-in for the Symantec itools AWT library: Wizard, a card container that shows
// one added page at a time above a row of Back / Next / Finish / Cancel / Help buttons, and asks
// its SimpleWizardController before and after every move.
package symantec.itools.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class Wizard extends Container
{
	/** Codes passed to SimpleWizardController.validatePage for the move asked for. */
	public static final int NEXT = 1;
	public static final int FINISH = 2;
	public static final int PREVIOUS = 3;
	public static final int CANCEL = 4;

	private static final int BUTTON_BAR_HEIGHT = 36;

	private final List<Component> pages = new ArrayList<Component>();
	/** Indexes of the pages passed on the way to the current one; Back returns to the last. */
	private final List<Integer> history = new ArrayList<Integer>();
	private final Container buttonBar = new Container();
	private final Button previousButton = new Button("< Back");
	private final Button nextButton = new Button("Next >");
	private final Button finishButton = new Button("Finish");
	private final Button cancelButton = new Button("Cancel");
	private final Button helpButton = new Button("Help");
	private SimpleWizardController controller;
	private int firstPageIndex = 0;
	private int selectedIndex = -1;
	/** Next target set for the current page, by component or by index; cleared on every move. */
	private Component nextPage;
	private int nextPageIndex = -1;
	private boolean combined = false;

	public Wizard()
	{
		setLayout(null);
		buttonBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 6));
		buttonBar.add(previousButton);
		buttonBar.add(nextButton);
		buttonBar.add(finishButton);
		buttonBar.add(cancelButton);
		buttonBar.add(helpButton);
		add(buttonBar);
		ActionListener buttons = new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				Object source = e.getSource();
				if (source == previousButton)
					goPrevious();
				else if (source == nextButton)
				{
					if (combined && !hasNextPage() && finishButton.isEnabled())
						finish();
					else
						goNext();
				}
				else if (source == finishButton)
					finish();
				else if (source == cancelButton)
					cancel();
				else if (source == helpButton && controller != null)
					controller.doHelp();
			}
		};
		previousButton.addActionListener(buttons);
		nextButton.addActionListener(buttons);
		finishButton.addActionListener(buttons);
		cancelButton.addActionListener(buttons);
		helpButton.addActionListener(buttons);
	}

	/** Every component added, other than the button row, is a page, indexed in the order added. */
	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		if (comp != buttonBar)
		{
			pages.add(comp);
			comp.setVisible(false);
			start();
		}
	}

	/** Pages fill the area above the button row; only the current page is visible. */
	public void doLayout()
	{
		int w = getWidth();
		int h = Math.max(0, getHeight() - BUTTON_BAR_HEIGHT);
		buttonBar.setBounds(0, h, w, BUTTON_BAR_HEIGHT);
		for (int i = 0; i < pages.size(); i++)
		{
			Component page = pages.get(i);
			page.setBounds(0, 0, w, h);
			if (page.isVisible() != (i == selectedIndex))
				page.setVisible(i == selectedIndex);
		}
		buttonBar.doLayout();
	}

	/** Shows the first page as soon as there is a controller and the page at the first index has been added. */
	private void start()
	{
		if (selectedIndex < 0 && controller != null && firstPageIndex < pages.size())
			moveTo(firstPageIndex);
	}

	public void setWizardController(SimpleWizardController controller)
	{
		this.controller = controller;
		start();
	}

	public SimpleWizardController getWizardController()
	{
		return controller;
	}

	public void setFirstPageIndex(int index)
	{
		firstPageIndex = index;
		start();
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public int getPageIndex(Component page)
	{
		return pages.indexOf(page);
	}

	public void setNextPage(Component page)
	{
		nextPage = page;
		nextPageIndex = -1;
	}

	public void setNextPageIndex(int index)
	{
		nextPageIndex = index;
		nextPage = null;
	}

	/** Makes Back from the current page go to the page at index. */
	public void setPreviousPageIndex(int index)
	{
		if (history.isEmpty())
			history.add(index);
		else
			history.set(history.size() - 1, index);
	}

	private int nextIndex()
	{
		if (nextPage != null)
			return pages.indexOf(nextPage);
		if (nextPageIndex >= 0)
			return nextPageIndex;
		return selectedIndex + 1;
	}

	private boolean hasNextPage()
	{
		int next = nextIndex();
		return next >= 0 && next < pages.size();
	}

	public void goNext()
	{
		if (selectedIndex < 0 || !hasNextPage())
			return;
		int next = nextIndex();
		if (controller.validatePage(pages.get(selectedIndex), pages.get(next), NEXT))
		{
			history.add(selectedIndex);
			moveTo(next);
		}
	}

	public void goPrevious()
	{
		if (selectedIndex < 0 || history.isEmpty())
			return;
		int previous = history.get(history.size() - 1);
		if (controller.validatePage(pages.get(selectedIndex), pages.get(previous), PREVIOUS))
		{
			history.remove(history.size() - 1);
			moveTo(previous);
		}
	}

	private void finish()
	{
		if (controller != null && (selectedIndex < 0 || controller.validatePage(pages.get(selectedIndex), null, FINISH)))
			controller.doFinish();
	}

	private void cancel()
	{
		if (controller != null && (selectedIndex < 0 || controller.validatePage(pages.get(selectedIndex), null, CANCEL)))
			controller.doCancel();
	}

	/**
	 * One move: pageHidden on the page left, preparePage on the page to show (with the index of
	 * the page left, which getSelectedIndex still returns), the switch, then pageShown. Back is
	 * enabled when there is a page to go back to, unless preparePage says otherwise.
	 */
	private void moveTo(int index)
	{
		int old = selectedIndex;
		Component page = pages.get(index);
		if (old >= 0)
			controller.pageHidden(pages.get(old));
		nextPage = null;
		nextPageIndex = -1;
		previousButton.setEnabled(!history.isEmpty());
		controller.preparePage(page, old);
		selectedIndex = index;
		for (int i = 0; i < pages.size(); i++)
			if (i != index)
				pages.get(i).setVisible(false);
		page.setVisible(true);
		invalidate();
		validate();
		controller.pageShown(page);
	}

	public Button getPreviousButton()
	{
		return previousButton;
	}

	public Button getNextButton()
	{
		return nextButton;
	}

	public Button getFinishButton()
	{
		return finishButton;
	}

	public Button getCancelButton()
	{
		return cancelButton;
	}

	public Button getHelpButton()
	{
		return helpButton;
	}

	public void setNextEnabled(boolean enabled)
	{
		nextButton.setEnabled(enabled);
	}

	public void setFinishEnabled(boolean enabled)
	{
		finishButton.setEnabled(enabled);
	}

	void setPreviousEnabled(boolean enabled)
	{
		previousButton.setEnabled(enabled);
	}

	/** With combined true, Finish has no button of its own: Next finishes from a page with no next page. */
	public void setCombinedButton(boolean combined)
	{
		this.combined = combined;
		finishButton.setVisible(!combined);
		buttonBar.validate();
	}
}
