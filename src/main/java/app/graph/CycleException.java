/*
 * Unchecked graph error that keeps the components found in a dependency cycle and lists them in
 * its message.
 */
package app.graph;

import com.google.firebase.components.Component;

import java.util.Arrays;
import java.util.List;

/**
 * Indicates that a graph has a cycle in it.
 */
public class CycleException extends GraphException  {

  private final List<Component<?>> components;

  public CycleException(List<Component<?>> components) {
    super("Dependency cycle detected: " + Arrays.toString(components.toArray()));
    this.components = components;
  }

  /**
   * Returns the very list given to the constructor.
   */
  public List<Component<?>> getComponentsInCycle() {
    return components;
  }
}
