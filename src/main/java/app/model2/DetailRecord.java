package app.model2;

/**
 * The secondary and tertiary records of a project (Project.getSecondary/getTertiary). A project
 * starts without them.
 */
public class DetailRecord {
}
