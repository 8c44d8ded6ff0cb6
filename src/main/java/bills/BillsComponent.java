package bills;

/**
 * The bills part of the dependency graph.
 */
public interface BillsComponent {
}
