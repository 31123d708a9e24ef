package app.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A Properties object kept in an XML file of the working folder (user.dir). The file is read when
 * the store is built; when it is missing it is written with the defaults. Subclasses give the
 * defaults, copy the values into their fields after a load and back before a save.
 */
public abstract class XmlPropertyStore {

	/**
	 * The values; after a load, the stored values over the defaults.
	 */
	protected Properties properties;

	private final File file;

	private final String title;

	public XmlPropertyStore(String fileName, String title) {
		this.file = new File(System.getProperty("user.dir"), fileName);
		this.title = title;
		loadFile();
	}

	/**
	 * @return a new Properties object holding every default value.
	 */
	protected abstract Properties createProperties();

	/**
	 * Puts the default values that depend on the screen into the given object.
	 */
	protected Properties buildDefaults(Properties properties) {
		return properties;
	}

	/**
	 * Called after the values were read.
	 */
	protected void afterLoad() {
	}

	/**
	 * Called before the values are written.
	 */
	protected void beforeSave() {
	}

	/**
	 * Reads the file over the defaults. A missing file is written with the defaults.
	 */
	public void loadFile() {
		properties = createProperties();

		if (!file.exists()) {
			afterLoad();
			saveFile();
			return;
		}

		InputStream in = null;
		try {
			in = new FileInputStream(file);
			properties.loadFromXML(in);
		} catch (IOException exception) {
			System.out.println("Exception" + ": " + exception.getLocalizedMessage() + "\n");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException exception) {
				}
			}
		}
		afterLoad();
	}

	/**
	 * Writes the values to the file.
	 */
	public void saveFile() {
		beforeSave();

		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			properties.storeToXML(out, title);
		} catch (IOException exception) {
			System.out.println("Exception" + ": " + exception.getLocalizedMessage() + "\n");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException exception) {
				}
			}
		}
	}
}
