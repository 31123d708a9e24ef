package business;

/**
 * A drive fault or alarm entry of the parameter database, kept sorted by number in a FailureList.
 */
public class Failure {

	public int number;
	public String description;
	public boolean critical;
	public String prefix;

	public Failure(int number, String description, boolean critical, String prefix) {
		this.number = number;
		this.description = description;
		this.critical = critical;
		this.prefix = prefix;
	}

	public int getNumber() {
		return number;
	}

	public String getDescription() {
		return description;
	}

	public boolean isCritical() {
		return critical;
	}

	public String getPrefix() {
		return prefix == null ? "" : prefix;
	}

	/**
	 * Prefix and number as the drive shows it, three digits at least: prefix "ER", number 5 gives
	 * "ER005".
	 */
	public String getCode() {
		return getPrefix() + String.format("%03d", number);
	}

	@Override
	public String toString() {
		return getCode() + " " + getDescription();
	}
}
