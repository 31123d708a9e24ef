package app.model2;

/**
 * The primary item of a project (Project.getPrimary/setPrimary). A project starts without one.
 */
public class ContentItem {
}
