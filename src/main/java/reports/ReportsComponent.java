package reports;

/**
 * The reports part of the dependency graph.
 */
public interface ReportsComponent {
}
