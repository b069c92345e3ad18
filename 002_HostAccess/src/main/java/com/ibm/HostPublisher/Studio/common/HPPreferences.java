package com.ibm.HostPublisher.Studio.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Preferences shared by both studios, kept in hpwork/preferences.properties in the user's
 * home. The first use creates the file and the default folders beside it: studio, publish, temp,
 * logs, IntegrationObjects and IntegrationObjects/Objects. A path that is not set reads as "".
 * Each instance reads the file when created; save writes all its values back.
 */
public class HPPreferences {

	/**
	 * Most recent projects kept.
	 */
	private static final int MRU_SIZE = 4;

	private Properties props = new Properties();
	/**
	 * Project paths, the most recent last.
	 */
	private Vector mruList = new Vector();
	/**
	 * PropertiesPublish entries.
	 */
	private Vector serverList = new Vector();

	public HPPreferences() {
		File file = getFile();
		if (!file.exists()) {
			String base = file.getParent() + File.separator;
			setStudioPath(base + "studio");
			setPublishPath(base + "publish");
			setTempPath(base + "temp");
			props.setProperty("logPath", base + "logs");
			setBeanPath(base + "IntegrationObjects");
			setSessionObjectsPath(getBeanPath() + File.separator + "Objects");
			String[] folders = { "studioPath", "publishPath", "tempPath", "logPath", "sessionObjectsPath" };
			for (int i = 0; i < folders.length; i++) {
				new File(get(folders[i])).mkdirs();
			}
			save();
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				props.load(in);
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			StudioRAS.exception(this, "HPPreferences", e);
		}
		for (int i = 0; props.getProperty("mru." + i) != null; i++) {
			mruList.addElement(props.getProperty("mru." + i));
		}
		for (int i = 0; props.getProperty("server." + i + ".hostName") != null; i++) {
			String key = "server." + i + ".";
			PropertiesPublish server = new PropertiesPublish();
			server.setHostName(props.getProperty(key + "hostName"));
			server.setSocketNumber(Integer.parseInt(props.getProperty(key + "socketNumber", "0")));
			server.setUserName(props.getProperty(key + "userName", ""));
			server.setTargetDirectory(props.getProperty(key + "targetDirectory", ""));
			server.setServerType(Integer.parseInt(props.getProperty(key + "serverType", "1")));
			serverList.addElement(server);
		}
	}

	private static File getFile() {
		return new File(System.getProperty("user.home") + File.separator + "hpwork"
						+ File.separator + "preferences.properties");
	}

	/**
	 * @return The value, or "" when it is not set.
	 */
	private String get(String key) {
		String value = props.getProperty(key);
		return (value == null || value.length() == 0) ? "" : value;
	}

	/** Folder of the integration objects (.hpi, .jar). */
	public String getBeanPath() { return get("beanPath"); }
	public void setBeanPath(String path) { props.setProperty("beanPath", path); }
	/** Folder of the session pool spec files. */
	public String getSessionObjectsPath() { return get("sessionObjectsPath"); }
	public void setSessionObjectsPath(String path) { props.setProperty("sessionObjectsPath", path); }
	/** Folder of the web studio's projects. */
	public String getStudioPath() { return get("studioPath"); }
	public void setStudioPath(String path) { props.setProperty("studioPath", path); }
	public String getLogPath() { return get("logPath"); }
	/** Folder the web studio previews pages in. */
	public String getTempPath() { return get("tempPath"); }
	public void setTempPath(String path) { props.setProperty("tempPath", path); }
	public String getPublishPath() { return get("publishPath"); }
	public void setPublishPath(String path) { props.setProperty("publishPath", path); }
	/** Browser program. */
	public String getBrowserPath() { return get("browserPath"); }
	public void setBrowserPath(String path) { props.setProperty("browserPath", path); }
	/** Page editor program. */
	public String getEditorPath() { return get("editorPath"); }
	public void setEditorPath(String path) { props.setProperty("editorPath", path); }
	/** Folder pages were last imported from; unset reads as null, and the import starts in the studio folder. */
	public String getHtmlPath() { return props.getProperty("htmlPath"); }
	public void setHtmlPath(String path) { props.setProperty("htmlPath", path); }

	public Vector getServerList() { return serverList; }
	public void setServerList(Vector servers) { serverList = servers; }

	/**
	 * @return Recent project paths, the most recent last.
	 */
	public Vector getMruList() { return mruList; }

	/**
	 * Make a project the most recent one; the oldest drops out beyond MRU_SIZE.
	 * @param path Path of the project file.
	 */
	public void addMruItem(String path) {
		mruList.removeElement(path);
		mruList.addElement(path);
		if (mruList.size() > MRU_SIZE) {
			mruList.removeElementAt(0);
		}
	}

	/**
	 * Whether the web studio shows its intro assistant at start.
	 */
	public boolean isSplashEnabled() {
		return !"false".equals(props.getProperty("splashEnabled"));
	}

	public void setSplashEnabled(boolean enabled) {
		props.setProperty("splashEnabled", String.valueOf(enabled));
	}

	/**
	 * Write all values to the file; a failure is logged.
	 */
	public void save() {
		Properties out = new Properties();
		String[] names = props.stringPropertyNames().toArray(new String[0]);
		for (int i = 0; i < names.length; i++) {
			if (!names[i].startsWith("mru.") && !names[i].startsWith("server.")) {
				out.setProperty(names[i], props.getProperty(names[i]));
			}
		}
		for (int i = 0; i < mruList.size(); i++) {
			out.setProperty("mru." + i, (String) mruList.elementAt(i));
		}
		for (int i = 0; i < serverList.size(); i++) {
			PropertiesPublish server = (PropertiesPublish) serverList.elementAt(i);
			String key = "server." + i + ".";
			out.setProperty(key + "hostName", server.getHostName());
			out.setProperty(key + "socketNumber", String.valueOf(server.getSocketNumber()));
			out.setProperty(key + "userName", server.getUserName());
			out.setProperty(key + "targetDirectory", server.getTargetDirectory());
			out.setProperty(key + "serverType", String.valueOf(server.getServerType()));
		}
		try {
			File file = getFile();
			file.getParentFile().mkdirs();
			OutputStream stream = new FileOutputStream(file);
			try {
				out.store(stream, "Studio preferences");
			}
			finally {
				stream.close();
			}
			props = out;
		}
		catch (IOException e) {
			StudioRAS.exception(this, "save", e);
		}
	}
}
