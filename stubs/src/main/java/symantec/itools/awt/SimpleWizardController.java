// Stand-in for the Symantec itools AWT library: SimpleWizardController, the controller
// a Wizard consults on every move. Subclasses override the page hooks and the finish, cancel and
// help actions; the setters act on the wizard's buttons and next page.
package symantec.itools.awt;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class SimpleWizardController
{
	protected Wizard wizard;

	public SimpleWizardController(Wizard wizard)
	{
		this.wizard = wizard;
	}

	/**
	 * Called before a move away from page; returning false keeps the wizard on it. action is
	 * Wizard.NEXT, FINISH, PREVIOUS or CANCEL; target is the page moved to (null for Finish and
	 * Cancel).
	 */
	public boolean validatePage(Component page, Component target, int action)
	{
		return true;
	}

	/** Called after the wizard has left page. */
	public void pageHidden(Component page)
	{
	}

	/** Called before page is shown; previousIndex is the index of the page left, -1 for the first page. */
	public void preparePage(Component page, int previousIndex)
	{
	}

	/** Called once page is the wizard's current, visible page. */
	public void pageShown(Component page)
	{
	}

	/** Closes the window holding the wizard. */
	public void doFinish()
	{
		closeWindow();
	}

	/** Closes the window holding the wizard. */
	public void doCancel()
	{
		closeWindow();
	}

	public void doHelp()
	{
	}

	private void closeWindow()
	{
		Window window = SwingUtilities.getWindowAncestor(wizard);
		if (window != null)
			window.dispose();
	}

	public void setNextEnabled(boolean enabled)
	{
		wizard.setNextEnabled(enabled);
	}

	public boolean isNextEnabled()
	{
		return wizard.getNextButton().isEnabled();
	}

	public void setPreviousEnabled(boolean enabled)
	{
		wizard.setPreviousEnabled(enabled);
	}

	public void setFinishEnabled(boolean enabled)
	{
		wizard.setFinishEnabled(enabled);
	}

	public boolean isFinishEnabled()
	{
		return wizard.getFinishButton().isEnabled();
	}

	public void setNextPage(Component page)
	{
		wizard.setNextPage(page);
	}

	public void setNextPageIndex(int index)
	{
		wizard.setNextPageIndex(index);
	}
}
