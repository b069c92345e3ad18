package com.ibm.HostPublisher.Studio.common;

/**
 * Actions both studios offer.
 */
public class HPCommonUtils {

	/**
	 * Open the user's guide, a topic of the current help set.
	 */
	public static void showUsersGuide() {
		new StudioHelp().showHelp(true, "hlp_usersguide");
	}
}
