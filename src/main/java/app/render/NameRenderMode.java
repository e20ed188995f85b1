/*
 * Three choices for how names are rendered: pretty, debug or none.
 */
package app.render;

public enum NameRenderMode {
    PRETTY,
    DEBUG,
    NONE
}
