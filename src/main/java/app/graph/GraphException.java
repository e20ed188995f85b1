package app.graph;

/**
 * Indicates a base exception that can be raised during graph resolution.
 */
public class GraphException extends RuntimeException {

  /**
   * Unchecked, so graph resolution can throw it without declaring it.
   */
  public GraphException(String message) {
    super(message);
  }
}
