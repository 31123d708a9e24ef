/*
 * Top-level row for one project. The user object is the Project, and findProjectNode matches on
 * it. The title is the project's name, the tooltip its file path, the icon the shared project
 * icon. Its single child is a NetworkNode built from the same project.
 */
package gui.tree;

import app.model.Project;

public class ProjectNode
extends ViewNode {
    final ProjectView projectView;

    ProjectNode(ProjectView view, Project project) {
        super(view, project);
        this.projectView = view;
        this.setProjectInfo(project);
        this.addNetworkNode(project);
    }

    private void setProjectInfo(Project project) {
        this.title = project.getName2();
        this.subtitle = project.getFilePath();
        this.icon = this.projectView.projectIcon;
    }

    private void addNetworkNode(Project project) {
        this.add(new NetworkNode(this.projectView, project));
    }
}
