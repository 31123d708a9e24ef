package gui.tree;

/**
 * Listener with empty bodies for all three callbacks, so a subclass overrides only the ones it
 * needs.
 */
public class ProjectViewAdapter
implements ProjectViewListener {
    @Override
    public void projectChanged(ProjectEvent evt) {
    }

    @Override
    public void selectionChanged(ProjectEvent evt) {
    }

    @Override
    public void driveChanged(ProjectEvent evt) {
    }
}
