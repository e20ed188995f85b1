/*
 * Rejects dependency cycles among components by repeatedly removing nodes that nothing depends on.
 * buildGraph indexes each provided interface and flag pair to its provider nodes, then links each
 * direct-injection dependency to those providers in both directions. checkAcyclic starts from
 * nodes with no dependents and removes one at a time. Each dependency whose dependents all get
 * removed becomes removable too. If fewer nodes are removed than components were given, the nodes
 * still holding both kinds of edges are thrown in a CycleException.
 */
package app.graph;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for detecting cycles in the dependency graph of components.
 */
abstract class DependencyOrder {
  /** Throws a {@link CycleException} if a cycle is detected in the dependency graph. */
  static void checkAcyclic(List<Component<?>> components) {
    Set<Node> remaining = buildGraph(components);
    Set<Node> next = findSinks(remaining);
    int visited = 0;
    // For example, if A depends on B and B depends on A, both have a dependent, so the start set
    // is empty, visited stays 0, which is not 2, and both are reported.
    while (!next.isEmpty()) {
      Node consume = next.iterator().next();
      next.remove(consume);
      ++visited;
      for (Node node : consume.getDependencies()) {
        // The dependency sets are never pruned; only dependent sets shrink, so the hasNoDependents
        // checks track progress.
        node.removeDependent(consume);
        if (node.hasNoDependents()) {
          next.add(node);
        }
      }
    }
    // A node on a cycle always keeps a dependent, so it is never reached.
    if (visited != components.size()) {
      List<Component<?>> cycle = new ArrayList<Component<?>>();
      for (Node node : remaining) {
        // Nodes with no dependencies are left out, such as a leaf that only a cycle depends on.
        if (!node.hasNoDependents() && !node.hasNoDependencies()) {
          cycle.add(node.getComponent());
        }
      }
      throw new CycleException(cycle);
    }
  }

  private static Set<Node> findSinks(Set<Node> remaining) {
    Set<Node> sinks = new HashSet<Node>();
    for (Node node : remaining) {
      if (node.hasNoDependents()) {
        sinks.add(node);
      }
    }
    return sinks;
  }

  private static Set<Node> buildGraph(List<Component<?>> components) {
    Map<ProvisionKey, Set<Node>> provisions =
        new HashMap<ProvisionKey, Set<Node>>(components.size());
    for (Component<?> component : components) {
      Node componentNode = new Node(component);
      for (Qualified<?> type : component.getProvidedInterfaces()) {
        // The key flag is the negation of isValue(), so the same interface can have two separate
        // provider sets.
        ProvisionKey provisionKey = new ProvisionKey(type, !component.isValue());
        if (!provisions.containsKey(provisionKey)) {
          provisions.put(provisionKey, new HashSet<Node>());
        }
        Set<Node> forType = provisions.get(provisionKey);
        // Only keys whose flag is true may have more than one provider.
        if (!forType.isEmpty() && !provisionKey.isSet) {
          throw new IllegalArgumentException(
              String.format("Multiple components provide %s.", type));
        }
        forType.add(componentNode);
      }
    }
    for (Set<Node> nodes : provisions.values()) {
      for (Node node : nodes) {
        for (Dependency request : node.getComponent().getDependencies()) {
          // Requests that are not direct injections add no edge, so they cannot close a cycle
          // here.
          if (!request.isDirectInjection()) {
            continue;
          }
          Set<Node> providers = provisions.get(
              new ProvisionKey(request.getInterface(), request.isSet()));
          // Requests with no provider in this list are ignored rather than reported.
          if (providers == null) {
            continue;
          }
          for (Node component : providers) {
            node.addDependency(component);
            component.addDependent(node);
          }
        }
      }
    }

    // A node that provides several interfaces appears in several provider sets, and the HashSet
    // merges these copies.
    Set<Node> nodes = new HashSet<Node>();
    for (Set<Node> nodeSet : provisions.values()) {
      nodes.addAll(nodeSet);
    }
    return nodes;
  }

  /**
   * Holds edges in both directions: dependencies are what this component needs, and dependents are
   * what needs it.
   */
  private static class Node {

    private final Set<Node> dependencies = new HashSet<Node>();
    private final Set<Node> dependents = new HashSet<Node>();
    private final Component<?> component;

    Node(Component<?> component) {
      this.component = component;
    }

    void addDependency(Node node) {
      dependencies.add(node);
    }

    void addDependent(Node node) {
      dependents.add(node);
    }

    Component<?> getComponent() {
      return component;
    }

    Set<Node> getDependencies() { return dependencies; }

    boolean hasNoDependencies() {
      return dependencies.isEmpty();
    }

    boolean hasNoDependents() {
      return dependents.isEmpty();
    }

    void removeDependent(Node dependent) {
      dependents.remove(dependent);
    }
  }

  private static class ProvisionKey {
    private final Qualified<?> key;
    private final boolean isSet;

    @Override
    public boolean equals(Object obj) {
      return obj instanceof ProvisionKey
          && ((ProvisionKey) obj).key.equals(key)
          && ((ProvisionKey) obj).isSet == isSet;
    }

    @Override
    public int hashCode() {
      // Uses the same two fields as equals, so equal keys hash the same.
      return (key.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(isSet).hashCode();
    }

    private ProvisionKey(Qualified<?> key, boolean isSet) {
      this.key = key;
      this.isSet = isSet;
    }
  }
}
